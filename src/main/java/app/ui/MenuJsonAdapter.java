/*
 * Gson TypeAdapter that reads and writes a SerializableMap as one JSON object. A null value is
 * written and read as JSON null. Otherwise the string map in objects is handled here, and the
 * object's own writeFields/readFields handle every other property inside the same braces. On
 * reading, the supplied IntJsonReader maps each property name to an int index that picks between
 * the map field and delegation to readFields. The writer and reader callbacks passed to the
 * constructor are the only way names are turned into indices and back.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

public final class MenuJsonAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader fieldIndex;
    private IntJsonWriter fieldWriter;

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        SerializableMap serializableMap = (SerializableMap) value;
        Gson gson = this.gson;
        IntJsonWriter fieldWriter = this.fieldWriter;
        writer.beginObject(); // Start Object
        if (serializableMap != serializableMap.objects) {
            // The property name is emitted through fieldWriter before the value, so the following
            // adapter write lands as that property's value.
            fieldWriter.writeValue(writer, 98);
            TypeAdapter adapter = AdapterFactory.createAdapter(gson, new StringMapTypeToken(), serializableMap.objects);
            adapter.write(writer, serializableMap.objects);
        }

        // This runs after the map and before endObject, so the object's remaining fields are
        // written into the same JSON object.
        serializableMap.writeFields(gson, writer, fieldWriter);
        writer.endObject(); // End Object
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // skipValue consumes the null token so the reader is positioned after it when null is
        // returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        SerializableMap object = new SerializableMap();
        Gson gson = this.gson;
        IntJsonReader fieldIndex = this.fieldIndex;
        reader.beginObject(); // Start Object
        while (reader.hasNext()) {
            // Each loop turn starts by reading a name and turning it into an index, so every case
            // below must consume exactly one value or the next turn would find a value where a
            // name is expected.
            int index = fieldIndex.readValueOrDefault(reader);
            // Null is checked before dispatch because the map adapter is not given a JSON null
            // here; it is consumed with nextNull instead.
            boolean hasVal = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 84:
                    if (hasVal) {
                        object.objects = (HashMap<String, String>) gson.getAdapter(new StringMapTypeToken()).read(reader);
                        break;
                    } else {
                        object.objects = null;
                        reader.nextNull();
                        break;
                    }
                default:
                    // Unrecognised indices go to the object itself together with the reader, which
                    // is then responsible for consuming that property's value.
                    object.readFields(gson, reader, index);
                    break;
            }
        }
        reader.endObject(); // End Object
        return object;
    }

    /**
     * The three collaborators are kept in fields and copied into locals at the start of read and
     * write.
     */
    public MenuJsonAdapter(Gson gson, IntJsonReader fieldIndex, IntJsonWriter fieldWriter) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldWriter = fieldWriter;
    }
}
