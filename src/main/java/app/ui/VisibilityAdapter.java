/*
 * Gson type adapter that maps Emphasis constants to integer codes through IntJsonWriter and maps
 * codes read through IntJsonReader back to constants. Adding an Emphasis constant needs a branch
 * on both sides.
 */
package app.ui;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class VisibilityAdapter extends TypeAdapter implements AdapterMarker {

  private IntJsonReader nameReader;
  private IntJsonWriter nameWriter;

  public VisibilityAdapter(IntJsonReader nameReader, IntJsonWriter nameWriter) {
    this.nameReader = nameReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    final IntJsonWriter nameWriter = this.nameWriter;
    // Constants are matched by reference, and anything unmatched is written as -1.
    nameWriter.writeValueIndented(writer,
        value == Emphasis.EXPOSED ? 87 : value == Emphasis.IMPORTANT ? 31 : value == Emphasis.DEFAULT ? 94 : -1
    );
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    int value = nameReader.readValue(reader);
    switch (value) {
    case 81:
      return Emphasis.IMPORTANT;
    case 101:
      return Emphasis.DEFAULT;
    case 30:
      return Emphasis.EXPOSED;
    // Any code not listed here yields null and not an exception.
    default:
      return null;
    }
  }
}
