/*
 * Gson streaming adapter for TransactionFilter, shaped like the account-details adapter. A
 * non-null value becomes a JSON object whose members the instance writes itself. A JSON object is
 * read member by member into a new instance, and null maps to null in both directions.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AccountGsonAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader factory;
    private IntJsonWriter propertyAdapters;

    public AccountGsonAdapter(Gson gson2, IntJsonReader intJsonReader, IntJsonWriter intJsonWriter) {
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
        // Any subclass, such as DefaultAccountDetails, passes this cast and is written the same
        // way.
        TransactionFilter transactionFilter = (TransactionFilter) obj;
        IntJsonWriter intJsonWriter = this.propertyAdapters;
        jsonWriter.beginObject();
        transactionFilter.writeFields(jsonWriter, intJsonWriter);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Reading always produces a plain TransactionFilter, whatever subclass was written.
        TransactionFilter transactionFilter = new TransactionFilter();
        Gson gson2 = this.gson;
        IntJsonReader intJsonReader = this.factory;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            transactionFilter.readField(gson2, jsonReader, intJsonReader.readValueOrDefault(jsonReader));
        }
        jsonReader.endObject();
        return transactionFilter;
    }
}
