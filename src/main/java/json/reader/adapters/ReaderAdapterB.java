/*
 * Exposes JsonParsers.parseB as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterB implements JsonParsers.ValueParser {

    public static final ReaderAdapterB instance = new ReaderAdapterB();

    /**
     * Returns the same object as the public instance field on every call.
     */
    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonParsers.parseB(reader);
    }
}
