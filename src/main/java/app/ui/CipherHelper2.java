/*
 * Maps long values through bit mixing and a modular exponentiation. The static counter and state
 * fields are shared by all three methods. Each call to xorDecode or modPowDecode rewrites state,
 * which decides the branch that the next hashLong call takes. modPowDecode calls xorDecode twice
 * to build the strings that it parses as exponent and modulus.
 */
package app.ui;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import java.math.BigInteger;

public final class CipherHelper2 extends NativeLoader {

    // Control-flow counters; they only feed branch decisions below.
    private static int counter = 0;
    private static int state = 1;

    static int hashLong(long N) {
        int current = state;
        // (a ^ b) + ((a & b) << 1) is plain addition, so next is state + 0x7B. With state 1 that
        // gives 124, which is even and selects the first branch.
        int next = (current ^ 0x7B) + ((current & 0x7B) << 1);
        counter = next % 128;
        int hash;
        if ((next % 2 != 0 ? 16 : 60) != 16) {
            hash = (int) N & 0xAA55AA55 | (int) (N >> 32) & 0x55AA55AA;
        } else {
            int last = (int) (N >> 49) ^ 0x55AA55AA;
            int first = (int) N ^ 0xAA55AA55;
            // ~(first & last) & (first | last) equals first ^ last. So this branch XORs the masked
            // low word with the bits shifted down by 49.
            hash = ~(first & last) & (first | last);
        }
        return hash;
    }

    // XORs each char with its index times the key and a fixed mask.
    private static String xorDecode(String s, int key) {
        state = (counter + 57) % 128;
        char[] chars = s.toCharArray();
        char[] result = new char[chars.length];
        counter = (state + 19) % 128;

        int index = 0;
        while (index < chars.length) {
            int step = counter = (state + 79) % 128;
            // At index 0 the index * key term is zero, so the char is XORed with the mask alone.
            // The cast to char keeps only the low 16 bits of the long result.
            result[index] = (char) (int) (chars[index] ^ index * key ^ 0x7DB543920FB753L);
            index++;
            state = (step + 99) % 128;
        }

        return new String(result);
    }

    static long modPowDecode(long L) {
        counter = (state + 7) % 128;
        BigInteger valueL;
        if ((L < 0L ? 94 : 43) != 43) {
            int current = state;
            counter = ((current & 0x67) + (current | 0x67)) % 128;
            // Treat the value as unsigned 64-bit.
            valueL = BigInteger.valueOf(L & Long.MAX_VALUE).subtract(BigInteger.valueOf(Long.MIN_VALUE));
            state = (counter + 15) % 128;
        } else {
            valueL = BigInteger.valueOf(L);
            int current = counter;
            state = ((current & 0x59) + (current | 0x59)) % 128;
        }

        int cacheShift = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        // The key expression is plain addition: cacheShift + 0x4D0F.
        BigInteger valueN = new BigInteger(xorDecode("", (cacheShift ^ 0x4D0F) + ((cacheShift & 0x4D0F) << 1)).intern(), 16);

        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        // (a & b) + (a | b) is also addition, so the key is volumeSign + 0x486B.
        BigInteger valueM = new BigInteger(xorDecode("", (volumeSign & 0x486B) + (volumeSign | 0x486B)).intern(), 16);

        // longValue keeps only the low 64 bits, and modPow throws ArithmeticException when the
        // modulus is not positive.
        return valueL.modPow(valueN, valueM).longValue();
    }
}
