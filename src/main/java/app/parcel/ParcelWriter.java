/*
 * Serializes fields into a Parcel in a tagged layout where every field starts with an int header
 * holding the field id in the low 16 bits and the payload size in the high 16 bits. Fixed-size
 * values put their byte count straight into the header. Variable-length values put 0xffff there
 * and follow it with a length int that is patched once the payload has been written. A whole
 * object is framed by beginHeader and finishHeader, and the position returned by each begin call
 * must be handed to the matching finish call after all inner writes.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {

    /**
     * Returns the position just after the placeholder length. Pass it to finishHeader once every
     * field of the object has been written, or the frame length stays 0.
     */
    public static int beginHeader(Parcel parcel) {
        return beginVariableLength(parcel, 20293);
    }

    public static void finishHeader(Parcel parcel, int startPos) {
        finishVariableLength(parcel, startPos);
    }

    /**
     * Booleans take a full 4-byte int, 1 for true and 0 for false.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        writeFixedHeader(parcel, fieldId, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * For a null value, a true flag leaves a zero-size header for the field and a false flag
     * writes nothing at all. The other nullable writers follow the same rule.
     */
    public static void writeBundle(Parcel parcel, int fieldId, Bundle value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeBundle(value);
        finishVariableLength(parcel, startPos);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeByteArray(value);
        finishVariableLength(parcel, startPos);
    }

    /**
     * Header size is 8: for field 5 the header int is 5 | 8 << 16 = 0x00080005.
     */
    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        writeFixedHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeStrongBinder(Parcel parcel, int fieldId, IBinder value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeStrongBinder(value);
        finishVariableLength(parcel, startPos);
    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        writeFixedHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeIntArray(value);
        finishVariableLength(parcel, startPos);
    }

    public static void writeLong(Parcel parcel, int fieldId, long value) {
        writeFixedHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    /**
     * The object's own writeToParcel output becomes the payload, and its length is measured from
     * the data position whatever the object writes.
     */
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int parcelableFlags, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        value.writeToParcel(parcel, parcelableFlags);
        finishVariableLength(parcel, startPos);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeString(value);
        finishVariableLength(parcel, startPos);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeStringArray(value);
        finishVariableLength(parcel, startPos);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List<String> value, boolean omitNull) {
        if (value == null) {
            if (omitNull) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        parcel.writeStringList(value);
        finishVariableLength(parcel, startPos);
    }

    /**
     * Layout is the element count, then for each element either a single 0 for null or a length
     * int followed by that element's payload.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int fieldId, T[] value, int parcelableFlags, boolean omitEmpty) {
        if (value == null) {
            if (omitEmpty) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        int count = value.length;
        parcel.writeInt(count);

        for (int index = 0; index < count; ++index) {
            T object = value[index];
            if (object == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableItem(parcel, object, parcelableFlags);
            }
        }

        finishVariableLength(parcel, startPos);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int fieldId, List<T> value, boolean omitEmpty) {
        if (value == null) {
            if (omitEmpty) {
                writeFixedHeader(parcel, fieldId, 0);
            }

            return;
        }

        int startPos = beginVariableLength(parcel, fieldId);
        int count = value.size();
        parcel.writeInt(count);

        for (int index = 0; index < count; ++index) {
            T object = value.get(index);
            if (object == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, since this method has no flags
                // parameter as the array version does.
                writeParcelableItem(parcel, object, 0);
            }
        }

        finishVariableLength(parcel, startPos);
    }

    // Writes a header whose size marker 0xffff means the real length follows as a separate int,
    // filled in later by finishVariableLength.
    private static int beginVariableLength(Parcel parcel, int fieldId) {
        // The mask sets the high 16 bits to 0xffff, so any bits of fieldId above the low 16 are
        // lost under it.
        parcel.writeInt(fieldId | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishVariableLength(Parcel parcel, int startPos) {
        int endPos = parcel.dataPosition();
        // startPos - 4 is the placeholder written in beginVariableLength. Example: a payload
        // running from 100 to 132 stores 32 at position 96, then the position returns to 132 so
        // later writes append.
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(endPos - startPos);
        parcel.setDataPosition(endPos);
    }

    private static void writeFixedHeader(Parcel parcel, int fieldId, int size) {
        // Shift binds tighter than |, so this is fieldId | (size << 16); writeInt on field 3 gives
        // 0x00040003. A fieldId above 0xffff would overlap the size bits.
        parcel.writeInt(fieldId | size << 16);
    }

    private static <T extends Parcelable> void writeParcelableItem(Parcel parcel, T object, int parcelableFlags) {
        int frameStart = parcel.dataPosition();
        // The 1 is a temporary marker. Once the payload is written it is overwritten with the
        // payload length, so a non-null element's prefix holds its size, not 1.
        parcel.writeInt(1);
        int payloadStart = parcel.dataPosition();
        object.writeToParcel(parcel, parcelableFlags);
        int frameEnd = parcel.dataPosition();
        parcel.setDataPosition(frameStart);
        parcel.writeInt(frameEnd - payloadStart);
        parcel.setDataPosition(frameEnd);
    }
}
