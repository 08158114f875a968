/*
 * Checks three things about the project's exception types: which message key a DBException takes
 * from an SQLException, what a ManagerException keeps, and that ExceptionProcess.proc logs a
 * DAOException together with its cause.
 */
package com.obvoria.zk.addition.commons.common.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;

class ExceptionsTest {

    @Test
    void dbExceptionKeyFollowsTheSqlErrorCode() {
        // The SQLException arguments are reason, SQLState and vendor code. The key is expected to
        // carry vendor code 1107, code 1 falls back to the default key, and getState returns the
        // SQLState.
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

    @Test
    void exceptionProcessLogsTheMessageAndTheCause() {
        StringWriter log = new StringWriter();
        // PatternLayout prints only the message and a line break. Log4j's WriterAppender then
        // writes the stack trace of any throwable passed with the log call, and that is where the
        // Caused by line checked below comes from.
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        Logger logger = Logger.getLogger(ExceptionProcess.class);
        logger.addAppender(appender);
        try {
            ExceptionProcess.proc(new DAOException("save failed", new SQLException("duplicate key")));
        } finally {
            // The appender is removed in finally, so it does not outlive this test even when proc
            // throws.
            logger.removeAppender(appender);
        }
        assertTrue(log.toString().startsWith("save failed"), log.toString());
        assertTrue(log.toString().contains("Caused by: java.sql.SQLException: duplicate key"), log.toString());
        // ModuleException's message is expected to be the module name in parentheses, the same
        // form getManagerName gives.
        assertEquals("(orders)", new ModuleException("err.code", "orders").getMessage());
    }
}
