/*
 * Gson type adapter that writes and reads ServiceStatus, the return code and message of a service
 * reply. Field names are not spelled out here: fieldWriter writes a name for a numeric key, and
 * fieldReader turns each incoming name into a key that selects the field to fill. Unknown names
 * are skipped, and JSON null reads as a null status.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ReturnResultAdapter extends TypeAdapter implements AdapterMarker {
	private Gson gson;
	private IntJsonReader fieldReader;
	private IntJsonWriter fieldWriter;

 	public ReturnResultAdapter(Gson gson, IntJsonReader fieldReader, IntJsonWriter fieldWriter) {
 		this.gson = gson;
 		this.fieldReader = fieldReader;
 		this.fieldWriter = fieldWriter;
 	}
	
	public final void write(JsonWriter jsonWriter, Object object) throws IOException {
  		if (object == null) {
			jsonWriter.nullValue();
		}
		else {
        	ServiceStatus serviceStatus = (ServiceStatus) object;
			IntJsonWriter writer = fieldWriter;
			jsonWriter.beginObject();
			 	
			writer.writeValue(jsonWriter, 85);
			jsonWriter.value(Integer.valueOf(serviceStatus.returnCode));
			
			// The status is never its own message, so the message is always written
			if ((Object) serviceStatus != serviceStatus.returnMessage) {
				writer.writeValue(jsonWriter, 97);
				jsonWriter.value(serviceStatus.returnMessage);
			}
			jsonWriter.endObject();
		}
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
   		if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ServiceStatus status = new ServiceStatus();
        IntJsonReader indexReader = fieldReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int field = indexReader.readValueOrDefault(jsonReader);
            // hasData is false for a JSON null; the switch then breaks out to nextNull below,
            // which consumes that null.
            boolean hasData = jsonReader.peek() != JsonToken.NULL;
            switch (field) {
                case 74: {
                    // A null code leaves returnCode at its default.
                    if (!hasData) break;
                    try {
                        // A non-integer number such as 1.5 makes nextInt throw
                        // NumberFormatException, which is rethrown as JsonSyntaxException.
                        status.returnCode = jsonReader.nextInt();
                        continue;
                    }
                    catch (NumberFormatException e) {
                        throw new JsonSyntaxException((Throwable)e);
                    }
                }
                case 77: {
                    if (!hasData) {
                        status.returnMessage = null;
                        break;
                    }
                    // A boolean message is stored as text, so true becomes "true"; numbers are
                    // read as strings by nextString.
                    status.returnMessage = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                default: {
                    jsonReader.skipValue();
                    continue;
                }
            }
            // Reached only through a break, that is, when the value is null; every handled value
            // continues the loop instead.
            jsonReader.nextNull();
        }
   		jsonReader.endObject();
        return status;
	}

}
