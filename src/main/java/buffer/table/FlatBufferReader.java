/*
 * Reads table fields from a ByteBuffer: a field index is looked up in the vtable at vtableOffset,
 * giving a field offset relative to offset, and stored 32-bit ints are offsets relative to their
 * own position. Vectors are a 4-byte count followed by their elements.
 */
package buffer.table;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class FlatBufferReader {

    public static final ThreadLocal<Charset> utf8Charset = new ThreadLocal<Charset>() {
        @Override
        protected Charset initialValue() {
            return Charset.forName("UTF-8");
        }
    };
    protected int offset;
    protected ByteBuffer buffer;
    protected int vtableOffset;
    protected int vtableLength;
    ReaderProvider readerProvider = ReaderProvider.getInstance();

    protected int readIndirectOffset(int position) {
        return position + buffer.getInt(position);
    }

    protected int getFieldOffset(int fieldIndex) {
        // Ensure the index is within the vtable length to avoid out-of-range exceptions.
        return fieldIndex < vtableLength ? buffer.getShort(vtableOffset + fieldIndex) : 0;
    }

    /**
     * Example: offset 100, field offset 8 and the int 20 stored at 108 put the vector at 128, so
     * its count sits at 128 and the first element at 132.
     */
    protected int getVectorStart(int vectorFieldOffset) {
        int vectorPos = vectorFieldOffset + offset;
        vectorPos += buffer.getInt(vectorPos);
        return vectorPos + 4; // Skip length, move to the first element
    }

    protected ByteBuffer getVectorBuffer(int vectorFieldOffset, int elementSize) {
        int fieldOffset = this.getFieldOffset(vectorFieldOffset);
        // A zero field offset means the field is absent, which includes indices past the vtable,
        // so null is returned.
        if (fieldOffset == 0) {
            return null;
        }
        ByteBuffer bb = buffer.duplicate()
                .order(ByteOrder.LITTLE_ENDIAN);
        int vectorStart = getVectorStart(fieldOffset);
        ((Buffer) bb).position(vectorStart);
        ((Buffer) bb).limit(vectorStart + getVectorLength(fieldOffset) * elementSize);
        return bb;
    }

    protected int getVectorLength(int vectorFieldOffset) {
        int vectorPos = vectorFieldOffset + offset;
        vectorPos += buffer.getInt(vectorPos);
        return buffer.getInt(vectorPos);
    }
}
