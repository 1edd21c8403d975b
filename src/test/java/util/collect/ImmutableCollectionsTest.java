/*
 * Checks the small immutable collection and helper classes of util.collect. SingleEntryMap is
 * built from a count, an array of alternating keys and values and a third argument. It must behave
 * like a HashMap holding the same entry, in equals from both sides, in its hash and in its key and
 * entry set views, while refusing changes. The other tests pin down ArrayChecks, ToStringHelper,
 * EqualityUtils and the clearing done by CacheResetter.
 */
package util.collect;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.AbstractMap.SimpleEntry;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class ImmutableCollectionsTest {

    /**
     * One pair, key k and value v; the third argument is passed as null.
     */
    private final SingleEntryMap map = SingleEntryMap.create(1, new Object[] {"k", "v"}, null);

    @Test
    public void singleEntryMapActsAsAOneEntryMap() {
        Map<String, String> expected = new HashMap<>();
        expected.put("k", "v");
        assertEquals("v", map.get("k"));
        assertNull(map.get("x"));
        // A null key gives null instead of throwing.
        assertNull(map.get(null));
        assertEquals(1, map.size());
        assertTrue(map.containsKey("k"));
        assertFalse(map.containsKey("x"));
        assertEquals(expected.keySet(), map.keySet());
        assertEquals(List.of("v"), List.copyOf(map.values()));
        assertEquals(expected.entrySet(), map.entrySet());
        assertEquals(expected, map);
        // Compared both ways, since equals must hold from either side.
        assertEquals(map, expected);
        // Must match the HashMap hash, which for one entry is the key's hash XOR the value's.
        assertEquals(expected.hashCode(), map.hashCode());
        assertThrows(UnsupportedOperationException.class, () -> map.put("k", "w"));
        // The refused put leaves the value unchanged.
        assertEquals("v", map.get("k"));

        assertTrue(SingleEntryMap.EMPTY.isEmpty());
        assertTrue(SingleEntryMap.EMPTY.entrySet().isEmpty());
        assertEquals(new HashMap<>(), SingleEntryMap.EMPTY);
    }

    @Test
    public void setViewsCompareAsSetsAndRefuseRemove() {
        Set<Object> keys = new HashSet<>(Set.of("k"));
        Set<Object> entries = new HashSet<>(Set.of(new SimpleEntry<>("k", "v")));
        for (ImmutableSet view : new ImmutableSet[] {map.keySet(), map.entrySet()}) {
            // Relies on keySet() returning the same view each time; otherwise the key view would
            // be compared with the entry set and fail.
            Set<Object> same = view == map.keySet() ? keys : entries;
            assertEquals(same, view);
            assertEquals(view, same);
            assertEquals(same.hashCode(), view.hashCode());
            assertNotEquals(view, Set.of("other"));
            // A set never equals a list, even with the same elements.
            assertNotEquals(view, List.copyOf(same));
            // asList() is cached, giving the same list on each call.
            assertSame(view.asList(), view.asList());
            assertEquals(List.copyOf(same), view.asList());
            Iterator<?> it = view.iterator();
            it.next();
            assertThrows(UnsupportedOperationException.class, it::remove);
            assertEquals(1, view.size());
        }
    }

    @Test
    public void helpersDoWhatTheirCommentsSay() {
        Object[] array = {"a", null};
        // Only the first element is checked, so the null at index 1 passes and the same array
        // comes back.
        assertSame(array, ArrayChecks.checkElementsNotNull(array, 1));
        NullPointerException e = assertThrows(NullPointerException.class, () -> ArrayChecks.checkElementsNotNull(array, 2));
        // The message names the index of the first null.
        assertEquals("at index 1", e.getMessage());

        // Repeated names are all kept, arrays print by their contents, a null name prints the
        // value alone and a null value prints null.
        assertEquals("Cls{a=1, a=2, b=[1, 2], x, c=null}", new ToStringHelper("Cls", null)
                .add("a", 1).add("a", 2).add("b", new int[] {1, 2}).add(null, "x").add("c", null).toString());

        assertTrue(EqualityUtils.equal(null, null));
        assertFalse(EqualityUtils.equal(null, "a"));
        assertFalse(EqualityUtils.equal("a", null));
        // Compared by equals, so two distinct strings with the same text are equal.
        assertTrue(EqualityUtils.equal("a", new String("a")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resetAllEmptiesTheRegistryAndTheStaticCaches() throws Exception {
        // The registry is a private static field, reached by reflection so the test can put an
        // entry in it.
        Field field = CacheRegistry.class.getDeclaredField("registry");
        field.setAccessible(true);
        Map<Object, Object> registry = (Map<Object, Object>) field.get(null);
        registry.put("r", 1);
        StaticCaches.cache.put("s", 2);
        // resetAll must clear both the registry and StaticCaches.cache.
        CacheResetter.resetAll();
        assertTrue(registry.isEmpty());
        assertTrue(StaticCaches.cache.isEmpty());
    }
}
