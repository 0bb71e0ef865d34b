/*
 * Converts DefaultAccountDetails to and from JSON objects with Gson's streaming API. Writing opens
 * an object and lets the instance write its own members through the stored writer helper. Reading
 * builds an empty instance and passes it one member at a time, along with the Gson instance and
 * the reader helper's value. JSON null maps to Java null in both directions.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AccountDetailsGsonAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader factory;
    private IntJsonWriter propertyAdapters;

    public AccountDetailsGsonAdapter(Gson gson2, IntJsonReader intJsonReader, IntJsonWriter intJsonWriter) {
        this.gson = gson2;
        this.factory = intJsonReader;
        this.propertyAdapters = intJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // The raw TypeAdapter receives Object, so a value of any other type fails here with
        // ClassCastException.
        DefaultAccountDetails defaultAccountDetails = (DefaultAccountDetails) obj;
        IntJsonWriter intJsonWriter = this.propertyAdapters;
        jsonWriter.beginObject();
        defaultAccountDetails.writeFields(jsonWriter, intJsonWriter);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        TransactionFilter defaultAccountDetails = new DefaultAccountDetails();
        Gson gson2 = this.gson;
        IntJsonReader intJsonReader = this.factory;
        jsonReader.beginObject();
        // The loop ends only when every member has been consumed, so readValueOrDefault and
        // readField must between them move the reader past one member on each pass.
        while (jsonReader.hasNext()) {
            defaultAccountDetails.readField(gson2, jsonReader, intJsonReader.readValueOrDefault(jsonReader));
        }
        jsonReader.endObject();
        return defaultAccountDetails;
    }
}
