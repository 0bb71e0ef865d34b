/*
 * Stores arbitrary objects in shared preferences as JSON, with both the preference key and the
 * value encrypted, and keeps a plaintext in-memory cache keyed by the caller's key so repeated
 * reads and unchanged writes skip the cipher work. Writes prefer the keystore cipher modes on API
 * 23 and above and fall back to the derivation modes. Reads try the keystore-encrypted key first,
 * then the derivation-encrypted key, and a hit under the derivation key triggers a migration that
 * rewrites the entry under the keystore modes. The suffix variants append a SHA-256 hash of the
 * suffix to the key and then take the same path.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.ui.CipherHelper.CipherMode;

import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.util.HashMap;

import org.acra.ACRA;

public final class SecurePreferences {

    /**
     * Guards only readEntry, so lookups and migrations run one at a time; put and remove do not
     * take it.
     */
    private static final Object LOCK = new Object();

    /**
     * Plaintext mirror of stored values: caller key to JSON string, where a null value marks a key
     * known to have no stored value.
     */
    public HashMap<String, String> cache = EmptyCache.INSTANCE;

    /**
     * Serialises the value to JSON and returns true early when the cache already holds an equal
     * string (two nulls count as equal). Returns false only when serialising, encrypting or
     * writing throws.
     */
    public final boolean put(final String key, final Object value) {
        try {
            final String data = ResponseParser.getGson().toJson(value);
            if (cache.containsKey(key) && ((cache.get(key) == null && data == null) || (cache.get(key) != null && cache.get(key).equals(data)))) {
                return true;
            }
            {
                String encryptedKey = null;
                String encryptedValue = null;

                // A null encrypted key from the keystore mode, or an API level below 23, sends
                // both key and value through the derivation modes, so a pair never mixes the two
                // modes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    encryptedKey = CipherHelper.encrypt(key, CipherMode.KEYSTORE_256_ECB);
                    encryptedValue = CipherHelper.encrypt(data, CipherMode.KEYSTORE_256_CBC);
                }

                if (encryptedKey == null) {
                    encryptedKey = CipherHelper.encrypt(key, CipherMode.DERIVATION_256_ECB);
                    encryptedValue = CipherHelper.encrypt(data, CipherMode.DERIVATION_256_CBC);
                }

                PreferenceStore.getOrCreateEditor().putString(encryptedKey, encryptedValue);
                // apply() writes to disk asynchronously, and the cache is updated right after
                // without waiting for it.
                PreferenceStore.getOrCreateEditor().apply();
                cache.put(key, data);

                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * For example, suffix "a" becomes the Base64 of its 32-byte digest, a 44-character string,
     * appended to the key.
     */
    public final boolean putWithSuffix(final String key, final String suffix, final Object value) {
        try {
            return put(key + hashKey(suffix), value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A cache hit is parsed straight from the stored JSON. A miss decrypts through readEntry and
     * caches the plaintext. Any parse or cipher exception yields null.
     */
    public final <T> T get(final String key, final TypeToken<T> token) {
        if (cache.containsKey(key)) {
            return ResponseParser.getGson().fromJson(cache.get(key), token.getType());
        }
        try {
            final PrefEntry entry = readEntry(key);
            // The stored value exists but did not decrypt, so null is returned and nothing is
            // cached, leaving a later call free to retry.
            if (entry.encryptedValue != null && entry.value == null) {
                return null;
            }
            if (entry.encryptedKey != null && entry.encryptedValue == null) {
                cache.put(key, null);
            }
            final T value = ResponseParser.getGson().fromJson(entry.value, token.getType());
            cache.put(key, entry.value);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The ECB modes are used for keys, so the same plaintext key encrypts to the same preference
     * name each time, which is what lets the lookup find it. Algo is 2 for a keystore hit and 1
     * for the derivation fallback. The derivation entry is returned even when it has just been
     * migrated.
     */
    PrefEntry readEntry(final String key) {
        PrefEntry prefEntry;
        synchronized (LOCK) {
            final String encryptedKey1 = CipherHelper.encrypt(key, CipherMode.KEYSTORE_256_ECB);
            final String encryptedValue1 = encryptedKey1 != null ? PreferenceStore.getSharedPreferences().getString(encryptedKey1, null) : null;
            final String decryptedValue1 = encryptedValue1 != null ? CipherHelper.decrypt(encryptedValue1, CipherMode.KEYSTORE_256_CBC) : null;
            PrefEntry prefEntry2 = new PrefEntry(2, key, decryptedValue1, encryptedKey1, encryptedValue1);
            prefEntry = prefEntry2;
            if (prefEntry2.encryptedValue == null) {
                // Fall back to the derivation cipher and move the entry over to the keystore cipher when possible
                final String encryptedKey0 = CipherHelper.encrypt(key, CipherMode.DERIVATION_256_ECB);
                final String encryptedValue0 = encryptedKey0 != null ? PreferenceStore.getSharedPreferences().getString(encryptedKey0, null) : null;
                final String decryptedValue0 = encryptedValue0 != null ? CipherHelper.decrypt(encryptedValue0, CipherMode.DERIVATION_256_CBC) : null;
                PrefEntry prefEntry3 = new PrefEntry(1, key, decryptedValue0, encryptedKey0, encryptedValue0);
                prefEntry = prefEntry3;
                // Migration runs whenever the keystore ECB mode is supported. migrate itself
                // returns early when nothing was stored under the derivation key.
                if (prefEntry3.algo != 2 && CipherHelper.isSupported(CipherMode.KEYSTORE_256_ECB)) {
                    migrate(prefEntry, CipherMode.KEYSTORE_256_ECB, CipherMode.KEYSTORE_256_CBC);
                }
            }
        }
        return prefEntry;
    }

    public final <T> T getWithSuffix(final String key, final String suffix, final TypeToken<T> clazz) {
        try {
            return get(key + hashKey(suffix), clazz);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Drops the cache entry first, then deletes the keystore-named preference if present,
     * otherwise the derivation-named one. Returns true when either was found, and false when
     * neither exists or an exception occurs.
     */
    public final boolean remove(final String key) {
        try {
            cache.remove(key);
            final SharedPreferences prefs = PreferenceStore.getSharedPreferences();
            final String keyKeystore_256 = CipherHelper.encrypt(key, CipherMode.KEYSTORE_256_ECB);
            if (prefs.contains(keyKeystore_256)) {
                prefs.edit().remove(keyKeystore_256).apply();
                return true;
            }
            final String keyDerivation_256 = CipherHelper.encrypt(key, CipherMode.DERIVATION_256_ECB);
            if (prefs.contains(keyDerivation_256)) {
                prefs.edit().remove(keyDerivation_256).apply();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses commit(), so the old entry is gone from disk before migrate returns. The key passed in
     * is already the encrypted preference name.
     */
    private static boolean removeNow(final String key) {
        try {

            PreferenceStore.getOrCreateEditor().remove(key).commit();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean removeWithSuffix(final String key, final String suffix) {
        try {
            return remove(key + hashKey(suffix));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the platform default charset for the bytes and NO_WRAP, so the result carries no line
     * breaks.
     */
    private static String hashKey(final String key) throws Exception {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        final byte[] bytes = digest.digest(key.getBytes());
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Encrypts the entry with the new modes and decrypts it back, checking the key first and then
     * the value. It writes only when both round-trip to the original plaintext. The old encrypted
     * entry is deleted only after the new one commits, so a failed commit leaves the old entry
     * readable.
     */
    private static boolean migrate(final PrefEntry entry, final CipherMode newKeyAlgo, final CipherMode newValueAlgo) {
        if (entry.encryptedValue == null) {
            return false;
        }
        final String encryptedKey = CipherHelper.encrypt(entry.key, newKeyAlgo);
        final String encryptedValue = CipherHelper.encrypt(entry.value, newValueAlgo);
        if (!entry.key.equals(CipherHelper.decrypt(encryptedKey, newKeyAlgo))) {
            String originalAlgo = "Invalid algo";
            // Maps the algo code set in readEntry to a label for the report: 1 is derivation, 2 is
            // keystore.
            switch (entry.algo) {
                case 1:
                    originalAlgo = "DERIVATION_256";
                    break;
                case 2:
                    originalAlgo = "KEYSTORE_256";
                    break;
                default:
                    break;
            }

            final Exception exception = new Exception("Error while migrating preference, unable to encrypt/decrypt key: " + entry.key + " from original algo: " + originalAlgo + " with algo: " + newKeyAlgo.name());
            logError(exception);
            return false;
        }
        if (!entry.value.equals(CipherHelper.decrypt(encryptedValue, newValueAlgo))) {
            String originalAlgo = "Invalid algo";
            switch (entry.algo) {
                case 1:
                    originalAlgo = "DERIVATION_256";
                    break;
                case 2:
                    originalAlgo = "KEYSTORE_256";
                    break;
                default:
                    break;
            }

            final Exception exception = new Exception("Error while migrating preference, unable to encrypt/decrypt value associated with key: " + entry.key + " from original algo: " + originalAlgo + " with algo: " + newValueAlgo.name());
            logError(exception);
            return false;
        }
        final boolean migrated = PreferenceStore.getOrCreateEditor().putString(encryptedKey, encryptedValue).commit();

        if (migrated) {
            removeNow(entry.encryptedKey);
        } else {
            final Exception exception = new Exception("Error while migrating preference, unable to commit modification for key: " + entry.key);
            logError(exception);
        }

        return migrated;
    }

    private static void logError(final Exception e) {
        // Sends a warning-level ACRA report, and uses a fixed label when the exception message is
        // empty.
        ErrorReportHelper.sendReport(ACRA.getErrorReporter(), e, LogLevel.WARNING, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "EIPreferencesStore Exception");
    }

    /**
     * Result of one lookup: the plaintext key and value plus the encrypted forms actually found in
     * preferences.
     */
    static final class PrefEntry {

        int algo;
        String key;
        String value;
        String encryptedKey;
        String encryptedValue;

        private PrefEntry(final int algo, String key, String value, String encryptedKey, String encryptedValue) {
            this.algo = algo;
            this.key = key;
            this.value = value;
            this.encryptedKey = encryptedKey;
            this.encryptedValue = encryptedValue;
        }
    }
}
