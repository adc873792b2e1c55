/*
 * Lazily creates a BufferReaderImpl on the first getInstance call and returns that same instance
 * afterwards.
 */
package buffer.table;

public abstract class ReaderProvider {

    private static ReaderProvider instance;

    public static ReaderProvider getInstance() {
        if (instance == null) {
            instance = new BufferReaderImpl();
        }
        return instance;
    }

}
