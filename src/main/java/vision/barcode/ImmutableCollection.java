/*
 * Base of the read-only collections here. A subclass that keeps its elements in an array reports
 * it through internalArray, internalArrayStart and internalLength; positional reads go through get
 * and listIterator, which only the lists support.
 */
package vision.barcode;

import java.util.AbstractCollection;
import java.util.Iterator;

abstract class ImmutableCollection<E> extends AbstractCollection<E> {

    static <E> ImmutableCollection<E> fromArray(Object[] elements, int length) {
        return length == 0 ? (ImmutableCollection<E>) ImmutableList.EMPTY : new ImmutableList<E>(elements, length);
    }

    static <E> ImmutableCollection<E> of(E element) {
        return new ImmutableList<E>(new Object[]{element}, 1);
    }

    Object[] internalArray() {
        return null;
    }

    int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    int internalLength() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements into dst from offset and returns the index after the last one. */
    abstract int copyInto(Object[] dst, int offset);

    public E get(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator(0);
    }

    UnmodifiableListIterator<E> listIterator(int start) {
        return new UnmodifiableListIterator<E>() {
            private int position = start;

            @Override
            public boolean hasNext() {
                return position < size();
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(position++);
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public E previous() {
                if (!hasPrevious()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }
        };
    }
}
