/*
 * Exposes JsonParsers.parseC as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterC implements JsonParsers.ValueParser {

    public static final ReaderAdapterC instance = new ReaderAdapterC();

    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Delegates fully; any IOException from parseC passes straight through.
        return JsonParsers.parseC(reader);
    }
}
