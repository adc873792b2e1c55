/*
 * Spreads an object's hash code over all bits (the mixing step of MurmurHash3), so that masking it
 * to a small table keeps few collisions.
 */
package vision.barcode;

final class Hashing {

    private Hashing() {
    }

    static int smearedHash(Object object) {
        return 0x1b873593 * Integer.rotateLeft(object.hashCode() * 0xcc9e2d51, 15);
    }
}
