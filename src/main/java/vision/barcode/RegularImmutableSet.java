/*
 * Immutable hash set that holds its elements twice: in order in the elements array for iteration
 * and copying, and in an open-addressed table for lookups. contains probes the table from a
 * smeared hash masked to the table range, while iteration, the list view and copyInto use the
 * ordered array. The hash code is given at construction and returned unchanged.
 */
package vision.barcode;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class RegularImmutableSet<E> extends ImmutableSet<E> {

    /**
     * Shared empty set; its table is null, so contains returns false without hashing.
     */
    static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<Object>(new Object[0], 0, null, 0, 0);
    private final transient int hashCode;
    /**
     * Wraps hash and probe positions into the table, so indexes 0..mask must all lie inside table.
     */
    private final transient int mask;
    final transient Object[] elements;
    final transient Object[] table;
    private final transient int size;

    RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hashCode = hashCode;
        this.size = size;
    }

    @Override
    final Object[] internalArray() {
        return this.elements;
    }

    @Override
    final int internalArrayStart() {
        return 0;
    }

    @Override
    final int internalLength() {
        return this.size;
    }

    @Override
    public final boolean contains(@NullableDecl Object object) {
        Object[] table = this.table;
        boolean found = false;
        // A null object, or a set with no table, is never a member.
        if(object != null && table != null) {
            int index = Hashing.smearedHash(object);
            // linear probing through the hash table until an empty slot is hit
            do {
                Object tableEntry;
                // An empty slot ends the probe chain and the object is not present. For example,
                // with mask 7 and smeared hash 13, probing visits slots 5, 6 and 7, then wraps to
                // 0.
                if((tableEntry = table[(index &= this.mask)]) == null) {
                    break;
                }

                if(tableEntry.equals(object)) {
                    found = true;
                    break;
                }

                ++index;
            }
            while(true);

        }
        return found;
    }

    @Override
    final int copyInto(Object[] dest, int offset) {
        // Copies the ordered elements and returns offset + size.
        System.arraycopy(this.elements, 0, dest, offset, this.size);
        return offset + this.size;
    }

    @Override
    public final UnmodifiableIterator<E> listIterator() {
        // Iteration goes through the list view of the ordered array, so elements come back in
        // array order and not in table order.
        return this.asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }

    @Override
    final boolean isHashCodeFast() {
        return true;
    }

    @Override
    final ImmutableCollection<E> asImmutableList() {
        return ImmutableCollection.fromArray(this.elements, this.size);
    }

    @Override
    public final int size() {
        return this.size;
    }

}
