/*
 * Base for read-only iterators: remove always throws UnsupportedOperationException, and because it
 * is final, subclasses cannot enable it.
 */
package vision.barcode;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
    protected UnmodifiableIterator() {
        super();
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
