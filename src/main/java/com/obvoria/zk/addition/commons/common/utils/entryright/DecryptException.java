/*
 * Checked exception that IEncrypt.decrypt declares; Md5Encrypt.decrypt throws it on every call.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

/**	
 * 模块说明：	解密异常
 */
public class DecryptException extends Exception {
	
	private static final long serialVersionUID = 9112090718854660971L;

	public DecryptException(){}
	
	public DecryptException(String msg){
		super(msg);
	}
}
