/*
 * Base class for a streaming JSON reader that tracks nesting on parallel stacks of scope codes,
 * names and indices, used to build a "$"-rooted path for errors. Concrete readers implement the
 * token methods; of() returns a UTF-8 implementation. Options precomputes quoted byte forms of
 * expected names so that selectName can match them by index.
 */
package app.ui;

import com.airbnb.lottie.parser.moshi.JsonDataException;
import com.airbnb.lottie.parser.moshi.JsonEncodingException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

public abstract class JsonReader2 implements Closeable {

  /**
   * Depth of the three parallel stacks; slots at or above it are stale.
   */
  int stackSize;
int[] scopes = new int[32];
  String[] pathNames = new String[32];
  int[] pathIndices = new int[32];

  public static JsonReader2 of(ByteSource source) {
    return new Utf8JsonReader(source);
  }

  JsonReader2() {
  }
  
  /**
   * The capacity doubles 32, 64, 128, 256, so when the stack is full at 256 it throws instead,
   * which caps nesting at 256 levels.
   */
  final void push(int newTop) {
    if (stackSize == scopes.length) {
      if (stackSize == 256) {
        throw new JsonDataException("Nesting too deep at " + getPath());
      }
      scopes = Arrays.copyOf(scopes, scopes.length * 2);
      pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
      pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
    }
    scopes[stackSize++] = newTop;
  }

  /**
   * Always throws; the return type lets callers write "throw syntaxError(...)" so the compiler
   * sees the branch end.
   */
  final JsonEncodingException syntaxError(String message) throws JsonEncodingException {
    throw new JsonEncodingException(message + " at path " + getPath());
  }

  /** Writes the value as a quoted JSON string, escaping control characters and line/paragraph separators. */
  private static void writeQuotedString(ByteSink sink, String value) throws IOException {
    String[] replacements = HEX_ESCAPES;
    sink.writeByte('"');
    int last = 0;
    int length = value.length();
    for (int i = 0; i < length; i++) {
      char c = value.charAt(i);
      String replacement;
      // ASCII characters are looked up in the table, and a null entry means the character is
      // written unchanged.
      if (c < 128) {
        replacement = replacements[c];
        if (replacement == null) {
          continue;
        }
      } else if (c == '\u2028') {
        replacement = "\\u2028";
      } else if (c == '\u2029') {
        replacement = "\\u2029";
      } else {
        continue;
      }
      // Flushes the unescaped run before the replacement, so "a\"b" writes a, then \", then b.
      if (last < i) {
        sink.writeSubstring(value, last, i);
      }
      sink.writeString(replacement);
      last = i + 1;
    }
    if (last < length) {
      sink.writeSubstring(value, last, length);
    }
    sink.writeByte('"');
  }

  public abstract void beginArray() throws IOException;

  public abstract void endArray() throws IOException;

  public abstract void beginObject() throws IOException;

  public abstract void endObject() throws IOException;

  public abstract boolean hasNext() throws IOException;

  public abstract Token peek() throws IOException;

  public abstract String nextName() throws IOException;

  public abstract int selectName(Options options) throws IOException;

  public abstract void skipName() throws IOException;

  public abstract String nextString() throws IOException;

  public abstract boolean nextBoolean() throws IOException;

  public abstract double nextDouble() throws IOException;

  public abstract int nextInt() throws IOException;

  public abstract void skipValue() throws IOException;

  /**
   * Builds the path from the live stack depth, for example "$.items[2]" for an object key followed
   * by an array index.
   */
  public final String getPath() {
    int size = stackSize;
    int[] scopes = this.scopes;
    String[] pathNames = this.pathNames;
    int[] pathIndices = this.pathIndices;
    StringBuilder result = new StringBuilder().append('$');

    for (int i = 0; i < size; i++) {
      switch (scopes[i]) {
        case 1:
        case 2:
          // Scope codes 1 and 2 are array scopes, and the path shows their current index.
          result.append('[').append(pathIndices[i]).append(']');
          break;

        case 3:
        case 4:
        case 5:
          // Scope codes 3 to 5 add a dot, followed by the name only if one has been read.
          result.append('.');
          if (pathNames[i] != null) {
            result.append(pathNames[i]);
          }
          break;

        // Codes 6 to 8, and any other code, add nothing to the path.
        case 6:
        case 7:
        case 8:

        default:
      }
    }

    return result.toString();
  }

  public static final class Options {
    final String[] names;
    final SelectOptions tokenTrie;

    private Options(String[] names, SelectOptions tokenTrie) {
      this.names = names;
      this.tokenTrie = tokenTrie;
    }

    public static Options of(String... strings) {
      try {
        ByteSequence[] buffersForPrefixes = new ByteSequence[strings.length];
        MemoryBuffer buffer = new MemoryBuffer();
        for (int i = 0, length = strings.length; i < length; i++) {
          writeQuotedString(buffer, strings[i]);
          // Drops the opening quote, so each stored prefix is the escaped name plus its closing
          // quote, for example nm".
          buffer.readByte();
          buffersForPrefixes[i] = buffer.readBytes(buffer.size);
        }
        return new Options(strings.clone(), SelectOptions.of(buffersForPrefixes));
      } catch (IOException e) {
        // Wraps the IOException in an unchecked error, so of() declares no checked exception.
        throw new AssertionError(e);  
      }
    }
  }

  public enum Token {

    BEGIN_ARRAY,

    END_ARRAY,

    BEGIN_OBJECT,

    END_OBJECT,

    NAME,

    STRING,

    NUMBER,

    BOOLEAN,

    NULL,

    END_DOCUMENT
  }
  private static final String[] HEX_ESCAPES = new String[128];

  static {

    for (int i = 0; i <= 0x1f; i++) {
      HEX_ESCAPES[i] = String.format("\\u%04x", (int) i);
    }

    HEX_ESCAPES['"'] = "\\\"";
    HEX_ESCAPES['\\'] = "\\\\";
    HEX_ESCAPES['\t'] = "\\t";
    HEX_ESCAPES['\b'] = "\\b";
    HEX_ESCAPES['\n'] = "\\n";
    HEX_ESCAPES['\r'] = "\\r";
    HEX_ESCAPES['\f'] = "\\f";
  }
}
