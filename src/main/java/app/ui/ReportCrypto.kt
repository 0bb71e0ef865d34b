package app.ui

import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/* Encryption helpers of the crash report sender (EncryptedReportSender). */

/** A new random AES key. */
fun generateAesKey(): SecretKey = KeyGenerator.getInstance("AES").generateKey()

/** A random IV of the block size of [transformation]. */
fun randomIv(transformation: String): ByteArray =
    ByteArray(Cipher.getInstance(transformation).blockSize).also { SecureRandom().nextBytes(it) }

/** Encrypts [data] with [key] and [iv] under [transformation]. */
fun cryptWithIv(data: ByteArray, key: Key, iv: ByteArray, transformation: String): ByteArray =
    Cipher.getInstance(transformation).run {
        init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        doFinal(data)
    }

/** Encrypts [data] with [key] under [transformation] (no IV, e.g. RSA). */
fun cryptWithoutIv(data: ByteArray, key: Key, transformation: String): ByteArray =
    Cipher.getInstance(transformation).run {
        init(Cipher.ENCRYPT_MODE, key)
        doFinal(data)
    }

/** The RSA public key of a PEM text ("-----BEGIN PUBLIC KEY-----" ... X.509 SubjectPublicKeyInfo). */
fun String.parsePublicKey(): PublicKey {
    val body = replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "")
    return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)))
}
