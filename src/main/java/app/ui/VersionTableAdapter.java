/*
 * Gson TypeAdapter for VersionTable, whose single field is an array of VersionList. Writing emits
 * field code 34 and delegates the array to an adapter chosen by AdapterLookup. Reading accepts
 * only code 7, reads the array with Gson's adapter for VersionList[], and skips every other name.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import java.io.IOException;

public final class VersionTableAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader indexReader;
    private IntJsonWriter fieldWriter;

    public VersionTableAdapter(Gson gson, IntJsonReader intReader, IntJsonWriter intWriter) {
        this.gson = gson;
        this.indexReader = intReader;
        this.fieldWriter = intWriter;

    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        LocalProjectProvider.VersionTable essentialDatum = (LocalProjectProvider.VersionTable) obj;
        Gson gson2 = this.gson;
        IntJsonWriter intWriter = this.fieldWriter;
        out.beginObject();
        // Holds unless the field is the object itself, so the array is written even when null.
        if (essentialDatum != (Object) essentialDatum.VersionList) {
            intWriter.writeValue(out, 34);
            // Resolves a serializer for the declared array type and the runtime value on every
            // call, then writes the array with it.
            AdapterLookup.resolve(gson2, LocalProjectProvider.VersionTable.VersionList[].class, essentialDatum.VersionList).write(out, essentialDatum.VersionList);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        LocalProjectProvider.VersionTable result = new LocalProjectProvider.VersionTable();
        Gson gson2 = this.gson;
        IntJsonReader intReader = this.indexReader;
        in.beginObject();
        while (in.hasNext()) {
            int local = intReader.readValueOrDefault(in);
            boolean booleanValue = in.peek() != JsonToken.NULL;
            // Only code 7 is read; every other name, including a repeated or unknown one, has its
            // value skipped.
            if (local != 7) {
                in.skipValue();
            } else if (booleanValue) {
                // Delegates element parsing to whatever adapter Gson supplies for the array type,
                // so each element is handled by the VersionList adapter registered there.
                result.VersionList = (LocalProjectProvider.VersionTable.VersionList[]) gson2.getAdapter(LocalProjectProvider.VersionTable.VersionList[].class).read(in);
            } else {
                // A JSON null clears the field and consumes the token, so the loop continues with
                // the next name.
                result.VersionList = null;
                in.nextNull();
            }
        }
        in.endObject();
        return result;
    }
}
