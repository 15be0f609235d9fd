package com.app.suvastika_default.bluetooth

/**
 * Hex text for the serial link: bytes as "41 42 0D", and such text back to bytes.
 */
object TextUtil {

    fun toHexString(sb: StringBuilder, buf: ByteArray) {
        for (b in buf) {
            if (sb.isNotEmpty()) sb.append(' ')
            sb.append(String.format("%02X", b.toInt() and 0xff))
        }
    }

    fun toHexString(buf: ByteArray): String {
        val sb = StringBuilder()
        toHexString(sb, buf)
        return sb.toString()
    }

    /**
     * Spaces and other non-hex characters are skipped; an odd last digit is dropped.
     */
    fun fromHexString(s: String): ByteArray {
        val digits = s.filter { Character.digit(it, 16) >= 0 }
        return ByteArray(digits.length / 2) {
            ((Character.digit(digits[2 * it], 16) shl 4) + Character.digit(digits[2 * it + 1], 16)).toByte()
        }
    }
}
