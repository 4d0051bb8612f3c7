/*
 * The password meter's grading: short and repetitive passwords are weak, varied ones okay or
 * strong, and a filler character interleaved through a password does not count as variety.
 */
package com.edmodo.ui.utils

import com.edmodo.ui.utils.PasswordMeterUtil.PasswordStrengthLevel
import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordMeterUtilTest {

    private fun grade(password: String) = PasswordMeterUtil.checkPasswordStrength(password)

    @Test
    fun gradesByVariety() {
        assertEquals(PasswordStrengthLevel.WEAK, grade(""))
        assertEquals(PasswordStrengthLevel.WEAK, grade("a"))
        assertEquals(PasswordStrengthLevel.WEAK, grade("password"))
        assertEquals(PasswordStrengthLevel.WEAK, grade("aaaaaaaa"))
        assertEquals(PasswordStrengthLevel.OKAY, grade("P@ssw0rd!"))
        assertEquals(PasswordStrengthLevel.STRONG, grade("Tr0ub4dor&3"))
        assertEquals(PasswordStrengthLevel.STRONG, grade("Zq9#vB2\$kx"))
    }

    @Test
    fun interleavedFillerIsDiscounted() {
        // Same letters; only the first character differs, and "z" between every letter is then a
        // filler pattern.
        assertEquals(PasswordStrengthLevel.STRONG, grade("yjzqzxzkzv"))
        assertEquals(PasswordStrengthLevel.OKAY, grade("zjzqzxzkzv"))
        assertEquals(PasswordStrengthLevel.OKAY, grade("1j1q1x1k1v"))
    }
}
