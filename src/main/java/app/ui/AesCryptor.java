/*
 * Encrypts and decrypts byte arrays with a password, producing and reading the single
 * self-describing byte layout described on the class. Each direction derives two separate keys
 * from the password, one from each salt: one for AES and one for the HMAC. encrypt builds the
 * header and ciphertext first and then appends the MAC. decrypt checks the header and the MAC
 * before it decrypts anything.
 */
package app.ui;

import com.e_i.bad.utils.econstat.aes.CryptorException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES-256 in the RNCryptor v3 layout (the char[] password form points to it):
 * version 3, options 1, 8-byte encryption salt, 8-byte HMAC salt, 16-byte IV, AES/CBC/PKCS5
 * ciphertext, then an HMAC-SHA256 over all before it. Keys: PBKDF2-HMAC-SHA1, 10,000 rounds.
 */
final class AesCryptor {
    /**
     * HEADER is 2 + 8 + 8 + 16 = 34 bytes, so the shortest valid message is 34 + 32 = 66 bytes.
     */
    private static final int SALT = 8, IV = 16, HMAC = 32, HEADER = 2 + SALT + SALT + IV;

    byte[] encrypt(byte[] plaintext, char[] password) throws CryptorException {
        SecureRandom random = new SecureRandom();
        // Each call draws fresh salts and a fresh IV, so the same plaintext and password give
        // different output every time.
        byte[] encSalt = new byte[SALT], hmacSalt = new byte[SALT], iv = new byte[IV];
        random.nextBytes(encSalt);
        random.nextBytes(hmacSalt);
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(password, encSalt, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plaintext);
            // PKCS5 padding rounds the body up to whole 16-byte blocks: a 5-byte plaintext gives a
            // 16-byte body and 34 + 16 + 32 = 82 bytes in all.
            byte[] out = new byte[HEADER + body.length + HMAC];
            out[0] = 3;
            out[1] = 1;
            System.arraycopy(encSalt, 0, out, 2, SALT);
            System.arraycopy(hmacSalt, 0, out, 2 + SALT, SALT);
            System.arraycopy(iv, 0, out, 2 + 2 * SALT, IV);
            System.arraycopy(body, 0, out, HEADER, body.length);
            // The MAC covers the version, options, salts, IV and body, so it can only be computed
            // after all of them have been copied into out.
            byte[] mac = mac(password, hmacSalt, out, HEADER + body.length);
            System.arraycopy(mac, 0, out, HEADER + body.length, HMAC);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptorException("Encryption failed", e);
        }
    }

    byte[] decrypt(byte[] data, char[] password) throws CryptorException {
        // Short input or other version/option bytes are rejected before any costly key derivation
        // runs.
        if (data.length < HEADER + HMAC || data[0] != 3 || data[1] != 1) {
            throw new CryptorException("Unsupported data format");
        }
        byte[] encSalt = Arrays.copyOfRange(data, 2, 2 + SALT);
        byte[] hmacSalt = Arrays.copyOfRange(data, 2 + SALT, 2 + 2 * SALT);
        byte[] iv = Arrays.copyOfRange(data, 2 + 2 * SALT, HEADER);
        // In an 82-byte message macAt is 50, so the ciphertext is bytes 34 to 49.
        int macAt = data.length - HMAC;
        try {
            // The HMAC is checked before anything is decrypted.
            if (!MessageDigest.isEqual(mac(password, hmacSalt, data, macAt), Arrays.copyOfRange(data, macAt, data.length))) {
                // A wrong password also ends here, because the HMAC key is derived from it.
                throw new CryptorException("HMAC mismatch");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(password, encSalt, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, HEADER, macAt - HEADER);
        } catch (GeneralSecurityException e) {
            throw new CryptorException("Decryption failed", e);
        }
    }

    private static byte[] mac(char[] password, byte[] salt, byte[] data, int length) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key(password, salt, "HmacSHA256"));
        mac.update(data, 0, length);
        return mac.doFinal();
    }

    /**
     * Both keys come from this one derivation and differ only in salt and algorithm label, giving
     * 32 raw bytes; each call repeats the 10,000 rounds.
     */
    private static SecretKeySpec key(char[] password, byte[] salt, String algorithm) throws GeneralSecurityException {
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password, salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(raw, algorithm);
    }
}
