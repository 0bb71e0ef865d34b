/*
 * Tells whether a throwable is an SSLPeerUnverifiedException whose message contains a particular
 * text, checked by StringUtils.contains with true as its third argument. The text is built at call
 * time by decodeString from the built-in character table. Both methods update the shared static
 * counters stateIndex and stateCounter, so decode steps that test those counters depend on earlier
 * calls. Any throwable raised on the way is passed through rethrow and escapes without a throws
 * clause.
 */
package app.ui;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SslErrors {
    public static boolean isUnverifiedPeerError(Throwable th) {
        try {
            stateIndex = (stateCounter + 103) % 128;
            boolean z = false;
            if (th instanceof SSLPeerUnverifiedException) {
                stateIndex = (stateCounter + 87) % 128;
                String message;
                try {
                    // getMessage is called reflectively. A failure wrapped by reflection is
                    // unwrapped and its cause is thrown; otherwise the reflective error itself is
                    // thrown.
                    message = (String) Throwable.class.getMethod("getMessage", null).invoke(th, null);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
                // A null message gives false, just as any throwable that is not an
                // SSLPeerUnverifiedException does.
                if (message != null && StringUtils.contains(message, decodeString(new int[]{0, 27, 0, 12}, false, new byte[]{0, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 0, 0, 1, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, 1, 1}).intern(), true)) {
                    z = true;
                }
            }
            return z;
        } catch (Throwable undeclared) {
            // Checked throwables pass through rethrow unchanged instead of being wrapped.
            throw rethrow(undeclared);
        }
    }
    private static int stateIndex = 1;
    private static int stateCounter = 0;

    private static char[] encodedChars = {'7', 'k', 'k', 'j', 'C', 'C', 'c', 'e', 'j', 'p', 's', 'k', 'T', 'T', 'k', 's', 'n', 'g', 'g', 'f', 'b', 'j', 'l', 'B', 'H', 'l', 'k'};

    // Decodes a slice of encodedChars; the result depends on the shared state counters.
    private static String decodeString(int[] is, boolean b, byte[] bs) {
        // is holds a start offset, a length and two adjustment values. The slice from start of
        // that length must fit inside encodedChars, or arraycopy throws.
        int start = is[0];
        int length = is[1];
        int transform1 = is[2];
        int transform2 = is[3];
        char[] chars = encodedChars;
        char[] result = new char[length];
        System.arraycopy(chars, start, result, 0, length);
        // With a bit array, each char is doubled, then adjusted by its bit and by the previous
        // output char. The first index, 0 or 1, depends on the parity of stateIndex, so a skipped
        // first slot stays zero.
        if (bs != null) {
            int step = stateIndex + 93;
            stateCounter = step % 128;
            char[] result2 = new char[length];
            int j = step % 2 != 0 ? 1 : 0;
            int prev = j;
            for (; j < length; j++) {
                if (bs[j] == 1) {
                    stateIndex = (stateCounter + 105) % 128;
                    result2[j] = (char) ((result[j] << 1) + 1 - prev);
                } else {
                    result2[j] = (char) ((result[j] << 1) - prev);
                }
                prev = result2[j];
            }
            result = result2;
        }
        // Rotates left by transform2 positions; for example, with length 5 and transform2 2, abcde
        // becomes cdeab.
        if (transform2 > 0) {
            char[] result3 = new char[length];
            System.arraycopy(result, 0, result3, 0, length);
            System.arraycopy(result3, 0, result, length - transform2, transform2);
            System.arraycopy(result3, transform2, result, 0, length - transform2);
        }
        if (b) {
            char[] reversed = new char[length];
            for (int i7 = 0; i7 < length; i7++) {
                reversed[i7] = result[(length - i7) - 1];
            }
            result = reversed;
        }
        // Even steps subtract is[2] and advance by one. Odd steps subtract is[3] and jump the
        // index by 88, so which chars get adjusted depends on stateIndex.
        if (transform1 > 0) {
            int i8 = 0;
            while (i8 < length) {
                int step = stateIndex + 91;
                stateCounter = step % 128;
                if (step % 2 != 0) {
                    result[i8] = (char) (result[i8] - is[3]);
                    i8 += 88;
                } else {
                    result[i8] = (char) (result[i8] - is[2]);
                    i8++;
                }
            }
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
