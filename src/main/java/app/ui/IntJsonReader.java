/*
 * Contract for reading one int value from a Gson JsonReader; both methods may throw IOException.
 */
package app.ui;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public
interface IntJsonReader {
    public abstract
    int readValue(JsonReader jsonReader) throws IOException;

    public abstract
    int readValueOrDefault(JsonReader jsonReader) throws IOException;
}
