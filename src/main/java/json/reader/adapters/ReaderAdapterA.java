/*
 * Exposes JsonParsers.parseA as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterA implements JsonParsers.ValueParser {

    public static final ReaderAdapterA instance = new ReaderAdapterA();

    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Delegates fully; any IOException from parseA passes straight through.
        return JsonParsers.parseA(reader);
    }
}
