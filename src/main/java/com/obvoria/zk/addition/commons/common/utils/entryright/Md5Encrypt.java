/*
 * Adapts the MD5 class's getMD5ofStr to IEncrypt and adds a static shortcut; decrypt always throws
 * DecryptException.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

/**
 * 模块说明： md5 单向摘要（不可解密）；无盐且快速，本身不足以保护口令。
 */
public class Md5Encrypt implements IEncrypt {
    private static Md5Encrypt md5Encrypt = new Md5Encrypt();

    /**
     * 提供md5方便的接口
     *
     * @param str 原字符串
     * @return md5结果
     */
    public static String md5(String str) {
        return md5Encrypt.encrypt(str);
    }

    @Override
    public String encrypt(String originStr) {
        // Creating the tool per call keeps this class free of instance fields, so the shared
        // static object needs no locking.
        MD5 tool = new MD5();
        return tool.getMD5ofStr(originStr);
    }

    @Override
    public String decrypt(String str) throws DecryptException {
        throw new DecryptException("md5 are secure one-way hash arithemetic,could not be decrypted ");
    }

}
