/*
 * Maps JSON names and string values to fixed integer codes through a table built once when the
 * class loads. The static initializer fills a 2143-byte payload, then builds each key by calling
 * decode with a length, an offset and a starting value taken from the payload or derived from it,
 * and stores the key with its code. The two reader methods each consume one token from a
 * JsonReader and look its text up in that table, returning -1 when it is absent. Class
 * initialization finishes the table before any instance method can run, so callers need no setup
 * order.
 */
package app.ui;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; every instance reads the same static table, so instances are
 * interchangeable.
 */
public final class NameIndexAdapter implements IntJsonReader {
   /**
    * Set to 42 in the static block and then ORed into some decode offsets, e.g. seed | 0x705 is
    * 0x72F, which is 1839.
    */
   public static final int seed;
   /**
    * Keys are the decoded strings and values are their codes; it is read-only after the static
    * block assigns it.
    */
   private static final Map<String, Integer> codeByName;
   /**
    * Stays referenced after initialization, although only decode reads it.
    */
   private static byte[] payload;

   @Override
   public final int readValueOrDefault(JsonReader reader) throws IOException {
      // Consumes a property name, so the reader must be positioned on a name token, not a value.
      String name = reader.nextName();
      Integer created = (Integer)codeByName.get(name);
      // A missing name yields -1 rather than an exception, so callers must treat -1 as "unknown".
      return created == null ? -1 : created.intValue();
   }

   @Override
   public final int readValue(JsonReader reader) throws IOException {
      // Consumes a string value; JsonReader also accepts a number token here and returns its text.
      String value = reader.nextString();
      Integer created = (Integer)codeByName.get(value);
      return created == null ? -1 : created.intValue();
   }

   // Builds a string from the payload: each next byte is the previous one plus the next payload byte plus 9.
   private static String decode(int lengthCode, int offsetCode, short valueCode) {
      byte[] data = payload;
      // Length must come out at least 1: at 0 the first write fails, and below 0 the allocation
      // itself throws.
      int length = lengthCode + 2;
      // The read cursor starts at 2114 - offsetCode and advances before each read, so it reads
      // indices index+1 through index+length-1. For decode(53, 1988, v) that is 55 bytes from
      // payload[127] to payload[180].
      int index = 2114 - offsetCode;
      // The first output byte is 119 - valueCode, e.g. valueCode 51 gives 68; later bytes build on
      // it.
      int value = 119 - valueCode;
      byte[] out = new byte[length];
      // Starts at -1 so the pre-increment writes slot 0 first, and the loop ends once slot
      // length-1 is filled.
      int pos = -1;
      int last = length - 1;
      if (data == null) {
         pos = -1;
         value = value + index + 9;
      }
      while (true) {
         pos++;
         // The int is cut to its low 8 bits here, so the running sum may exceed a byte range
         // without harm.
         out[pos] = (byte) value;
         if (pos == last) {
            // This String constructor makes each char from the byte's unsigned value with a zero
            // high byte, so every char falls between 0 and 255.
            return new String(out, 0);
         }
         index++;
         // The running sum carries across bytes, so each output byte depends on every earlier
         // payload byte in its run.
         value = value + data[index] + 9;
      }
   }

