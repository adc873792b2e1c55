/*
 * Tests FlatBufferReader against a hand-built 64-byte little-endian buffer, set into its fields by
 * a subclass: shared reader access, a vector found through the vtable, and null for an absent
 * field or one past the vtable's end.
 */
package buffer.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class FlatBufferReaderTest {

    /** A table at 16 whose vtable at 0 holds field 4 (a vector of three ints) and an absent field 6. */
    static class Table extends FlatBufferReader {
        /**
         * The slot for field 4 at 0 + 4 holds 8, so the field sits at 16 + 8 = 24; its int 8 leads
         * to the vector at 32, whose count 3 makes its data span 36 to 48; field 6's slot is zero.
         */
        Table() {
            buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(4, (short) 8);
            buffer.putInt(24, 8);
            buffer.putInt(32, 3);
            offset = 16;
            vtableOffset = 0;
            vtableLength = 8;
        }
    }

    @Test
    public void providerIsOneBufferReaderImpl() {
        assertTrue(ReaderProvider.getInstance() instanceof BufferReaderImpl);
        assertSame(ReaderProvider.getInstance(), new Table().readerProvider);
    }

    @Test
    public void vectorFieldIsReadThroughTheVtable() {
        ByteBuffer vector = new Table().getVectorBuffer(4, 4);
        assertEquals(36, vector.position());
        assertEquals(48, vector.limit());
        assertEquals(ByteOrder.LITTLE_ENDIAN, vector.order());
    }

    @Test
    public void absentFieldOrFieldPastTheVtableIsNull() {
        assertNull(new Table().getVectorBuffer(6, 4));
        assertNull(new Table().getVectorBuffer(8, 4));
    }
}
