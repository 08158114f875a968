/*
 * Wraps the DES class's encryptor and decryptor, carrying ciphertext as a string of one char per
 * byte, and adds replaceChar for doubling single quotes. One eagerly created instance is shared
 * through getInstance.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;

public class XXXDES
{
  private static XXXDES instance = new XXXDES();

  public String encrypt(String str)
  {
    StringBuffer buffer = new StringBuffer();

    DES des = new DES();
    byte[] en = des.encryptor(str);
    for (byte element : en) {
      // A negative byte is sign-extended to a char in U+FF80 to U+FFFF. The (byte) cast in decrypt
      // takes the low 8 bits back, so the round trip restores each byte.
      buffer.append((char)element);
    }
    return buffer.toString();
  }

  public String decrypt(String str)
  {
    DES des = new DES();
    byte[] en = new byte[str.length()];
    for (int i = 0; i < str.length(); i++) {
      en[i] = (byte)str.charAt(i);
    }
    return des.decryptor(en);
  }

  public String replaceChar(String str)
  {
    StringBuffer buffer = new StringBuffer();
    // Each ' becomes '', e.g. "it's" becomes "it''s"; text without quotes is returned as is.
    int index = str.indexOf("'");
    if (index == -1)
      return str;
    while (index > -1) {
      buffer.append(str.substring(0, index));
      buffer.append("''");
      str = str.substring(index + 1);
      index = str.indexOf("'");
    }
    buffer.append(str);
    return buffer.toString();
  }

  public static XXXDES getInstance()
  {
    if (instance == null)
      instance = new XXXDES();
    return instance;
  }
  public static void main(String[] args) throws UnsupportedEncodingException, NoSuchAlgorithmException, DigestException {
    String encrypt = getInstance().encrypt("my test data");
    System.out.println("加密前的信息:my test data");
    System.out.println("加密后的信息:" + encrypt);
    System.out.println("解密后的信息:" + getInstance().decrypt(encrypt));
  }
}
