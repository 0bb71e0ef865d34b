/*
 * Runs as a thread that reads an input stream line by line into a StringBuilder until end of
 * stream or an I/O error, closing the reader at end of stream. getOutput returns the text gathered
 * so far, so waiting for the thread to finish gives the complete text. String conversions go
 * through reflective toString calls. Two static counters shared by all instances advance by fixed
 * steps modulo 128, and the parity of each sum chooses a branch. Every throwable is rethrown
 * unchecked.
 */
package app.ui;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamCollector extends Thread {
    /**
     * Together with switchState, it starts at 0 or 1 and is only assigned sums modulo 128, so both
     * counters stay within 0 to 127.
     */
    private static int switchCounter;
    private static int switchState = 1;
    private final BufferedReader reader;
    private final StringBuilder output;

    public StreamCollector(InputStream inputStream) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.output = new StringBuilder();
    }

    public final String getOutput() {
        try {
            int i = switchCounter;
            // The OR-doubled-minus-XOR form equals switchCounter + 29; e.g. 0 gives 29. Both
            // parity branches perform the same reflective toString.
            int i2 = ((i | 29) << 1) - (i ^ 29);
            switchState = i2 % 128;
            String sb;
            if (i2 % 2 == 0) {
                try {
                    sb = (String) Object.class.getMethod("toString", new Class[0]).invoke(this.output, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
            } else {
                try {
                    sb = (String) Object.class.getMethod("toString", new Class[0]).invoke(this.output, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
            }
            int i3 = switchCounter;
            // This sum equals switchCounter + 89. An odd result, e.g. 89 from 0, returns the text
            // at once; an even one first runs the null-receiver hashCode call.
            int i4 = (i3 ^ 89) + ((i3 & 89) << 1);
            switchState = i4 % 128;
            if (i4 % 2 != 0) {
                return sb;
            }
            try {
                // Invoking hashCode on a null receiver throws on purpose.
                Object.class.getMethod("hashCode", new Class[0]).invoke((Object) null, new Object[0]);
                return sb;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause == null) {
                    throw th;
                }
                throw cause;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void run() {
        try {
            while (true) {
                try {
                    // readLine drops the line terminator and returns null at end of stream, which
                    // closes the reader and ends the thread.
                    String readLine = this.reader.readLine();
                    if (readLine == null) {
                        this.reader.close();
                        int i = switchState;
                        // Equals switchState + 79. An even sum returns directly, and an odd one
                        // reaches the null-receiver hashCode call before returning.
                        int i2 = (i ^ 79) + ((i & 79) << 1);
                        switchCounter = i2 % 128;
                        if (i2 % 2 == 0) {
                            return;
                        }
                        try {
                            Object.class.getMethod("hashCode", new Class[0]).invoke((Object) null, new Object[0]);
                            return;
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause == null) {
                                throw th;
                            }
                            throw cause;
                        }
                    } else {
                        // Each line is appended together with the result of decode before being
                        // converted to a String.
                        StringBuilder line = new StringBuilder().append(readLine)
                                .append(decode("", TextUtils.getOffsetBefore("", 0)));
                        String text;
                        try {
                            text = (String) Object.class.getMethod("toString", new Class[0]).invoke(line, new Object[0]);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause == null) {
                                throw th;
                            }
                            throw cause;
                        }
                        this.output.append(text);
                        // Advances switchState after every stored line, e.g. a switchCounter of
                        // 100 gives 121.
                        switchState = (switchCounter + 21) % 128;
                    }
                } catch (IOException unused) {
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Runs a char array through CharCipher.transform, XOR-mixes it, and returns everything after
     * the first four chars. The counters step by 109, 17 and 25 on the way.
     */
    private static String decode(String str, int i) {
        try {
            int i2 = switchCounter + 109;
            switchState = i2 % 128;
            // switchCounter + 109 is even when switchCounter is odd, and only then does the
            // null-receiver hashCode call run.
            if (i2 % 2 == 0) {
                try {
                    Object.class.getMethod("hashCode", new Class[0]).invoke((Object) null, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
            }
            char[] charArray = str.toCharArray();
            switchCounter = (switchState + 17) % 128;
            char[] chars = CharCipher.transform(8965933460419539182L, charArray, i);
            for (int i3 = 4; i3 < chars.length; i3++) {
                // The char at position k (k ≥ 4) is XORed with the char at k mod 4 and with (k -
                // 4) times the fixed long, and the cast keeps the low 16 bits; e.g. k 5 mixes with
                // the char at 1 and one times the constant.
                chars[i3] = (char) (int) (chars[i3] ^ chars[i3 % 4] ^ (i3 - 4) * 8965933460419539182L);
            }
            // The first four chars are left out of the result; fewer than four chars make the
            // count negative and the String constructor throws.
            String result = new String(chars, 4, chars.length - 4);
            switchCounter = (switchState + 25) % 128;
            return result;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
