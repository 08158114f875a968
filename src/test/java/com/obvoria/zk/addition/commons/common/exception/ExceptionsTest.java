package com.obvoria.zk.addition.commons.common.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ExceptionsTest {

    @Test
    void dbExceptionKeyFollowsTheSqlErrorCode() {
        assertEquals("sql.error_1107", new DBException(new SQLException("x", "42000", 1107)).getMessageKey());
        assertEquals("sql.error_default", new DBException(new SQLException("x", "42000", 1)).getMessageKey());
        assertEquals("42000", new DBException(new SQLException("x", "42000", 1)).getState());
    }

    @Test
    void managerExceptionKeepsKeyCauseAndManagerName() {
        Exception cause = new IllegalStateException();
        ManagerException e = new ManagerException("err.code", cause, "orders");
        assertEquals("err.code", e.getMessageKey());
        assertSame(cause, e.getRootCause());
        assertEquals("(orders)", e.getManagerName());
    }

}
