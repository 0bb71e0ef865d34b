/*
 * Gson TypeAdapter that writes and reads Analytic objects field by field, with property names
 * handled as integer codes by the injected IntJsonWriter and IntJsonReader. write emits only the
 * non-null fields, in the order name, parameters, type. read starts from an empty Analytic; code
 * 49 fills name, 66 fills type and 92 fills parameters, and any other code skips its value. The
 * parameters map is handled by Gson adapters for the HashMap<String, String> type captured by
 * StringMapTypeToken2.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

public final class AnalyticTypeAdapter extends TypeAdapter implements AdapterMarker {
    private Gson gson;
    private IntJsonReader fieldReader;
    private IntJsonWriter fieldWriter;

    public AnalyticTypeAdapter(Gson gson, IntJsonReader reader, IntJsonWriter writer){
        this.gson = gson;
        this.fieldReader = reader;
        this.fieldWriter = writer;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A null Analytic is written as JSON null, which read turns back into null.
        if(value == null){
            out.nullValue();
            return;
        }
        Analytic obj = (Analytic)value;
        Gson gs = gson;
        IntJsonWriter wr = fieldWriter;

        out.beginObject();
        if(obj.name != null){
            // The field writer emits the property name for this integer code, and the value is
            // written directly after it.
            wr.writeValue(out, 16);
            out.value(obj.name);
        }
        if(obj.parameters != null){
            wr.writeValue(out, 81);
            StringMapTypeToken2 token = new StringMapTypeToken2();
            HashMap<String, String> val2 = obj.parameters;
            // Map serialization is delegated to an adapter that AdapterFactory builds from the
            // Gson instance and the string-map token.
            AdapterFactory.create(gs, token, val2).write(out, val2);
        }
        if(obj.type != null){
            wr.writeValue(out, 43);
            out.value(obj.type);
        }
        out.endObject();
        return;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL){
            in.skipValue();
            return null;
        }
        Object obj2 = null;
        Analytic obj = new Analytic();
        Gson gs = this.gson;
        IntJsonReader r = this.fieldReader;
        boolean skip = false;
        in.beginObject();
        while(in.hasNext()){
            // The integer for the next property name; codes the switch does not list reach the
            // default branch, and their value is skipped.
            int field = r.readValueOrDefault(in);
            // A null value is consumed with nextNull and clears the field, so it is never read as
            // a string.
            if(in.peek() == JsonToken.NULL) skip = true;
            else skip = false;
            switch(field){
                case 49: 
                    if(skip) {
                        obj.name = null;
                        in.nextNull();
                        break;
                    }
                    String n = null;
                    // A boolean token is stored as "true" or "false"; any other token goes through
                    // Gson's nextString, which also accepts numbers.
                    if(in.peek() != JsonToken.BOOLEAN) n = in.nextString();
                    else n = Boolean.toString(in.nextBoolean());
                    obj.name = n;
                    break;
                case 66: 
                    if(skip) {
                        obj.type = null;
                        in.nextNull();
                        break;
                    }
                    String t = null;
                    if(in.peek() != JsonToken.BOOLEAN) t = in.nextString();
                    else t = Boolean.toString(in.nextBoolean());
                    obj.type = t;
                    break;
                case 92: 
                    if(skip) {
                        obj.parameters = null;
                        in.nextNull();
                        break;
                    }
                    StringMapTypeToken2 map = new StringMapTypeToken2();
                    TypeAdapter ap = gs.getAdapter(map);
                    // The cast is unchecked: whatever the map adapter returns is stored as
                    // parameters.
                    obj2 = ap.read(in);
                    obj.parameters = (HashMap<String, String>)obj2;
                    break;
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        return obj;
    }
}
