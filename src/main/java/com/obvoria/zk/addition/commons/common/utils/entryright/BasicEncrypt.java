/*
 * Reversibly encodes a string by XORing each character with a key entry whose index cycles from 0
 * to 7, and writes each result as two hex digits. decrypt reads the digit pairs back and applies
 * the same XOR in the same order, so both sides must share the key and the cycle.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

/**	
 * 模块说明：	一个最基本的加密算法，多次加密的结果仍然一致
						使用加密前密码专用的密钥基，进行加解密时密钥基不应失败
 */
public class BasicEncrypt implements IEncrypt{

	
	/**
	 * 对密码字符串加密，把加密的结果字符串，每个字符使用十六进制表达，拆分成两个字符存储
	 * @param pwd 加密前字符串
	 * @return 加密后字符串
	 */
	@Override
	public String encrypt(String pwd){
		if(pwd == null || pwd.trim() == null){
			return "";
		}
		int len = pwd.length();
		// One slot more than two per character: the spare slot stays char 0, and the final trim()
		// removes it.
		char[] enPwd = new char[len*2+1];
		//密钥基 ；加密
		int[] key = {};
		for (int i = 0,j=0;i < len;i++) {
			if(j == 8){
				j=0;
			}
			int tmpi= pwd.charAt(i)^key[j++];
			String hexs = Integer.toString(tmpi,16);
			if(hexs.length() > 1){
				enPwd[i*2] = hexs.charAt(0);
				enPwd[i*2+1] = hexs.charAt(1);
			}else{
				enPwd[i*2] = '0';
				enPwd[i*2+1] = hexs.charAt(0);
			}
		}
		
		return new String(enPwd).trim();
	}

	@Override
	public String decrypt(String enPwd) throws DecryptException{
		if(enPwd == null ||enPwd.trim() == null){
			return "";
		}
		int len = enPwd.length();
		if(len%2 != 0){
			return "";
		}
		char[] pwd = new char[len/2];
		char[] hexs = new char[2];
		//密钥基，解密
		int[] key = {};
		for (int i = 0,j=0;i < len/2;i++) {
			if(j == 8){
				j=0;
			}
			//按十六进制转化成加密字符
			hexs[0]= enPwd.charAt(i*2);
			hexs[1] = enPwd.charAt(i*2+1);
			int tmpi = Integer.parseInt(String.valueOf(hexs),16);
			//用密钥基解密后，转化成字符
			pwd[i] = (char)(tmpi^key[j++]);
		}
		return new String(pwd).trim();
	}

}
