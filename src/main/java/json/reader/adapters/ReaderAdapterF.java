/*
 * Exposes JsonParsers.parseF as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterF implements JsonParsers.ValueParser {

    public static final ReaderAdapterF instance = new ReaderAdapterF();

    /**
     * Returns the same object as the public instance field on every call.
     */
    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonParsers.parseF(reader);
    }
}