   /**
    * T is inferred as RuntimeException at the call site, so a checked exception passes through
    * without being declared.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is erased at run time, so the original Throwable is thrown unchanged.
      throw (T) thrown;
   }

   static {
      // The try exists because getBytes with a charset name declares UnsupportedEncodingException,
      // which a static initializer cannot throw directly.
      try {
         byte[] bytes = new byte[2143];
         // Exactly 2143 bytes are copied; every later payload index, up to 1609, relies on that
         // size.
         System.arraycopy(""
                 .getBytes("ISO-8859-1"), 0, bytes, 0, 2143);
         payload = bytes;
         // Must be assigned before any decode call that ORs it into an offset.
         seed = 42;
         // When two decoded keys are equal, the later put replaces the earlier code.
         AbstractMap<String, Integer> map = new HashMap<>();
         byte head = payload[30];
         // The offset depends on head through the OR, so changing payload[30] changes both the
         // length and the start position.
         map.put(decode(head, (short) (head | 0x835), payload[50]), 4);
         map.put(decode(payload[19], 2100, (byte) -payload[803]), 9);
         head = payload[279];
         map.put(decode(head, (short) (head | 0x808), payload[2]), 19);
         map.put(decode(payload[219], 2055, payload[12]), 51);
         // Negating a byte and casting back wraps, so a payload value of -128 stays -128.
         head = (byte) -payload[218];
         map.put(decode(head, (short) (head | 0x7d8), payload[40]), 20);
         head = payload[217];
         map.put(decode(head, (short) (head | 0x7d2), payload[19]), 84);
         map.put(decode(payload[25], 2001, payload[60]), 66);
         map.put(decode(payload[219], 1998, (byte) -payload[197]), 7);
         // Here the length is a literal: 53 + 2 gives a 55-character key.
         map.put(decode(53, 1988, (byte) -payload[522]), 91);
         map.put(decode((byte) -payload[102], 1934, payload[40]), 17);
         map.put(decode(payload[195], 1885, (byte) -payload[522]), 63);
         head = payload[52];
         map.put(decode(head, (short) (head | 0x73a), payload[40]), 76);
         head = payload[219];
         map.put(decode(head, (short) (head | 0x730), payload[362]), 38);
         map.put(decode(payload[107], (short) (seed | 0x705), payload[33]), 13);
         map.put(decode(payload[50], 1820, payload[1578]), 14);
         map.put(decode((byte) -payload[803], 1802, payload[40]), 61);
         map.put(decode(payload[60], 1754, (byte) -payload[522]), 96);
         head = payload[66];
         map.put(decode(head, (short) (head | 0x6d0), payload[362]), 2);
         map.put(decode((byte) -payload[42], 1743, payload[40]), 86);
         map.put(decode((byte) -payload[803], 1713, payload[40]), 69);
         map.put(decode(payload[860], 1665, payload[2]), 24);
         map.put(decode(payload[30], 1638, payload[437]), 11);
         map.put(decode(payload[217], 1627, (byte) -payload[65]), 90);
         map.put(decode(payload[835], 1621, payload[1578]), 42);
         map.put(decode(payload[23], 1608, payload[23]), 75);
         map.put(decode(payload[23], 1603, payload[217]), 48);
         map.put(decode(payload[608], (short) (seed | 0x614), payload[84]), 26);
         map.put(decode(payload[608], 1586, payload[217]), 77);
         map.put(decode((byte) -payload[522], 1574, (byte) -payload[522]), 21);
         map.put(decode(payload[84], 1532, payload[437]), 67);
         map.put(decode(payload[217], 1510, payload[853]), 101);
         map.put(decode((byte) seed, 1504, (byte) -payload[522]), 82);
         map.put(decode(payload[835], 1461, payload[219]), 32);
         map.put(decode((byte) -payload[94], 1448, payload[40]), 5);
         map.put(decode(payload[219], 1395, payload[853]), 60);
         map.put(decode(payload[30], 1385, (byte) -payload[803]), 83);
         map.put(decode((byte) -payload[194], 1374, payload[2]), 35);
         map.put(decode(payload[66], 1315, payload[50]), 68);
         map.put(decode((byte) -payload[80], 1308, payload[40]), 0);
         map.put(decode(payload[25], 1268, payload[853]), 65);
         map.put(decode(payload[66], 1265, payload[23]), 79);
         map.put(decode(payload[853], (short) (seed | 0x4c0), payload[33]), 23);
         map.put(decode(payload[217], 1238, payload[362]), 95);
         map.put(decode(payload[66], 1232, payload[23]), 36);
         map.put(decode((byte) -payload[863], 1225, payload[2]), 97);
         map.put(decode(payload[12], 1178, payload[1578]), 3);
         map.put(decode(payload[66], 1157, payload[40]), 62);
         map.put(decode((byte) -payload[197], (short) (seed | 0x454), payload[40]), 29);
         map.put(decode(payload[362], 1116, (byte) -payload[65]), 37);
         map.put(decode(payload[362], 1108, payload[217]), 57);
         map.put(decode(payload[33], 1100, payload[23]), 73);
         head = payload[19];
         map.put(decode(head, (short) (head | 0x434), payload[217]), 74);
         map.put(decode(payload[19], 1075, payload[362]), 58);
         map.put(decode(payload[217], (short) (seed | 0x400), payload[52]), 15);
         map.put(decode(payload[60], 1060, payload[40]), 47);
         map.put(decode((byte) -payload[522], 1056, payload[40]), 10);
         map.put(decode(payload[860], 1014, payload[1578]), 12);
         map.put(decode((byte) -payload[43], 987, payload[362]), 87);
         map.put(decode(payload[1], 973, payload[40]), 16);
         map.put(decode((byte) -payload[65], 940, (byte) seed), 70);
         map.put(decode((byte) -payload[863], 917, payload[219]), 33);
         // The starting value is a literal, so the key's first character is 119 - 51 = 68.
         map.put(decode(payload[107], 870, (short) 51), 50);
         map.put(decode(payload[279], 851, payload[40]), 80);
         map.put(decode((byte) -payload[65], (short) (seed | 0x305), (byte) -payload[65]), 39);
         map.put(decode(payload[107], 792, payload[1578]), 22);
         map.put(decode(payload[362], 773, payload[40]), 81);
         head = (byte) -payload[94];
         map.put(decode(head, (short) (head | 0x2c9), payload[2]), 44);
         map.put(decode(payload[1118], 712, payload[362]), 94);
         head = payload[1118];
         map.put(decode(head, (short) (head | 0x2a7), payload[195]), 28);
         map.put(decode((byte) -payload[735], 678, (byte) -payload[522]), 88);
         map.put(decode(payload[25], 633, payload[219]), 49);
         head = payload[66];
         map.put(decode(head, (short) (head | 0x270), payload[362]), 31);
         map.put(decode(payload[84], (short) (seed | 0x245), payload[1578]), 8);
         map.put(decode((byte) -payload[218], 601, payload[2]), 98);
         map.put(decode(payload[30], 563, payload[1578]), 6);
         head = payload[19];
         map.put(decode(head, (short) (head | 0x220), payload[362]), 92);
         head = payload[860];
         map.put(decode(head, (short) (head | 0x205), payload[23]), 56);
         map.put(decode((byte) -payload[43], 516, payload[84]), 93);
         map.put(decode((byte) -payload[197], 502, (byte) -payload[522]), 59);
         map.put(decode(payload[25], 468, payload[608]), 85);
         map.put(decode(payload[60], 465, payload[60]), 43);
         head = payload[217];
         map.put(decode(head, (short) (head | 0x1c8), payload[12]), 52);
         head = payload[362];
         map.put(decode(head, (short) (head | 0x1c0), (byte) -payload[94]), 27);
         head = payload[853];
         map.put(decode(head, (short) (head | 0x1ac), payload[1578]), 41);
         head = payload[19];
         map.put(decode(head, (short) (head | 0x1a3), payload[30]), 45);
         map.put(decode(payload[60], 418, payload[60]), 64);
         map.put(decode(payload[217], 414, payload[107]), 30);
         map.put(decode((byte) -payload[803], 408, (byte) -payload[522]), 55);
         map.put(decode(49, 360, (byte) -payload[522]), 54);
         map.put(decode(payload[1578], 310, payload[2]), 1);
         map.put(decode((byte) -payload[18], 279, payload[219]), 78);
         map.put(decode(payload[2], 240, (byte) -payload[522]), 99);
         map.put(decode(payload[16], 196, payload[437]), 25);
         head = payload[217];
         map.put(decode(head, (short) (head | 0xa2), payload[33]), 46);
         map.put(decode(payload[23], 161, (byte) -payload[65]), 53);
         map.put(decode((byte) -payload[22], 156, (byte) -payload[94]), 18);
         map.put(decode(payload[60], 132, payload[40]), 100);
         map.put(decode((byte) -payload[80], 128, payload[40]), 40);
         map.put(decode(payload[217], 88, payload[30]), 71);
         map.put(decode(49, 82, payload[2]), 34);
         // Here the offset itself comes from the payload, widened from a byte to a short.
         map.put(decode((byte) -payload[363], (short) payload[1], payload[2]), 89);
         map.put(decode(payload[1609], (short) payload[52], (byte) -payload[522]), 72);
         // Published only after every put, so the reader methods never see a partly filled map.
         codeByName = map;
      } catch (Throwable thrown) {
         // Any failure here aborts class initialization, and later uses of the class then fail
         // with NoClassDefFoundError.
         throw rethrow(thrown);
      }
   }
}
