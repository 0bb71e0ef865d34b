/*
 * Gson type adapter that turns a LinkEntry into a JSON object and back, with integer name codes
 * handled by the injected IntJsonReader and IntJsonWriter. Writing emits only the non-null fields.
 * Reading accepts explicit nulls and skips codes it does not recognise.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LinkBundleAdapter extends TypeAdapter implements AdapterMarker {
  private IntJsonReader nameReader;
  private IntJsonWriter nameWriter;
  private Gson gson;

  public LinkBundleAdapter(Gson gson, IntJsonReader nameReader, IntJsonWriter nameWriter) {
    this.gson = gson;
    this.nameReader = nameReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // A null entry is written as JSON null, not as an empty object.
    if (value == null) {
      writer.nullValue();
      return;
    }
    LinkEntry bundle = (LinkEntry) value;
    final Gson gson = this.gson;
    final IntJsonWriter nameWriter = this.nameWriter;
    writer.beginObject();
    // Fields that are null are left out, so the object holds only the keys that are present, in
    // the order feedbackLink, link, title.
    if (bundle.feedbackLink != null) {
      nameWriter.writeValue(writer, 57);
      AdapterResolver.resolve(gson, LinkItem.class, bundle.feedbackLink).write(writer, bundle.feedbackLink);
    }
    if (bundle.link != null) {
      nameWriter.writeValue(writer, 35);
      AdapterResolver.resolve(gson, LinkItem.class, bundle.link).write(writer, bundle.link);
    }
    if (bundle.title != null) {
      nameWriter.writeValue(writer, 18);
      writer.value(bundle.title);
    }
    writer.endObject();
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    LinkEntry bean = new LinkEntry();
    final Gson gson = this.gson;
    final IntJsonReader nameReader = this.nameReader;
    int chosen;
    reader.beginObject();
    while (reader.hasNext()) {
      chosen = nameReader.readValueOrDefault(reader);
      // The next token is checked before the switch, so a JSON null clears the field and is
      // consumed with nextNull instead of being handed to a nested adapter.
      boolean assigned = reader.peek() != JsonToken.NULL;
      switch (chosen) {
      case 85:
        if (assigned) {
          bean.link = gson.getAdapter(LinkItem.class).read(reader);
        } else {
          bean.link = null;
          reader.nextNull();
        }
        break;
      case 4:
        if (assigned) {
          bean.feedbackLink = gson.getAdapter(LinkItem.class).read(reader);
        } else {
          bean.feedbackLink = null;
          reader.nextNull();
        }
        break;
      case 43:
        if (assigned) {
          // A boolean title is stored as its text, "true" or "false", and other values are read
          // with nextString.
          bean.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
        } else {
          bean.title = null;
          reader.nextNull();
        }
        break;
      // Unknown codes skip their value, which keeps the reader aligned for the next name.
      default:
        reader.skipValue();
      }
    }
    reader.endObject();
    return bean;
  }
}
