/*
 * Plain JUnit tests of the immutable set classes without an Android runtime. They cover hash-table
 * probing in contains, including a probe that wraps past the table's end, insertion-ordered
 * iteration that drops duplicates, equality with java.util sets in both directions, copyInto
 * offsets, bounds on get and the singleton's lazily cached hash.
 */
package vision.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class ImmutableSetTest {

    @Test
    public void containsProbesTheTable() {
        ImmutableSet<String> set = ImmutableSet.of("common", "vision-common", "barcode-scanning", "face-detection", "x");
        for (String s : set) {
            // The element is the failure message, so a miss names which one.
            assertTrue(s, set.contains(s));
        }
        assertFalse(set.contains("other"));
        // null is reported absent rather than throwing.
        assertFalse(set.contains(null));
        assertFalse(RegularImmutableSet.EMPTY.contains("a"));
    }

    @Test
    public void probingWrapsAroundTheTable() {
        String element = "k0";
        // Tries "k0", "k1" and on until the smeared hash falls in slot 3 of a 4-slot table.
        for (int i = 1; (Hashing.smearedHash(element) & 3) != 3; i++) {
            element = "k" + i;
        }
        // The element sits in slot 0 and "blocker" in slot 3, so contains starts at slot 3, finds
        // "blocker", and succeeds only if it wraps to slot 0.
        Object[] table = {element, null, null, "blocker"};
        RegularImmutableSet<String> set = new RegularImmutableSet<>(new Object[]{"blocker", element}, 0, table, 3, 2);
        assertTrue(set.contains(element));
    }

    @Test
    public void iterationKeepsInsertionOrderAndDropsDuplicates() {
        List<String> seen = new ArrayList<>();
        // The second "c" is dropped and the first keeps its place, giving c, a, b.
        for (String s : ImmutableSet.of("c", "a", "c", "b")) {
            seen.add(s);
        }
        assertEquals(List.of("c", "a", "b"), seen);
        // Two equal elements collapse to one, so of returns the singleton class.
        ImmutableSet<String> one = ImmutableSet.of("a", "a");
        assertTrue(one instanceof SingletonImmutableSet);
        assertEquals(1, one.size());
    }

    @Test
    public void equalsFollowsTheSetRule() {
        ImmutableSet<String> set = ImmutableSet.of("left", "right");
        Set<String> same = new HashSet<>(List.of("left", "right"));
        // Equality holds both ways with a HashSet of the same elements, as the Set contract
        // requires.
        assertTrue(set.equals(same));
        assertTrue(same.equals(set));
        assertTrue(set.equals(ImmutableSet.of("left", "right")));
        assertFalse(set.equals(new HashSet<>(List.of("left", "up"))));
    }

    @Test
    public void copyIntoAndGetRespectTheLength() {
        Object[] dst = new Object[6];
        // Elements are written from index 2, and the return is the next free index, 2 + 3 = 5.
        assertEquals(5, ImmutableSet.of("a", "b", "c").copyInto(dst, 2));
        assertArrayEquals(new Object[]{null, null, "a", "b", "c", null}, dst);
        // The singleton writes "z" over index 4 and returns 4 + 1 = 5.
        assertEquals(5, new SingletonImmutableSet<>("z").copyInto(dst, 4));
        // Only the first 3 of the 4 array elements belong to the collection, so get(3) must fail
        // although the array holds "d" there.
        ImmutableCollection<Object> list = ImmutableCollection.fromArray(new Object[]{"a", "b", "c", "d"}, 3);
        assertEquals("c", list.get(2));
        try {
            list.get(3);
            throw new AssertionError("index past the length was accepted");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void singletonCachesItsHashAndPrintsItsElement() {
        SingletonImmutableSet<String> set = new SingletonImmutableSet<>("ab");
        // The hash is not computed until the first hashCode call, which stores it; a one-element
        // set's hash is its element's hash.
        assertFalse(set.isHashCodeFast());
        assertEquals("ab".hashCode(), set.hashCode());
        assertTrue(set.isHashCodeFast());
        assertEquals("[ab]", set.toString());
    }
}
