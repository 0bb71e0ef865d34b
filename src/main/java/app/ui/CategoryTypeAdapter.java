/*
 * Gson adapter that stores NoticeType values as integers, delegating the raw number I/O to the
 * injected IntJsonReader and IntJsonWriter. write turns null into JSON null and each known
 * constant into a fixed number. read maps four fixed numbers back to constants and anything else
 * to null.
 */
package app.ui;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CategoryTypeAdapter extends TypeAdapter implements AdapterMarker {
    private IntJsonReader intReader;
    private IntJsonWriter intWriter;

    public CategoryTypeAdapter(IntJsonReader reader, IntJsonWriter writer) {
        this.intReader = reader;
        this.intWriter = writer;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Object nullVal = value;
        
        if (nullVal == null) {
            writer.nullValue();
        } else {
            IntJsonWriter intWriter = this.intWriter;
            
            int finalInt = 0;
            if (nullVal == NoticeType.PERCENTAGE) {
                finalInt = 52;
            } else if (nullVal == NoticeType.PROMOTIONAL) {
                finalInt = 79;
            } else if (nullVal == NoticeType.WARNING) {
                finalInt = 33;
            } else {
                finalInt = 94;
                if (nullVal != NoticeType.DEFAULT) {
                    finalInt = -1;
                }
            }
            
            intWriter.writeValueIndented(writer, finalInt);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        IntJsonReader intReader = this.intReader;
        
        int i = intReader.readValue(reader);
        
        if (i != 15) {
            if (i != 38) {
                if (i != 58) {
                    if (i != 101) {
                        return null;
                    }
                    
                    return NoticeType.DEFAULT;
                }
                
                return NoticeType.PERCENTAGE;
            }
            
            return NoticeType.PROMOTIONAL;
        }
        
        return NoticeType.WARNING;
    }
}
