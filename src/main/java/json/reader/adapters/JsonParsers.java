/*
 * Reads values from an android.util.JsonReader: single primitives through their own methods, and
 * arrays and objects into plain lists and maps. parseF and parseG call readValue for each element,
 * and readValue peeks at the next token and calls back into them for nested structures. The result
 * is any JSON tree turned into nested List, Map, Long, Double, Boolean, String and null values.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonParsers {

    public interface ValueParser {
        Object read(JsonReader reader) throws IOException;
    }

    public static String parseA(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    public static boolean parseB(JsonReader reader) throws IOException {
        return reader.nextBoolean();
    }

    public static int parseC(JsonReader reader) throws IOException {
        return reader.nextInt();
    }

    public static long parseD(JsonReader reader) throws IOException {
        return reader.nextLong();
    }

    public static double parseE(JsonReader reader) throws IOException {
        return reader.nextDouble();
    }

    public static List<Object> parseF(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) list.add(readValue(reader));
        reader.endArray();
        return list;
    }

    // LinkedHashMap keeps the members in document order.
    public static Map<String, Object> parseG(JsonReader reader) throws IOException {
        // A repeated name replaces the earlier value but keeps the first occurrence's place in the
        // order.
        Map<String, Object> map = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) map.put(reader.nextName(), readValue(reader));
        reader.endObject();
        return map;
    }

    // Numbers become Long when integral and in range, else Double.
    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY: return parseF(reader);
            case BEGIN_OBJECT: return parseG(reader);
            case BOOLEAN: return reader.nextBoolean();
            case NULL: reader.nextNull(); return null;
            case NUMBER:
                // nextString returns a number token's literal text, which is tried as a long
                // first: 42 gives Long 42, while 1.5, 1e3 and 9223372036854775808 fall through to
                // Double.
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            default: return reader.nextString();
        }
    }
}
