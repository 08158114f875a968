/*
 * Encrypts bytes with Triple DES through the JCE, deriving the key from a constant string on every
 * call. DESEncry turns a string into bytes, one per character, and returns the ciphertext bytes as
 * characters. The private decrypt is reached only from main, which round-trips a single byte.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESX {


    private static final String COMMONSECRETKET = ""; //你的密码
    private static final String ALGORITHM = "DESede";

    /**
     * 加密
     */
    private static byte[] encrypt(byte[] data) throws Exception{
        SecureRandom sr = new SecureRandom();
        // DESedeKeySpec uses the first 24 bytes of the array, and getBytes() follows the platform
        // default charset.
        DESedeKeySpec dks = new DESedeKeySpec(COMMONSECRETKET.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        // The bare algorithm name leaves mode and padding to the provider's default, so encrypt
        // and decrypt must run with the same default.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        return cipher.doFinal(data);
    }
    /**
     * 解密
     */
    private static byte[] decrypt(byte[] data) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESedeKeySpec dks = new DESedeKeySpec(COMMONSECRETKET.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(data);
    }
    public static void main(String[] args) throws UnsupportedEncodingException, NoSuchAlgorithmException, DigestException, Exception{
        byte[] en = new byte[1];
        en[0]=49;
        byte[] enByte = encrypt(en);
        System.out.println("加密前的信息:my test data");
        System.out.println("加密后的信息:"+new String(enByte));
        byte[] deByte = decrypt(enByte);
        System.out.println("解密后的信息:"+new String(deByte));
    }
    public String DESEncry(String inData) throws UnsupportedEncodingException, NoSuchAlgorithmException, DigestException, Exception{
        StringBuffer buffer = new StringBuffer();
        byte[] en = new byte[inData.length()];
        for(int i=0;i<inData.length();i++){
            // Keeps only the low 8 bits of each character, so only characters up to 0xFF survive
            // unchanged.
            en[i]=(byte)inData.charAt(i);
        }
        byte[] outEn = encrypt(en);
        for(byte element:outEn){
            // A negative byte is sign-extended, e.g. 0x9C becomes U+FF9C, so readers must cast
            // each char back to byte to recover the ciphertext.
            buffer.append((char)element);
        }
        return buffer.toString();
    }
}
