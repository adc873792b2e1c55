/*
 * Both protected fields start unset, so a subclass must assign the buffer and offset before use.
 */
package buffer.table;

import java.nio.ByteBuffer;

/**
 * Holds a byte buffer and a position within it.
 */
public class TableBase {
    protected int offset;
    protected ByteBuffer buffer;
}
