/*
 * Obtains a DESede cipher in CBC mode with PKCS5 padding by calling Cipher.getInstance
 * reflectively, returning null if anything is thrown.
 */
package app.ui

import javax.crypto.Cipher

internal object DesCbcCipherFallback : Function0<Cipher?> {
    override fun invoke(): Cipher? {
        return try {
            Class.forName("javax.crypto.Cipher").getMethod("getInstance", String::class.java)
                .invoke(null, "DESede/CBC/PKCS5Padding") as Cipher?
        } catch (e: Throwable) {
            null
        }
    }
}
