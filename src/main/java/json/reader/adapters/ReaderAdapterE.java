/*
 * Exposes JsonParsers.parseE as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterE implements JsonParsers.ValueParser {

    public static final ReaderAdapterE instance = new ReaderAdapterE();

    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Delegates fully; any IOException from parseE passes straight through.
        return JsonParsers.parseE(reader);
    }
}
