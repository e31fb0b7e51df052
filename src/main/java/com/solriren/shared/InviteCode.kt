/*
 * Generates and checks six-character invite codes; generate draws from a 32-symbol alphabet that
 * leaves out I, O, 0 and 1, using SecureRandom by default.
 */
package com.solriren.shared

import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

object InviteCode {
    private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    private val pattern = Regex("[A-Z2-9]{6}")
    private val secureRandom: Random = SecureRandom().asKotlinRandom()

    fun generate(random: Random = secureRandom): String =
        buildString {
            repeat(6) {
                append(ALPHABET[random.nextInt(ALPHABET.length)])
            }
        }

    fun normalize(value: String): String = value.trim().uppercase()

    /**
     * Input is trimmed and uppercased first, so lowercase codes with surrounding spaces are
     * accepted.
     */
    fun isValid(value: String): Boolean = pattern.matches(normalize(value))
}
