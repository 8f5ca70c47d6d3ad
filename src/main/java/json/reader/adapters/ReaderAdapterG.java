/*
 * Exposes JsonParsers.parseG as a JsonParsers.ValueParser, so it can be passed wherever a
 * ValueParser reads from a JsonReader.
 */
package json.reader.adapters;

import android.util.JsonReader;

import java.io.IOException;

public final class ReaderAdapterG implements JsonParsers.ValueParser {

    public static final ReaderAdapterG instance = new ReaderAdapterG();

    public static JsonParsers.ValueParser getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Delegates fully; any IOException from parseG passes straight through.
        return JsonParsers.parseG(reader);
    }
}
