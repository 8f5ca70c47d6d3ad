/*
 * Exposes JsonParsers.parseD as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterD implements JsonParsers.ValueParser {

    public static final ReaderAdapterD instance = new ReaderAdapterD();

    /**
     * Returns the same object as the public instance field on every call.
     */
    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonParsers.parseD(reader);
    }
}
