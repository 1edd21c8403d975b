package util.collect;

/** Builder type SingleEntryMap.create accepts; create does not read it. */
final class ImmutableMapBuilder {
}
