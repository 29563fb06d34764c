package app.crypto

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher as JceCipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES-128/CBC encryption under a key derived from a text key (the first 16 bytes of its SHA-256); the random IV leads the result. */
object Cipher {
    private const val IV_SIZE = 16

    @JvmStatic
    fun encrypt(data: ByteArray, key: String): ByteArray {
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)).copyOf(16), "AES")
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = JceCipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(JceCipher.ENCRYPT_MODE, secret, IvParameterSpec(iv))
        return iv + cipher.doFinal(data)
    }
}
