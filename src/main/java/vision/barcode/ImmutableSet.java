/*
 * Read-only set. of builds an empty set, a SingletonImmutableSet for one distinct element, or a
 * RegularImmutableSet that keeps the distinct elements in insertion order beside an open-addressed
 * table of a power-of-two size, at most 70% full, probed linearly from each element's smeared hash.
 */
package vision.barcode;

import java.util.Arrays;
import java.util.Set;

public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {

    /**
     * Holds the list view, which is built on the first asList call and then reused. It is
     * transient, so it is rebuilt instead of serialized.
     */
    private transient ImmutableCollection<E> asList;

    @SafeVarargs
    public static <E> ImmutableSet<E> of(E... elements) {
        if (elements.length == 0) {
            return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
        }
        if (elements.length == 1) {
            return new SingletonImmutableSet<E>(elements[0]);
        }
        // Takes the smallest power of two at least the element count, then doubles it until the
        // table is at most 70% full. For 3 elements, 2<<1 gives 4; 4*0.7=2.8 is below 3, so the
        // table becomes 8 with mask 7.
        int tableSize = Integer.highestOneBit(elements.length - 1) << 1;
        while (tableSize * 0.7 < elements.length) {
            tableSize <<= 1;
        }
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        Object[] unique = new Object[elements.length];
        int size = 0;
        int hashCode = 0;
        for (E element : elements) {
            // A null element throws here, from its hashCode call.
            int index = Hashing.smearedHash(element);
            while (true) {
                // Masking brings a negative or too-large hash into range. After index++ it also
                // wraps the probe past the last slot back to 0.
                Object entry = table[index &= mask];
                if (entry == null) {
                    table[index] = element;
                    unique[size++] = element;
                    // The set's hash code is the sum of the hash codes of its distinct elements.
                    hashCode += element.hashCode();
                    break;
                }
                // An equal element is already present, so the duplicate is dropped and the first
                // occurrence is kept.
                if (entry.equals(element)) {
                    break;
                }
                index++;
            }
        }
        // Input made only of duplicates collapses to a singleton that keeps the computed hash
        // code.
        if (size == 1) {
            return new SingletonImmutableSet<E>((E) unique[0], hashCode);
        }
        return new RegularImmutableSet<E>(Arrays.copyOf(unique, size), hashCode, table, mask, size);
    }

    public abstract UnmodifiableIterator<E> listIterator();

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> other = (Set<?>) object;
        // Equal to any Set of the same size that contains all of these elements, whatever its
        // class.
        return other.size() == size() && other.containsAll(this);
    }

    boolean isHashCodeFast() {
        return false;
    }

    ImmutableCollection<E> asList() {
        if (asList == null) {
            asList = asImmutableList();
        }
        return asList;
    }

    abstract ImmutableCollection<E> asImmutableList();
}
