/*
 * Tests three parts of WeakPassword: its strength levels, its check for weak patterns, and its
 * checks of a password against a phone number.
 */
package com.obvoria.zk.addition.commons.common.utils.vipass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WeakPasswordTest {

    @Test
    void levelFollowsTheKindsOfCharacters() {
        // Upper case, lower case, a digit and # give HIGHEST. Without the # the level is HIGH, and
        // without upper case as well it is NORMAL.
        assertEquals(WeakPassword.HIGHEST, WeakPassword.checkPassword("Ab1#xyz"));
        assertEquals(WeakPassword.HIGH, WeakPassword.checkPassword("Ab1xyz"));
        assertEquals(WeakPassword.NORMAL, WeakPassword.checkPassword("ab1xyz"));
        // The count of kinds alone does not decide the level: aabb11 and abcdef are LOWER, while
        // ab1xyz and azbycx, with the same kind counts, are NORMAL.
        assertEquals(WeakPassword.LOWER, WeakPassword.checkPassword("aabb11"));
        assertEquals(WeakPassword.NORMAL, WeakPassword.checkPassword("azbycx"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkPassword("abcdef"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkPassword("a"));
        assertEquals(3, WeakPassword.checkKind("Ab1xyz"));
        assertEquals(1, WeakPassword.checkKind("a"));
    }

    @Test
    void sameConsecutiveAndPairedCharactersAreWeak() {
        assertTrue(WeakPassword.isWeak("111111"));
        assertTrue(WeakPassword.isWeak("123456"));
        assertTrue(WeakPassword.isWeak("654321"));
        assertTrue(WeakPassword.isWeak("aabbcc"));
        // Descending pairs count as weak too. 135790 steps by two and aabbdd skips c, so neither
        // of them matches.
        assertTrue(WeakPassword.isWeak("332211"));
        assertFalse(WeakPassword.isWeak("135790"));
        assertFalse(WeakPassword.isWeak("aabbdd"));
    }

    @Test
    void passwordIsCheckedAgainstThePhoneNumber() {
        String phone = "13812345678";
        // A six-digit password equal to the last six or the first six digits of the phone is
        // LOWER.
        assertEquals(WeakPassword.LOWER, WeakPassword.checkChildSixNum(phone, "345678"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkChildSixNum(phone, "138123"));
        assertEquals(WeakPassword.NORMAL, WeakPassword.checkChildSixNum(phone, "902817"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkChildNum(phone, "5678"));
        // checkNumIndexOf gives LOWER when the password appears anywhere in the phone, as 1234
        // does right after the first three digits.
        assertEquals(WeakPassword.LOWER, WeakPassword.checkNumIndexOf(phone, "1234"));
        assertEquals(WeakPassword.NORMAL, WeakPassword.checkNumIndexOf(phone, "9021"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkPwd2(phone, "5678"));
        assertEquals(WeakPassword.NORMAL, WeakPassword.checkPwd3(phone, "Ab1#xyz"));
        assertEquals(WeakPassword.LOWER, WeakPassword.checkPwd3(phone, ""));
    }
}
