/*
 * Creates RSA key pairs, turns keys into Base64 strings and back, and encrypts or decrypts text in
 * fixed-size blocks. Public keys travel as X.509 bytes and private keys as PKCS#8 bytes, each
 * wrapped in Base64. Encryption cuts the UTF-8 bytes of the text into 117-byte pieces, encrypts
 * each one separately, joins the outputs and Base64-encodes them. Decryption reverses this in
 * 256-byte pieces, so it only lines up when every encrypted block is exactly 256 bytes. Text
 * encrypted with one key of a pair is decrypted with the other key through the matching public or
 * private function.
 */
package com.edmodo.app.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.math.min

object RSAUtil {

    @Throws(NoSuchAlgorithmException::class)
    fun genKeyPair(): Pair<PublicKey, PrivateKey> {
        // No initialize call is made, so the key size comes from the platform provider's default.
        val kpg = KeyPairGenerator.getInstance("RSA")
        val keyPair = kpg.genKeyPair()
        return Pair(keyPair.public, keyPair.private)
    }

    /**
     * With DEFAULT the output is wrapped with line breaks; the decode functions also use DEFAULT,
     * which accepts them.
     */
    fun encodeKey(key: Key): String =
            Base64.encodeToString(key.encoded, Base64.DEFAULT)

    /**
     * Expects the X.509 form that encodeKey produces for a public key.
     */
    fun decodePublicKey(str: String): PublicKey {
        val x509EncodedKeySpec = X509EncodedKeySpec(Base64.decode(str, Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun decodePrivateKey(str: String): PrivateKey {
        // Expects the PKCS#8 form that encodeKey produces for a private key.
        val pkcs8EncodedKeySpec = PKCS8EncodedKeySpec(Base64.decode(str, Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePrivate(pkcs8EncodedKeySpec)
    }

    // The max size that could be encrypted is 117.
    private const val ENCRYPT_MAX_SIZE = 117

    // The max size that could be decrypted in one block.
    private const val DECRYPT_MAX_SIZE = 256

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * Output is meant for decryptByPrivateKey with the matching private key.
     */
    fun encryptByPublicKey(str: String, publicKey: PublicKey): String =
            encryptByKey(str, publicKey)

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * Output is meant for decryptByPublicKey with the matching public key.
     */
    fun encryptByPrivateKey(str: String, privateKey: PrivateKey): String =
            encryptByKey(str, privateKey)

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decryptByPublicKey(str: String, publicKey: PublicKey): String =
            decryptByKey(str, publicKey)

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decryptByPrivateKey(str: String, privateKey: PrivateKey): String =
            decryptByKey(str, privateKey)

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    private fun encryptByKey(input: String, key: Key): String {
        // Kotlin encodes as UTF-8 here, and decryptByKey decodes with UTF-8 as well.
        val byteArray = input.toByteArray()
        val cipher = Cipher.getInstance("RSA")
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val outputStream = ByteArrayOutputStream()
        var offset = 0
        // Empty input runs no iterations and encrypts no blocks.
        while (offset < byteArray.size) {
            // Each doFinal is a separate RSA operation, and the last piece may be shorter; a
            // 300-byte input is cut into 117, 117 and 66 bytes, giving three ciphertext blocks.
            outputStream.write(cipher.doFinal(byteArray,
                                              offset,
                                              min(byteArray.size - offset, ENCRYPT_MAX_SIZE)))
            offset += ENCRYPT_MAX_SIZE
        }
        outputStream.close()

        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    private fun decryptByKey(input: String, key: Key): String {
        val byteArray = Base64.decode(input, Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA")
        cipher.init(Cipher.DECRYPT_MODE, key)

        val outputStream = ByteArrayOutputStream()
        var offset = 0
        // With 256-byte blocks, the three-block example above is 768 bytes and is split back into
        // three pieces; blocks of any other size would break the boundaries.
        while (offset < byteArray.size) {
            outputStream.write(cipher.doFinal(byteArray,
                                              offset,
                                              min(byteArray.size - offset, DECRYPT_MAX_SIZE)))
            offset += DECRYPT_MAX_SIZE
        }
        outputStream.close()

        // Decoding happens only after every block is joined, so a multi-byte character split
        // across two 117-byte pieces comes back whole.
        return String(outputStream.toByteArray())
    }
}
