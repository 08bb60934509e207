/*
 * Keeps one device identifier stable across calls by storing it in two SharedPreferences files.
 * One file holds it as plain text under a main key, and the other holds it AES-encrypted as
 * uppercase hex under a backup key. getUtdid checks the main key, then a legacy key, then the
 * backup, and copies whatever it finds into the stores that lack it. A new 18-byte identifier is
 * built only when none of these holds a value that passes normalize. The AES key, IV and HMAC key
 * all come from the RC4-style transform.
 */
package uts.sdk.modules.ytUmeng

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.velridex.client.privacy.MacAccessBlocker
import com.velridex.client.privacy.SerialAccessBlocker
import java.io.ByteArrayOutputStream
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object LocalUtdid {
  private const val MAIN_PREFERENCES = "Alvin2"
  private const val MAIN_KEY = "UTDID2"
  private const val LEGACY_MAIN_KEY = "UTDID"
  private const val BACKUP_PREFERENCES = "ContextData"
  private const val BACKUP_KEY_SOURCE = "xx_utdid_key"
  private const val INVALID_UTDID = "ffffffffffffffffffffffff"

  private val validUtdid = Regex("")
  /**
   * Serializes every read and write in getUtdid, so two first-time callers cannot each generate
   * and store a different identifier.
   */
  private val lock = Any()

  fun getUtdid(context: Context?): String {
    if (context == null) {
      return INVALID_UTDID
    }

    synchronized(lock) {
      val mainPreferences: SharedPreferences = context.getSharedPreferences(MAIN_PREFERENCES, 0)
      val backupPreferences: SharedPreferences =
        context.getSharedPreferences(BACKUP_PREFERENCES, 0)

      val ownUtdid = normalize(mainPreferences.getString(MAIN_KEY, null))
      if (ownUtdid != null) {
        // The backup is refreshed on every hit, but persistBackup writes only when the stored
        // ciphertext differs.
        persistBackup(backupPreferences, ownUtdid)
        return ownUtdid
      }

      // Fall back to the legacy key, then to the encrypted backup.
      val legacyUtdid = normalize(mainPreferences.getString(LEGACY_MAIN_KEY, null))
      if (legacyUtdid != null) {
        // Promotes the legacy value to the current key, so the next call returns at the first
        // check.
        persistMain(mainPreferences, legacyUtdid)
        persistBackup(backupPreferences, legacyUtdid)
        return legacyUtdid
      }

      val localBackupUtdid = normalize(decrypt(backupPreferences.getString(backupKey(), null)))
      if (localBackupUtdid != null) {
        // The backup is not rewritten here because it was just read and decrypted successfully.
        persistMain(mainPreferences, localBackupUtdid)
        return localBackupUtdid
      }

      return try {
        // 18 identifier bytes encode to 24 Base64 characters, and NO_WRAP adds no trailing
        // newline.
        val utdid = Base64.encodeToString(createIdentifierBytes(context), Base64.NO_WRAP)
        persistMain(mainPreferences, utdid)
        persistBackup(backupPreferences, utdid)
        utdid
      } catch (error: Exception) {
        INVALID_UTDID
      }
    }
  }

  internal fun isValid(value: String?): Boolean = normalize(value) != null

  private fun backupKey(): String = "" + 1171477665

  private fun persistMain(
    preferences: SharedPreferences,
    value: String,
  ) {
    // Compares before writing so an unchanged value skips the synchronous commit.
    if (preferences.getString(MAIN_KEY, null) != value) {
      preferences.edit().putString(MAIN_KEY, value).commit()
    }
  }

  private fun persistBackup(
    preferences: SharedPreferences,
    utdid: String,
  ) {
    // If encryption fails, the existing backup is left untouched.
    val encryptedUtdid = encrypt(utdid) ?: return
    if (preferences.getString(backupKey(), null) != encryptedUtdid) {
      preferences.edit().putString(backupKey(), encryptedUtdid).commit()
    }
  }

  private fun normalize(value: String?): String? {
    if (TextUtils.isEmpty(value)) {
      return null
    }

    // Null or empty input has already returned, so the non-null assertion holds; a single trailing
    // newline is dropped before matching.
    var normalized: String = value!!
    if (normalized.endsWith("\n")) {
      normalized = normalized.dropLast(1)
    }
    if (!validUtdid.matches(normalized)) {
      return null
    }
    return normalized
  }

  private fun encrypt(utdid: String): String? {
    return try {
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      cipher.init(
        Cipher.ENCRYPT_MODE,
        SecretKeySpec(aesKey(), "AES"),
        IvParameterSpec(aesIv()),
      )
      // The ciphertext is stored as uppercase hex; for example, a 24-character identifier pads to
      // 32 bytes and becomes 64 hex characters.
      toUpperHex(cipher.doFinal(utdid.toByteArray(Charsets.UTF_8)))
    } catch (error: Exception) {
      null
    }
  }

  private fun decrypt(cipherText: String?): String? {
    // An odd length is rejected because hexToBytes reads character pairs, and any cipher or parse
    // error yields null so getUtdid moves on.
    if (cipherText == null || cipherText.isEmpty() || cipherText.length % 2 != 0) {
      return null
    }

    return try {
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(aesKey(), "AES"),
        IvParameterSpec(aesIv()),
      )
      String(cipher.doFinal(hexToBytes(cipherText)), Charsets.UTF_8)
    } catch (error: Exception) {
      null
    }
  }

  private fun aesKey(): ByteArray =
    transform(byteArrayOf())

  private fun aesIv(): ByteArray =
    transform(Base64.decode("", Base64.NO_WRAP))

  // RC4-style keystream applied to the input bytes.
  private fun transform(source: ByteArray): ByteArray {
    val key = IntArray(256) { index -> index }
    var keyIndex = 0
    var j = 0
    for (index in 0 until 256) {
      val seed = ""[keyIndex]
      val current = key[index]
      j = (seed.code + current + j) % 256
      key[index] = key[j]
      key[j] = current
      keyIndex = (keyIndex + 1) % 256
    }

    val output = source.copyOf()
    var i = 0
    j = 0
    for (offset in output.indices) {
      i = (i + 1) % 256
      val shared = key[i]
      j = (j + shared) % 256
      key[i] = key[j]
      key[j] = shared
      output[offset] = (key[(key[i] + shared) % 256] xor output[offset].toInt()).toByte()
    }
    return output
  }

  // Build the UTDID payload: timestamp, random value, flags, seed hash, then an HMAC-derived checksum.
  internal fun buildIdentifierBytes(timestampSeconds: Int, sequence: Int, fingerprint: Int): ByteArray {
    // The payload is 4+4+1+1+4 = 14 bytes, the checksum is computed over those 14 bytes, and its 4
    // bytes are appended for 18 in total.
    val output = ByteArrayOutputStream(18)
    output.write(intToBytes(timestampSeconds))
    output.write(intToBytes(sequence))
    output.write(3)
    output.write(0)
    output.write(intToBytes(fingerprint))

    val payload = output.toByteArray()
    // The checksum is the String hashCode of the Base64 HMAC text, not the raw MAC bytes.
    output.write(intToBytes(hmacSha1Base64(payload).hashCode()))
    return output.toByteArray()
  }

  private fun createIdentifierBytes(context: Context): ByteArray {
    // Seconds since the epoch are truncated to Int.
    val now = (System.currentTimeMillis() / 1000L).toInt()
    return buildIdentifierBytes(now, Random().nextInt(), deviceSeed(context).hashCode())
  }

  /**
   * The first non-empty source wins, and the random fallback gives a different seed on each
   * generation.
   */
  private fun deviceSeed(context: Context): String {
    var value = readSystemProperty("ro.aliyun.clouduuid")
    if (value.isEmpty()) {
      value = readSystemProperty("ro.sys.aliyun.clouduuid")
    }
    if (value.isEmpty()) {
      value = readCloudUuid()
    }
    if (value.isEmpty()) {
      value = createRandomSeed()
    }
    return value
  }

  private fun readSystemProperty(name: String): String {
    return try {
      val systemProperties = Class.forName("android.os.SystemProperties")
      val getter = systemProperties.getMethod("get", String::class.java, String::class.java)
      val args = arrayOf<Any?>(name, "")
      // If either blocker claims the reflective call, its returned value is used instead of
      // invoking the getter.
      val result: Any? = if (SerialAccessBlocker.shouldBlockMethod(getter, args)) {
        SerialAccessBlocker.blockedSystem("", "")
      } else if (MacAccessBlocker.shouldBlock(getter, args)) {
        MacAccessBlocker.blockedReflection(getter, "")
      } else {
        getter.invoke(null, *args)
      }
      // Only a String result counts; anything else, or any exception such as a missing class,
      // becomes an empty string.
      result as? String ?: ""
    } catch (error: Exception) {
      ""
    }
  }

  private fun readCloudUuid(): String {
    return try {
      // Looks up a static no-argument method by reflection and handles the result like
      // readSystemProperty.
      val clazz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
      val getter = clazz.getMethod("getCloudUUID")
      val args = arrayOf<Any?>()
      val result: Any? = if (SerialAccessBlocker.shouldBlockMethod(getter, args)) {
        SerialAccessBlocker.blockedSystem("", "")
      } else if (MacAccessBlocker.shouldBlock(getter, args)) {
        MacAccessBlocker.blockedReflection(getter, "")
      } else {
        getter.invoke(null, *args)
      }
      result as? String ?: ""
    } catch (error: Exception) {
      ""
    }
  }

  private fun createRandomSeed(): String {
    // Four 4-byte values make 16 bytes, which encode to 24 Base64 characters.
    val output = ByteArrayOutputStream(16)
    output.write(intToBytes((System.currentTimeMillis() / 1000L).toInt()))
    output.write(intToBytes(System.nanoTime().toInt()))
    output.write(intToBytes(Random().nextInt()))
    output.write(intToBytes(Random().nextInt()))
    return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
  }

  private fun hmacSha1Base64(payload: ByteArray): String {
    val mac = Mac.getInstance("HmacSHA1")
    mac.init(SecretKeySpec(transform(byteArrayOf()), mac.algorithm))
    return Base64.encodeToString(mac.doFinal(payload), Base64.NO_WRAP)
  }

  /**
   * Big-endian order: 0x01020304 becomes bytes 01 02 03 04.
   */
  private fun intToBytes(value: Int): ByteArray = byteArrayOf(
    (value shr 24).toByte(),
    (value shr 16).toByte(),
    (value shr 8).toByte(),
    value.toByte(),
  )

  private fun toUpperHex(bytes: ByteArray): String {
    val hex = "0123456789ABCDEF"
    val builder = StringBuilder(bytes.size * 2)
    for (byte in bytes) {
      // Writes the high nibble first, and masking with 0xF removes sign extension, so byte -85
      // (0xAB) becomes "AB".
      builder.append(hex[(byte.toInt() shr 4) and 0xF])
      builder.append(hex[byte.toInt() and 0xF])
    }
    return builder.toString()
  }

  private fun hexToBytes(value: String): ByteArray {
    val bytes = ByteArray(value.length / 2)
    for (index in bytes.indices) {
      val start = index * 2
      // A non-hex pair throws NumberFormatException, which decrypt catches.
      bytes[index] = Integer.parseInt(value.substring(start, start + 2), 16).toByte()
    }
    return bytes
  }
}
