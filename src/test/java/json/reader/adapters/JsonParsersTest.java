/*
 * Tests the JSON reader adapters. A to E each read one scalar (string, boolean, int, long, double)
 * from the reader's current position. F reads an array and G an object of any nesting depth: whole
 * numbers become Long, other numbers Double, null stays null, and object keys keep their input
 * order. Malformed text fails with IOException, and a value of the wrong kind fails with
 * IllegalStateException.
 */
package json.reader.adapters;

import static org.junit.Assert.*;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

    private static JsonReader in(String json) {
        return new JsonReader(new StringReader(json));
    }

    @Test
    public void readsEachScalarKind() throws IOException {
        JsonReader reader = in("[\"a\\\"b\", true, -7, 12345678901, 2.5]");
        // The reader is inside the array, so each adapter consumes just the next value and leaves
        // the rest.
        reader.beginArray();
        assertEquals("a\"b", ReaderAdapterA.getInstance().read(reader));
        assertEquals(true, ReaderAdapterB.getInstance().read(reader));
        assertEquals(-7, ReaderAdapterC.getInstance().read(reader));
        // 12345678901 exceeds the int range, so D has to return a long.
        assertEquals(12345678901L, ReaderAdapterD.getInstance().read(reader));
        assertEquals(2.5, ReaderAdapterE.getInstance().read(reader));
    }

    @Test
    public void readsNestedArraysAndObjectsWithNull() throws IOException {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("n", null);
        inner.put("b", false);
        // 1 comes back as a Long, 1.5 as a Double, and the empty array as an empty list.
        assertEquals(Arrays.asList(1L, 1.5, "s", null, Arrays.asList(inner), Collections.emptyList()),
                ReaderAdapterF.getInstance().read(in("[1, 1.5, \"s\", null, [{\"n\": null, \"b\": false}], []]")));
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("z", Arrays.asList(1e20));
        outer.put("a", inner);
        // 1e20 is written as an integer but doesn't fit in a long, so it is read as the Double
        // 1e20.
        Object read = ReaderAdapterG.getInstance().read(in("{\"z\": [100000000000000000000], \"a\": {\"n\": null, \"b\": false}}"));
        assertEquals(outer, read);
        // Keys come out in input order (z before a), so the map preserves insertion order.
        assertEquals("[z, a]", ((Map<?, ?>) read).keySet().toString());
    }

    @Test
    public void rejectsMalformedAndMismatchedInput() {
        assertThrows(IOException.class, () -> ReaderAdapterG.getInstance().read(in("{\"a\": }")));
        assertThrows(IOException.class, () -> ReaderAdapterF.getInstance().read(in("[1,")));
        // A asks for a string but finds an array start, so the JsonReader throws
        // IllegalStateException rather than IOException.
        assertThrows(IllegalStateException.class, () -> ReaderAdapterA.getInstance().read(in("[]")));
    }
}
