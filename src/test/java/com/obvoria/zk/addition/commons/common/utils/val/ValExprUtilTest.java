/*
 * Tests ValExprUtil: the system date and date-time expressions, the ${...} shape that isExpr
 * accepts, and texts that are passed through unchanged.
 */
package com.obvoria.zk.addition.commons.common.utils.val;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ValExprUtilTest {

    @Test
    void systemExpressionsGiveTodayAndNow() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ValExprUtil.getExprVal(ValExprUtil.EXPR_SYSDATE));
        String now = ValExprUtil.getExprVal(ValExprUtil.EXPR_SYSDATETIME);
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now);
        // The date-time text is parsed back and must lie within a minute of now, which leaves room
        // for the time the test takes.
        assertTrue(Math.abs(parsed.getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    void otherTextsComeBackAsTheyAre() {
        assertTrue(ValExprUtil.isExpr("${a}"));
        // A second closing brace after the first makes the text not an expression.
        assertFalse(ValExprUtil.isExpr("${a}b}"));
        assertFalse(ValExprUtil.isExpr(null));
        assertEquals("${other}", ValExprUtil.getExprVal("${other}"));
        assertNull(ValExprUtil.getExprVal(null));
    }
}
