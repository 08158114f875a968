/*
 * Contract that EncryptFactory loads by class name; decrypt may refuse by throwing
 * DecryptException.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

/**	
 * 模块说明：	加密类；需要定制自己的加密算法，只需实现本接口即可，继承接口时，实现类应时public的
 */
public interface IEncrypt {
	public String encrypt(String pwd);
	
	public String decrypt(String enPwd) throws DecryptException;
}
