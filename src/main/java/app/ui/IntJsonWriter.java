/*
 * Contract for writing an int value to a Gson JsonWriter; both writing methods may throw
 * IOException.
 */
package app.ui;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public
interface IntJsonWriter {
    public abstract
    void writeValue(JsonWriter jsonWriter, int i) throws IOException;

    public abstract
    void writeValueIndented(JsonWriter jsonWriter, int i) throws IOException;
}
