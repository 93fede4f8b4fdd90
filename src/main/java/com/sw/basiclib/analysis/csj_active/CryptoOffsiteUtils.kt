/*
 * Encrypts a JSON string into a one-entry map for use as a request body, through one shared
 * instance returned by getInstance.
 */
package com.sw.basiclib.analysis.csj_active

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Request-body encryption: {"data": Base64(iv + AES-128/CBC/PKCS5(json))}, key from the system
 * property "crypto.key" (16 chars).
 */
class CryptoOffsiteUtils private constructor() {

    fun encryptMap(json: String): HashMap<String, Any> {
        // Without the property this throws IllegalStateException before any encryption happens.
        val key = System.getProperty("crypto.key") ?: error("crypto.key is not set")
        // A fresh random IV on each call, so identical JSON encrypts differently; the receiver
        // reads the IV from the first 16 bytes.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv))
        val data = iv + cipher.doFinal(json.toByteArray(Charsets.UTF_8))
        return hashMapOf("data" to Base64.getEncoder().encodeToString(data))
    }

    companion object {
        private val instance = CryptoOffsiteUtils()
        fun getInstance() = instance
    }
}
