/*
 * Regex.check must match the whole input: extra characters, or a pattern found only inside the
 * text, give false.
 */
package com.obvoria.zk.addition.commons.common.utils.string;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RegexTest {

    @Test
    void checkNeedsTheWholeStringToMatch() {
        assertTrue(Regex.check("\\d{3}", "123"));
        assertFalse(Regex.check("\\d{3}", "1234"));
        assertFalse(Regex.check("b", "abc"));
    }
}
