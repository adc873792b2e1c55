/*
 * The reader provider that ReaderProvider.getInstance creates once and hands to every reader.
 */
package buffer.table;

final class BufferReaderImpl extends ReaderProvider {
}
