/*
 * Offers a reversible XOR-and-hex encoding for short strings. encry checks the text against
 * strSet, XORs its bytes with the cycling key bytes, writes two lowercase hex digits per byte, and
 * pads with raw key bytes to at least 32 digits. decry checks the digit set, parses the pairs with
 * hexstrToDec, XORs them with the same key and stops at the first zero byte. Failures surface as
 * RtManagerException rather than a return value.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块说明： 提供最简单的一种加密解密方式
 */
public class SimpleCry {
//明文允许的字符集合
    private static String strSet = "";
//密文允许的字符集合
    private static String strPswSet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
//加密密钥
    private static byte[] key = "".getBytes();

    /**
     * Returns true or throws: text over 250 characters, or any character not found in strSet,
     * raises RtManagerException.
     */
    public static boolean isValidOrgText(String src) {
        if (src.length() > 250) {
            throw new RtManagerException(""+src+"过长，请确认");
        }
        for (int i = 0; i < src.length(); i++) {
            boolean tmp = true;
            for (int j = 0; j < strSet.length(); j++) {
                if (src.charAt(i) == strSet.charAt(j)) {
                    tmp = false;
                    break;
                }
            }
            if (tmp) {
                throw new RtManagerException(""+src+"");
            }
        }
        return true;
    }

    public static boolean isValidPswText(String src) {
        // The two conditions cannot both hold, so the XOR acts as OR: empty text or text over 500
        // characters is rejected.
        if (src.length() > 500 ^ src.length() == 0) {
            throw new RtManagerException(""+src+"长度不符合要求，请确认");
        }
        for (int i = 0; i < src.length(); i++) {
            boolean tmp = false;
            for (int j = 0; j < strPswSet.length(); j++) {
                if (src.charAt(i) == strPswSet.charAt(j)) {
                    tmp = true;
                    break;
                }
            }
            if (!tmp) {
                throw new RtManagerException(""+src+"字符不符合要求，请确认");
            }
        }
        return true;

    }

    /**
     * Reads lowercase hex digits as base 16, e.g. "1f" gives 1*16+15 = 31. decry passes it two
     * characters at a time, so the result there is at most 255.
     */
    public static int hexstrToDec(String strhex) {
        int tmp = 0;
        int total = 0;
        for (int i = 0; i < strhex.length(); i++) {
            switch (strhex.charAt(i)) {
                case '0':
                    tmp = 0;
                    break;
                case '1':
                    tmp = 1;
                    break;
                case '2':
                    tmp = 2;
                    break;
                case '3':
                    tmp = 3;
                    break;
                case '4':
                    tmp = 4;
                    break;
                case '5':
                    tmp = 5;
                    break;
                case '6':
                    tmp = 6;
                    break;
                case '7':
                    tmp = 7;
                    break;
                case '8':
                    tmp = 8;
                    break;
                case '9':
                    tmp = 9;
                    break;
                case 'a':
                    tmp = 10;
                    break;
                case 'b':
                    tmp = 11;
                    break;
                case 'c':
                    tmp = 12;
                    break;
                case 'd':
                    tmp = 13;
                    break;
                case 'e':
                    tmp = 14;
                    break;
                case 'f':
                    tmp = 15;
                    break;
            }
            total = total * 16 + tmp;
        }
        return total;

    }

    public static String encry(String src) {
        String des = "";
        if (!StrUtil.isNullOrEmpty(src)) {
            // A 32-character input is taken as already encoded and returned unchanged; this is the
            // length encry itself produces for short text.
            if (src.length() == 32) {
                return src;
            }
            isValidOrgText(src);

            int i = src.length();
            int k;
            for (k = 0; k < i; k++) {
                // The & 0xff turns a possibly negative XOR result into 0-255, so toHexString gives
                // one or two digits, and the padding below makes it two.
                String lpResultStr = Integer.toHexString((src.getBytes()[k] ^ key[k % key.length]) & 0xff).toLowerCase();
                if (lpResultStr.length() < 2) {
                    lpResultStr = "0" + lpResultStr;
                }
                des += lpResultStr;
            }
            // Fills positions up to 16 with the key bytes themselves. Example: a 3-character input
            // gives 6 digits plus 13 pairs, 32 in all. decry XORs each pad with the same key byte,
            // gets 0 and stops there.
            for (; k < 16; k++) {
                String lpResultStr = Integer.toHexString((key[k % key.length]) & 0xff).toLowerCase();
                if (lpResultStr.length() < 2) {
                    lpResultStr = "0" + lpResultStr;
                }
                des = des + lpResultStr;
            }
        }
        return des;

    }

    public static String decry(String src) {
        List<Byte> list = null;
        String lpReturnValue = src;
        // Text that is empty or shorter than 32 characters is returned unchanged, without
        // decoding.
        if (!StrUtil.isNullOrEmpty(src) && (src.length() >= 32)) {
            isValidPswText(src);
            list = new ArrayList<Byte>();
            for (int k = 0; k + 2 < src.length(); k += 2) {
                String lpResultStr = src.substring(k, k + 2);
                byte b = (byte) hexstrToDec(lpResultStr);
                b = (byte) (b ^ key[(k / 2) % key.length]);
                // A zero byte marks the start of the key padding written by encry, so decoding
                // ends here.
                if (b == 0) {
                    break;
                }
                list.add(Byte.valueOf(b));
            }
            byte[] lpResultBytes = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                lpResultBytes[i] = (byte) list.get(i);
            }
            lpReturnValue = new String(lpResultBytes);
            //判断解密后的是否是真正的密码，
            try {
                // Rechecks the decoded text against the plaintext rules and rethrows any failure
                // with both the input and the decoded text in the message.
                isValidOrgText(lpReturnValue);
            } catch (Exception e) {
                throw new RtManagerException(""+src+"不符合要求，经解密后的字符"+lpReturnValue+"存在乱码，请确认");

            }
        }
        return lpReturnValue;

    }

    public static void main(String[] args) {
        System.out.println(encry(""));
    }
}
