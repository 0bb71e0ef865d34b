/*
 * Encrypts and decrypts strings with AES in one of four modes and returns Base64 text without line
 * breaks, or null on failure. The public encrypt and decrypt methods run all work under the class
 * lock and send each mode to its own private routine for each direction. Keystore routines keep
 * lazily built cipher objects in static fields, each with its own lock. Derived-key routines build
 * a fresh Cipher with the key from SecureValue.KeyDerivation on every call. CBC output is the IV
 * followed by the ciphertext, so a value must be decrypted with the same mode that encrypted it.
 */
package app.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.acra.ACRA;

/**
 * Helper that encapsulates encryption and decryption methods with
 * their caches.
 */
public class CipherHelper {
    /**
     * Derived-key modes always pass. Keystore modes fail below API level 23, for the manufacturer
     * string tested below, and for hardware names that start with "hi" or "mt67" or equal
     * "mt8783", all compared case-insensitively; a null Build.HARDWARE skips the hardware test.
     */
    public static boolean isSupported(final CipherMode cipherMode) {
        // keystore modes need Android M, at least
        final boolean isLegacyDevice = (cipherMode == CipherMode.KEYSTORE_256_CBC)
                || (cipherMode == CipherMode.KEYSTORE_256_ECB);
        // The flag is true only for the two keystore modes, so the device checks inside apply to
        // them alone.
        if (isLegacyDevice) {
            if (Build.VERSION.SDK_INT < 23) {
                return false;
            }

            // keystore is not used on this manufacturer
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                return false;
            }

            // keystore is not used on this hardware
            if ((Build.HARDWARE != null)
                    && ((Build.HARDWARE.toLowerCase(Locale.ENGLISH).startsWith("hi"))
                    || (Build.HARDWARE.equalsIgnoreCase("mt8783"))
                    || (Build.HARDWARE.toLowerCase(Locale.ENGLISH).startsWith("mt67")) ))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null when isSupported rejects the mode, so callers must treat null as not encrypted.
     * A null mode passes isSupported and then makes the switch throw NullPointerException.
     */
    public static String encrypt(final String plaintext,
                                 final CipherMode cipherMode) {
        // Holding the class lock here and in decrypt means no two encrypt or decrypt calls run at
        // once, whatever their modes.
        synchronized (CipherHelper.class) {
            if (!isSupported(cipherMode)) {
                return null;
            }

            switch (cipherMode) {
                case KEYSTORE_256_CBC:
                    return encryptKeystoreCbc(plaintext);
                case KEYSTORE_256_ECB:
                    return encryptKeystoreEcb(plaintext);
                case DERIVATION_256_CBC:
                    return encryptDerivedCbc(plaintext);
                case DERIVATION_256_ECB:
                    return encryptDerivedEcb(plaintext);
            }
        }

        // Reached only for a mode the switch does not list; each of the four current constants
        // returns earlier.
        return null;
    }

    /**
     * Guards the lazy creation and use of cbcEncryptKey; a Cipher is obtained from it on every
     * call, and its IV is read after doFinal.
     */
    private static final Object cbcEncryptLock = new Object();

    // cached keystore cipher wrapper, created lazily
    private static KeystoreCipher cbcEncryptKey;

    /**
     * Writes Base64(IV followed by ciphertext), which is the layout decryptKeystoreCbc splits at
     * byte 16. A null plaintext fails at getBytes and, like any other exception here, is reported
     * and gives null.
     */
    private static String encryptKeystoreCbc(final String plaintext) {
        synchronized (cbcEncryptLock) {
            try {
                // lazy construction
                if (cbcEncryptKey == null) {
                    // If the constructor throws, the field stays null and creation is tried again
                    // on the next call.
                    cbcEncryptKey
                            = new KeystoreCipher("KEYSTORE_256_CBC_KEYNAME",
                            false);
                }

                // initialize cipher
                final Cipher cbcEncryptCipher
                        = cbcEncryptKey.initEncryptCipher();

                // plaintext bytes
                final byte[] plainBytes = plaintext.getBytes();

                // encrypt
                final byte[] encrypted = cbcEncryptCipher.doFinal(plainBytes);

                // prepare buffer
                final byte[] buffer = new byte[encrypted.length
                        + cbcEncryptCipher.getIV().length];

                // store IV
                System.arraycopy(cbcEncryptCipher.getIV(), 0,
                        buffer, 0, cbcEncryptCipher.getIV().length);

                // store encrypted
                System.arraycopy(encrypted, 0,
                        buffer, cbcEncryptCipher.getIV().length,
                        encrypted.length);

                // return to caller
                return Base64.encodeToString(buffer, Base64.NO_WRAP);
            } catch (Exception e) {
                // The report falls back to a fixed label when the exception has no message, so
                // every report carries text.
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in encryptKEYSTORE_256_CBC");
                // something went wrong
                return null;
            }
        }
    }

    /**
     * Unlike the CBC path, the initialised Cipher itself is cached and reused; after doFinal a JCE
     * Cipher returns to its initialised state, so the next call can encrypt without calling init
     * again.
     */
    private static final Object ecbEncryptLock = new Object();

    // cached keystore cipher, created lazily
    private static Cipher ecbEncryptCipher;

    /**
     * ECB output has no IV: the Base64 string is the ciphertext alone, which decryptKeystoreEcb
     * passes whole to doFinal.
     */
    private static String encryptKeystoreEcb(final String plaintext) {
        synchronized (ecbEncryptLock) {
            try {
                // lazy construction
                if (ecbEncryptCipher == null) {
                    ecbEncryptCipher
                            = (new KeystoreCipher("KEYSTORE_256_ECB_KEYNAME", "ECB",
                                        false)).initEncryptCipher();
                }

                // plaintext bytes
                final byte[] plainBytes = plaintext.getBytes();

                // encrypt
                final byte[] encrypted = ecbEncryptCipher.doFinal(plainBytes);

                // return to caller
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (Exception e) {
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in encryptKEYSTORE_256_ECB");
                // something went wrong
                return null;
            }
        }
    }

    /**
     * Takes no lock, because the Cipher and key spec are local to each call.
     */
    private static String encryptDerivedCbc(final String plaintext) {
            // init without parameters leaves the IV to the provider, and getIV reads it back. For
            // example, a 5-byte plaintext pads to one 16-byte block; with the 16-byte IV that
            // gives 32 bytes, which Base64 encodes as 44 characters.
            try {
                // build cipher instance
                final Cipher cipher = Cipher.getInstance(
                        "AES/CBC/PKCS7Padding");

                // get encryption key
                final byte[] sharedKey = SecureValue.KeyDerivation.getKey();

                // create key object
                final SecretKeySpec secretKey
                        = new SecretKeySpec(sharedKey, "AES");

                // initialize cipher
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

                // plaintext bytes
                final byte[] plainBytes = plaintext.getBytes();

                // encrypt
                final byte[] encrypted = cipher.doFinal(plainBytes);

                // prepare buffer
                final byte[] buffer = new byte[encrypted.length
                        + cipher.getIV().length];

                // store IV
                System.arraycopy(cipher.getIV(), 0,
                        buffer, 0, cipher.getIV().length);

                // store encrypted
                System.arraycopy(encrypted, 0,
                        buffer, cipher.getIV().length, encrypted.length);

                // return to caller
                return Base64.encodeToString(buffer, Base64.NO_WRAP);
            } catch (Exception e) {
                // As in the keystore routines, any failure, including a null plaintext at
                // getBytes, is reported and becomes null.
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in encryptDERIVATION_256_CBC");
                // something went wrong
                return null;
            }
    }

    /**
     * Unlike the other encrypt routines, a null plaintext is rejected before the try, so it
     * returns null without sending an error report.
     */
    private static String encryptDerivedEcb(final String plaintext) {
        // sanity check
        if (null == plaintext) {
            return null;
        }

            // With no IV in ECB, a 5-byte plaintext gives one 16-byte block, which Base64 encodes
            // as 24 characters.
            try {
                // build cipher instance
                final Cipher cipher = Cipher.getInstance(
                        "AES/ECB/PKCS7Padding");

                // get encryption key
                final byte[] sharedKey = SecureValue.KeyDerivation.getKey();

                // create key object
                final SecretKeySpec secretKey
                        = new SecretKeySpec(sharedKey, "AES");

                // initialize cipher
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

                // plaintext bytes
                final byte[] plainBytes = plaintext.getBytes();

                // encrypt
                final byte[] encrypted = cipher.doFinal(plainBytes);

                // return to caller
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (Exception e) {
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in encryptDERIVATION_256_ECB");
                // something went wrong
                return null;
            }
    }

    /**
     * Only the API level gate applies here; the manufacturer and hardware checks of isSupported
     * are not consulted, so keystore decryption is still attempted on devices where encrypt
     * returns null. A null mode and the class lock behave as they do in encrypt.
     */
    public static String decrypt(final String ciphertext,
                                 final CipherMode cipherMode)
                        throws RuntimeException {
        synchronized (CipherHelper.class) {
            // block any decryption with the keystore on early versions
            if ((cipherMode == CipherMode.KEYSTORE_256_CBC
                    || cipherMode == CipherMode.KEYSTORE_256_ECB)
                    && Build.VERSION.SDK_INT < 23) {
                return null;
            }

            switch (cipherMode) {
                case KEYSTORE_256_CBC:
                    return decryptKeystoreCbc(ciphertext);
                case KEYSTORE_256_ECB:
                    return decryptKeystoreEcb(ciphertext);
                case DERIVATION_256_CBC:
                    return decryptDerivedCbc(ciphertext);
                case DERIVATION_256_ECB:
                    return decryptDerivedEcb(ciphertext);
            }
        }

        return null;
    }

    /**
     * Kept separate from cbcEncryptKey and built with the one-argument KeystoreCipher constructor
     * under the same key name.
     */
    private static final Object cbcDecryptLock = new Object();
    // cached keystore cipher wrapper, created lazily
    private static KeystoreCipher cbcDecryptKey;

    /**
     * Expects the layout written by encryptKeystoreCbc: 16 IV bytes, then the ciphertext. The
     * decoded bytes become a String in the platform default charset, which matches getBytes on the
     * encrypt side.
     */
    private static String decryptKeystoreCbc(final String ciphertext) {
        // sanity checks
        if (null == ciphertext) {
            return null;
        }

        synchronized (cbcDecryptLock) {
            // Malformed Base64, or a decoded buffer shorter than 16 bytes (copyOfRange from 16
            // then throws IllegalArgumentException), lands in the catch and returns null.
            try {
                // recover encrypted from base 64
                final byte[] buffer
                        = Base64.decode(ciphertext, Base64.NO_WRAP);

                // lazy construction
                if (cbcDecryptKey == null) {
                    cbcDecryptKey
                            = new KeystoreCipher("KEYSTORE_256_CBC_KEYNAME");
                }

                // initialize cipher
                final Cipher cbcDecryptCipher
                        = cbcDecryptKey.initDecryptCipherWithIv(
                                Arrays.copyOfRange(buffer, 0, 16));

                // separate cipher data from IV
                final byte[] actCiphertext
                        = Arrays.copyOfRange(buffer, 16, buffer.length);

                // decrypt the bytes
                final byte[] decrypted
                        = cbcDecryptCipher.doFinal(actCiphertext);

                // return to caller
                return new String(decrypted);
        } catch (Exception e) {
            ErrorReportHelper.sendReport(
                    ACRA.getErrorReporter(),
                    e,
                    LogLevel.ERROR,
                    !TextUtils.isEmpty(e.getMessage())
                            ? e.getMessage()
                            : "Exception in decryptKEYSTORE_256_CBC");
                // something went wrong
                return null;
            }
        }
    }

    /**
     * Cached like ecbEncryptCipher but initialised for decryption; it has to be a separate object,
     * since a Cipher holds one operation mode at a time.
     */
    private static final Object ecbDecryptLock = new Object();
    // cached keystore cipher, created lazily
    private static Cipher ecbDecryptCipher;

    /**
     * Decrypts the whole decoded buffer, because ECB values carry no IV prefix; a null input
     * returns null before any lock is taken.
     */
    private static String decryptKeystoreEcb(final String ciphertext) {
        // sanity checks
        if (null == ciphertext) {
            return null;
        }

        synchronized (ecbDecryptLock) {
            try {
                // recover encrypted from base 64
                final byte[] buffer
                        = Base64.decode(ciphertext, Base64.NO_WRAP);

                // lazy construction
                if (ecbDecryptCipher == null) {
                    ecbDecryptCipher
                            = (new KeystoreCipher("KEYSTORE_256_ECB_KEYNAME", "ECB",
                                        false)).initDecryptCipher();
                }

                // decrypt the bytes
                final byte[] decrypted
                        = ecbDecryptCipher.doFinal(buffer);

                // return to caller
                return new String(decrypted);
            } catch (Exception e) {
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in decryptKEYSTORE_256_ECB");
                // something went wrong
                return null;
            }
        }
    }

    /**
     * Builds the key again from SecureValue.KeyDerivation on each call, so it recovers only values
     * that were encrypted while getKey returned the same bytes.
     */
    private static String decryptDerivedCbc(final String ciphertext) {
        // sanity checks
        if (null == ciphertext) {
            return null;
        }

            // IvParameterSpec throws IllegalArgumentException when fewer than 16 bytes are
            // decoded, and the catch turns that into a reported null.
            try {
                // recover encrypted from base 64
                final byte[] buffer
                        = Base64.decode(ciphertext, Base64.NO_WRAP);

                // initialize decrypter
                final Cipher cipher = Cipher.getInstance(
                            "AES/CBC/PKCS7Padding");

                // get encryption key
                final byte[] sharedKey = SecureValue.KeyDerivation.getKey();

                // create key object
                final SecretKeySpec secretKey = new SecretKeySpec(sharedKey,
                        "AES");

                // IV is stored in the first 16 bytes
                final IvParameterSpec ivParams
                        = new IvParameterSpec(buffer, 0, 16);

                // initialize cipher
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);

                // strip IV from buffer
                final byte[] actCiphertext
                        = Arrays.copyOfRange(buffer, 16, buffer.length);

                // decrypt the bytes
                final byte[] decrypted
                        = cipher.doFinal(actCiphertext);

                // return to caller
                return new String(decrypted);
            } catch (Exception e) {
                ErrorReportHelper.sendReport(
                        ACRA.getErrorReporter(),
                        e,
                        LogLevel.ERROR,
                        !TextUtils.isEmpty(e.getMessage())
                                ? e.getMessage()
                                : "Exception in decryptDERIVATION_256_CBC");
                // something went wrong
                return null;
            }
    }

    /**
     * Base64 decoding runs before the try, so malformed input throws IllegalArgumentException to
     * the caller. The catch turns only the listed JCE exceptions into null, and it sends no error
     * report.
     */
    private static String decryptDerivedEcb(final String ciphertext) {
        // sanity checks
        if (null == ciphertext) {
            return null;
        }

        // recover encrypted from base 64
        final byte[] buffer
                = Base64.decode(ciphertext, Base64.NO_WRAP);

            try {
                // initialize decrypter
                final Cipher cipher = Cipher.getInstance(
                            "AES/ECB/PKCS7Padding");

                // get encryption key
                final byte[] sharedKey = SecureValue.KeyDerivation.getKey();

                // create key object
                final SecretKeySpec secretKey
                        = new SecretKeySpec(sharedKey, "AES");

                // initialize cipher
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                // decrypt the bytes
                final byte[] decrypted = cipher.doFinal(buffer);

                // return to caller
                return new String(decrypted);
            } catch (final IllegalBlockSizeException
                    | NoSuchPaddingException
                    | BadPaddingException
                    | NoSuchAlgorithmException
                    | InvalidKeyException e) {

                // something went wrong
                return null;
            }
        }

    /**
     * Values encrypted in a CBC mode start with a 16-byte IV and ECB values do not, so the mode
     * given to decrypt must match the one given to encrypt.
     */
    public enum CipherMode {
        /**
         * KEYSTORE 256 bit, CBC mode algorithm. Valid for Android Marshmallow or later
         */
        KEYSTORE_256_CBC,
        /**
         * KEYSTORE 256 bit, ECB mode algorithm. Valid for Android Marshmallow or later
         */
        KEYSTORE_256_ECB,
        /**
         * DERIVATION 256 bit, CBC mode algorithm. Valid for all the Android versions
         */
        DERIVATION_256_CBC,
        /**
         * DERIVATION 256 bit, ECB mode algorithm. Valid for all the Android versions
         */
        DERIVATION_256_ECB
    }
}
