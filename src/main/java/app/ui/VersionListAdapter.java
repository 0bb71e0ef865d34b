/*
 * Gson TypeAdapter that writes and reads VersionList objects as JSON objects with three string
 * fields, whose names pass through IntJsonWriter and IntJsonReader as integer codes. Writing emits
 * a code and then the value for each field. Reading converts each incoming name to a code, assigns
 * the matching field and skips unknown names. Writing uses codes 62, 8 and 90, while reading
 * matches 36, 60 and 79.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import java.io.IOException;

public final class VersionListAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader indexReader;
    private IntJsonWriter fieldWriter;

    public VersionListAdapter(Gson gson, IntJsonReader intReader, IntJsonWriter intWriter) {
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
        LocalProjectProvider.VersionTable.VersionList versionList = (LocalProjectProvider.VersionTable.VersionList) obj;
        IntJsonWriter intWriter = this.fieldWriter;
        out.beginObject();
        // Comparing the object with its own field is true unless the field is the same object, so
        // every field is written, null ones included.
        if (versionList != (Object) versionList.dataVersion) {
            // Code 62 is written as the name before dataVersion, 8 before sdkMajor and 90 before
            // sdkMinor.
            intWriter.writeValue(out, 62);
            out.value(versionList.dataVersion);
        }
        if (versionList != (Object) versionList.sdkMajor) {
            intWriter.writeValue(out, 8);
            out.value(versionList.sdkMajor);
        }
        if (versionList != (Object) versionList.sdkMinor) {
            intWriter.writeValue(out, 90);
            out.value(versionList.sdkMinor);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null consumes the token and yields null instead of an empty VersionList.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        LocalProjectProvider.VersionTable.VersionList versionList = new LocalProjectProvider.VersionTable.VersionList();
        IntJsonReader intReader = this.indexReader;
        in.beginObject();
        while (in.hasNext()) {
            // Turns the next name into an int code: 36 fills sdkMajor, 60 dataVersion, 79
            // sdkMinor, and any other code skips the value.
            int local = intReader.readValueOrDefault(in);
            // False for a JSON null; that field is then set to null and the null token consumed so
            // the reader stays aligned.
            boolean booleanValue = in.peek() != JsonToken.NULL;
            if (local != 36) {
                if (local != 60) {
                    if (local != 79) {
                        in.skipValue();
                    } else if (booleanValue) {
                        // A boolean JSON value is stored as the text "true" or "false". Other
                        // values go through nextString, which returns strings and numbers as text
                        // and throws on objects or arrays.
                        versionList.sdkMinor = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        versionList.sdkMinor = null;
                        in.nextNull();
                    }
                } else if (booleanValue) {
                    versionList.dataVersion = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    versionList.dataVersion = null;
                    in.nextNull();
                }
            } else if (booleanValue) {
                versionList.sdkMajor = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
            } else {
                versionList.sdkMajor = null;
                in.nextNull();
            }
        }
        in.endObject();
        return versionList;
    }
}
