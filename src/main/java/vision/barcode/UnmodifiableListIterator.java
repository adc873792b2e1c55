/*
 * Read-only list iterator base: add and set, like the inherited remove, always throw
 * UnsupportedOperationException and cannot be overridden.
 */
package vision.barcode;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E>
implements ListIterator<E> {
    protected UnmodifiableListIterator() {
        super();
    }

    @Override
    @Deprecated
    public final void add(E object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E object) {
        throw new UnsupportedOperationException();
    }

}
