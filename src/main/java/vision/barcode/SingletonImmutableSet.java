/*
 * Immutable set that holds exactly one element. Membership, copying, iteration and the string form
 * all use that element directly. The hash code is computed from the element on first use and
 * cached, with zero meaning not yet computed.
 */
package vision.barcode;

import java.util.Iterator;

final class SingletonImmutableSet<E> extends ImmutableSet<E> {

    final transient E element;
    private transient int cachedHashCode;

    SingletonImmutableSet(E element) {
        // getClass() works as a null check: a null element throws NullPointerException here.
        element.getClass();
        this.element = element;
    }

    /**
     * Lets a caller supply a precomputed hash code; passing 0 leaves it to be computed on the
     * first hashCode call.
     */
    SingletonImmutableSet(E element, int initialHashCode) {
        this.element = element;
        this.cachedHashCode = initialHashCode;
    }

    @Override
    public final boolean contains(Object object) {
        return this.element.equals(object);
    }

    @Override
    final int copyInto(Object[] objectArray, int offset) {
        // Writes one slot and returns the next index; for example, offset 4 returns 5.
        objectArray[offset] = this.element;
        return offset + 1;
    }

    @Override
    public final UnmodifiableIterator<E> listIterator() {
        return new SingletonIterator<E>(this.element);
    }

    @Override
    public final int hashCode() {
        int cachedHashCode;
        // Zero means nothing is cached yet. An element whose hash is 0 is therefore hashed again
        // on every call, and isHashCodeFast keeps reporting false for it.
        if((cachedHashCode = this.cachedHashCode) == 0) {
            cachedHashCode = this.element.hashCode();
            this.cachedHashCode = cachedHashCode;
        }

        return cachedHashCode;
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator<E>(this.element);
    }

    @Override
    final boolean isHashCodeFast() {
        return this.cachedHashCode != 0;
    }

    @Override
    final ImmutableCollection<E> asImmutableList() {
        return ImmutableCollection.of(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        // For example, element "ab" gives "[ab]"; the builder's capacity is the text length plus
        // the two brackets.
        String s = this.element.toString();
        int length = s.length();
        StringBuilder sb = new StringBuilder(length + 2);
        sb.append('[');
        sb.append(s);
        sb.append(']');
        return sb.toString();
    }

}
