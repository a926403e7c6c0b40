/*
 * Exercises helper facades through their public calls: a lazy value, byte and short bit operations
 * checked against rotated values, file writing, copying and walking, and the ordering helpers of
 * OrderingKt. The tests are independent of each other. The file test works inside a folder that
 * the TemporaryFolder rule creates and deletes around it.
 */
package kotlin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ordering.OrderingKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.io.FileAlreadyExistsException;
import kotlin.io.l_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The stdlib helper facades: kotlin.C_2 (lazy), kotlin.I_2 (rotate), kotlin.io.l_2 (files), app.ordering.OrderingKt. */
public class StdlibHelpersTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lazyValueIsComputedOnceOnFirstRead() {
        // The counter sits in a one-element array because the lambda may only capture effectively
        // final locals, while the array's element can still be incremented.
        int[] calls = {0};
        Lazy<String> value = C_2.e(() -> "v" + ++calls[0]);
        assertFalse(value.isInitialized());
        assertEquals("v1", value.getValue());
        assertEquals("v1", value.getValue());
        // A single call after two reads shows that the first read ran the initializer and later
        // reads got the cached "v1".
        assertEquals(1, calls[0]);
    }

    @Test
    public void rotatesBytesAndShortsLeftAndRight() {
        // The expected values trace a one-bit rotation: 0x81 is 1000_0001, so moving left wraps
        // the top bit round to give 0000_0011 (0x03), and moving right wraps the low bit round to
        // give 1100_0000 (0xC0). The short 0x8001 gives 0x0003 and 0xC000 the same way.
        assertEquals((byte) 0x03, I_2.b((byte) 0x81, 1));
        assertEquals((byte) 0xC0, I_2.c((byte) 0x81, 1));
        assertEquals((short) 0x0003, I_2.a((short) 0x8001, 1));
        assertEquals((short) 0xC000, I_2.b((short) 0x8001, 1));
    }

    @Test
    public void copiesAndWalksFiles() throws Exception {
        File root = folder.newFolder("root");
        File source = new File(root, "a.txt");
        l_2.b(source, "text", UTF_8);
        // The destination's parent folder sub does not exist yet, so this copy must create it for
        // the walk below to list "sub".
        File copy = l_2.a(source, new File(root, "sub/b.txt"), false, 8192);
        assertEquals("text", l_2.h(copy, UTF_8));
        List<String> walked = new ArrayList<>();
        for (Iterator<File> files = l_2.fa(root).iterator(); files.hasNext(); ) {
            walked.add(l_2.o(files.next(), root));
        }
        // Sorting removes any dependence on walk order; the empty string is root given relative to
        // itself.
        Collections.sort(walked);
        assertEquals(List.of("", "a.txt", "sub", "sub/b.txt"), walked);
        try {
            // The file copy already exists, so this call must throw FileAlreadyExistsException.
            // The empty catch accepts the exception, and reaching the next line means the call
            // returned instead.
            l_2.a(source, copy, true, 0, 2 | 4, null);
            throw new AssertionError("copied over an existing file with overwrite left at its default");
        } catch (FileAlreadyExistsException expected) {
        }
        assertTrue(l_2.ga(root));
    }

    @Test
    public void minOfAndMaxOfFollowTheComparatorOrNaturalOrder() {
        Comparator<String> byLength = Comparator.comparingInt(String::length);
        assertEquals("bb", OrderingKt.minWith("ccc", "bb", byLength));
        assertEquals("ccc", OrderingKt.maxWith("ccc", "bb", byLength));
        assertEquals("a", OrderingKt.minOf("b", "a"));
        assertEquals("b", OrderingKt.maxOf("b", "a"));
        // nullsFirst places null before "a" under natural order, and nullsLast places it after "a"
        // even when the wrapped comparator is reversed.
        assertTrue(OrderingKt.<String>nullsFirst(OrderingKt.naturalOrder()).compare(null, "a") < 0);
        assertTrue(OrderingKt.<String>nullsLast(OrderingKt.reverseOrder()).compare(null, "a") > 0);
        assertTrue(OrderingKt.<String>reverseOrder().compare("a", "b") > 0);
        // compareNullable ranks null below a non-null value.
        assertTrue(OrderingKt.compareNullable(null, "a") < 0);
    }
}
