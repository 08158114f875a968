/*
 * Tests the encryption helpers: Md5Encrypt's digest and its refusal to decrypt, an XXXDES round
 * trip with its quote doubling, and EncryptFactory choosing the class that a JNDI lookup names.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.jupiter.api.Test;

class EncryptionTest {

    /** A JNDI context that names Md5Encrypt as the encryption class, as a container would. */
    public static class NamingFactory implements InitialContextFactory {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            // A dynamic Proxy implements Context. A lookup of KEY_ENCRYPT_CLASS answers
            // MD5_CLASS_ENCRYPT, and every other call returns null.
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                    (proxy, method, args) -> "lookup".equals(method.getName())
                            && EncryptFactory.KEY_ENCRYPT_CLASS.equals(args[0]) ? EncryptFactory.MD5_CLASS_ENCRYPT : null);
        }
    }

    @Test
    void md5GivesTheHexDigestAndCannotBeDecrypted() {
        // The expected digest is upper case, so md5 may return hex in either case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Encrypt.md5("abc").toUpperCase());
        assertThrows(DecryptException.class, () -> new Md5Encrypt().decrypt("x"));
    }

    @Test
    void desRoundTrips() {
        XXXDES des = XXXDES.getInstance();
        String encrypted = des.encrypt("my test data");
        assertNotEquals("my test data", encrypted);
        assertEquals("my test data", des.decrypt(encrypted));
        // replaceChar doubles the single quote.
        assertEquals("it''s", des.replaceChar("it's"));
    }

    @Test
    void factoryReturnsTheClassThatJndiNames() throws Exception {
        // This system property makes new InitialContext instances in this JVM use NamingFactory.
        // It is cleared in finally so later tests do not pick up the factory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, NamingFactory.class.getName());
        try {
            IEncrypt encrypt = EncryptFactory.getInstance();
            assertTrue(encrypt instanceof Md5Encrypt);
        } finally {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
    }
}
