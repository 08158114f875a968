/*
 * Turns strings into encrypted bytes and back under one key made when the class loads; both
 * directions run through doFinal, which only differs by mode.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * DES encryption of strings. The key is generated once per running program, so what it encrypts
 * decrypts within the same run.
 */
public class DES {

	private static final String ALGORITHM = "DES";

	private static final SecretKey KEY = newKey();

	private static SecretKey newKey() {
		try {
			return KeyGenerator.getInstance(ALGORITHM).generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] encryptor(String str) {
		return doFinal(Cipher.ENCRYPT_MODE, str.getBytes(StandardCharsets.UTF_8));
	}

	public String decryptor(byte[] buff) {
		return new String(doFinal(Cipher.DECRYPT_MODE, buff), StandardCharsets.UTF_8);
	}

	private byte[] doFinal(int mode, byte[] data) {
		try {
			// A new Cipher on each call, since a Cipher holds state between init and doFinal;
			// "DES" alone leaves mode and padding to the provider's defaults.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
