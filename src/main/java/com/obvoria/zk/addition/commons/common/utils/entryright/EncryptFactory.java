/*
 * Lazily builds one shared IEncrypt chosen by class name. getInstance reads the name from JNDI and
 * falls back to DEFAULT_CLASS_ENCRYPT when the lookup returns null or fails. It then instantiates
 * the class by reflection through its no-argument constructor.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import javax.naming.Context;
import javax.naming.InitialContext;

/**	
 * 模块说明：	加密工场 ; 默认使用的加密类为： public static final String DEFAULT_CLASS_ENCRYPT = "com.ffcs.crm.common.util.encrypt.CAEncrypt";
 */
public class EncryptFactory {

	public final static String BASIC_CLASS_ENCRYPT = "com.obvoria.zk.addition.commons.common.utils.entryright.BasicEncrypt";
	public final static String DEFAULT_CLASS_ENCRYPT = "com.ffcs.crm.common.util.encrypt.CAEncrypt"; //默认为CAEncrypt
	public final static String MD5_CLASS_ENCRYPT = "com.obvoria.zk.addition.commons.common.utils.entryright.Md5Encrypt"; 

	// 配置加密算法实现类的JNDI名称
	public final static String KEY_ENCRYPT_CLASS = "java:comp/env/param/usrEncryptClass"; 
	
	public final static String CAENCRYPT = "com.ffcs.crm.common.util.encrypt.CAEncrypt";
	
	/**
	 * volatile so that the unlocked first check in getInstance sees a fully constructed object
	 * published by another thread.
	 */
	private static volatile IEncrypt instance = null;
	private static String encrypt_class = null;
	private static Object lock = new Object();
	
	protected EncryptFactory() {

	}

	/**
	 * <p> 返回加密保存态的接口，通过JNDI查找使用的实现类，查找不到时使用默认实现类；继承接口 IEncrypt 的类即可实现。

	 * @return 接口IEncrypt instance
	 * 
	 * @throws Exception 抛类查找异常
	 */
	public static IEncrypt getInstance() throws Exception {
		if (null == instance) { 
			// 确保对象被初始化成功了
			synchronized (lock) {
				// lock 保证对象只初始化一次
				if (null == instance) { 
					// 双重检查机制
					try {
						Context ctx = new InitialContext();
						encrypt_class = (String) ctx
								.lookup(EncryptFactory.KEY_ENCRYPT_CLASS);
						if (encrypt_class == null) {
							encrypt_class = EncryptFactory.DEFAULT_CLASS_ENCRYPT;
						}
					} catch (Exception e) {
						encrypt_class = EncryptFactory.DEFAULT_CLASS_ENCRYPT;
					}
					// If loading or constructing the class fails, the exception propagates and
					// instance stays null, so the next call repeats the lookup.
					try {
						instance = (IEncrypt) Class.forName(encrypt_class).newInstance();
					} catch (Exception ce) {
						throw ce;
					}
				}
			}
		}
		return instance;
	}

}
