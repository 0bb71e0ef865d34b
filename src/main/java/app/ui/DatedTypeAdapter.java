/*
 * Converts SmartDate objects to and from JSON for Gson. A SmartDate is written as an object whose
 * only recognised entry is its date, under an integer key that IntJsonWriter writes and
 * IntJsonReader reads. The Gson instance and both key helpers are fixed at construction and shared
 * by write and read. The Date itself is handled by Gson adapters, so its JSON form depends on the
 * Gson instance passed in.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class DatedTypeAdapter extends TypeAdapter<SmartDate> implements AdapterMarker {
        /**
         * Used to look up the adapters that write and read the Date value.
         */
        private Gson gson;
        private IntJsonReader fieldReader;
        private IntJsonWriter fieldWriter;

        public DatedTypeAdapter(Gson gson, IntJsonReader fieldReader, IntJsonWriter fieldWriter) {
            this.gson = gson;
            this.fieldReader = fieldReader;
            this.fieldWriter = fieldWriter;
        }

        @Override
        public void write(JsonWriter writer, SmartDate dated) throws IOException {
            // A null SmartDate is written as JSON null. A SmartDate whose date is null becomes an
            // empty object {}.
            if (dated == null) {
                writer.nullValue();
                return;
            }

            Gson gson = this.gson;
            IntJsonWriter fieldWriter = this.fieldWriter;

            writer.beginObject();

            if (dated.date != null) {
                // numeric key under which the date field is written
                fieldWriter.writeValue(writer, 30);
                AdapterFactory.runtimeTypeAdapter(gson, Date.class, dated.date).write(writer, dated.date);
            }

            writer.endObject();
        }

        @Override
        public SmartDate read(JsonReader reader) throws IOException {
            // skipValue consumes the JSON null, so the reader has moved past it when null is
            // returned.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                return null;
            }
            SmartDate dated = new SmartDate();
            Gson gson = this.gson;
            IntJsonReader fieldReader = this.fieldReader;

            reader.beginObject();

            while (reader.hasNext()) {
                int id = fieldReader.readValueOrDefault(reader);
                // This is peeked after the key has been read, so it looks at the value token of
                // the current entry.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch(id) {
                    // numeric key of the date field as read back
                    case 65:
                        {
                            if (notNull) {
                                dated.date = gson.getAdapter(Date.class).read(reader);
                            } else {
                                dated.date = null;
                                reader.nextNull();
                            }
                            break;
                        }

                    default:
                        {
                            // Values under unrecognised keys are skipped, so extra fields do not
                            // stop reading.
                            reader.skipValue();
                            break;
                        }

                }
            }

            reader.endObject();
            return dated;
        }
    }
