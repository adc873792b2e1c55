/*
 * Iterates exactly one value: hasNext reports true until next has returned the value once, and
 * after that next throws NoSuchElementException.
 */
package vision.barcode;

import java.util.NoSuchElementException;

final class SingletonIterator<T> extends UnmodifiableIterator<T> {
    final T value;
    /**
     * Set by the first next call and never cleared, so an instance cannot be rewound.
     */
    boolean consumed;

    SingletonIterator(T value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final T next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        } else {
            this.consumed = true;
            return this.value;
        }
    }

}
