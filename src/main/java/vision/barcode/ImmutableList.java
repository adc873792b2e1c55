/*
 * Immutable list view over a backing array in which only the first length slots count as elements.
 */
package vision.barcode;

final class ImmutableList<E> extends ImmutableCollection<E> {

    /**
     * Shared empty list with a zero-length array and length 0.
     */
    static final ImmutableCollection<Object> EMPTY = new ImmutableList<Object>(new Object[0], 0);
    final transient Object[] elements;
    /**
     * Can be smaller than elements.length, so size, get and copyInto bound themselves by this
     * value and not by the array.
     */
    private final transient int length;

    ImmutableList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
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
        return this.length;
    }

    @Override
    final int copyInto(Object[] dst, int dstOffset) {
        // Copies the elements into dst from dstOffset and returns the next free index; for
        // example, length 3 at offset 2 returns 5. dst must have room for them.
        System.arraycopy(this.elements, 0, dst, dstOffset, this.length);
        return dstOffset + this.length;
    }

    @Override
    public final E get(int index) {
        // Rejects any index outside 0..length-1, even when the backing array is larger.
        Preconditions.checkElementIndex(index, this.length, "index");
        return (E)this.elements[index];
    }

    @Override
    public final int size() {
        return this.length;
    }

}
