/*
 * Holds shared static constants: operation tags, return and state strings, paging defaults,
 * region, channel and contact-sort codes. The constructor is protected, so outside its package the
 * class can only be reached through a subclass, which inherits every constant. Nearly all fields
 * are compile-time constants that javac copies into each class reading them, so changing a value
 * means rebuilding those classes. FILE_SEP and USER_HOME instead read system properties when the
 * class is first initialized, and USER_HOME depends on FILE_SEP being declared above it, since
 * static fields run in text order. Region and channel codes reuse literals: REGION_TYPE_C1 and
 * CHANNEL_TYPE_0 are both "1000", and REGION_TYPE_C3 and CHANNEL_TYPE_3 are both "1300", so a
 * value alone does not say which set it came from.
 */
package com.obvoria.zk.addition.commons.common;

/**
 * 
 * 系统常量类, 提供使用——各个系统模块、系统服务接口的相关常量数据(静态常量)
 * 
 * 
 * 
 */
public class Constants {
	/**
	 * protected唯一一个构造方法
	 */
	protected Constants(){
		
	}
    /**
     * The plaintext password used to create an encrypted password
     */
    public static final String ENCRYPT_PASSWORD = "encryptPassword";
    /** 操作系统的路径分割符 */
    public static final String FILE_SEP = System.getProperty("file.separator");
    /** 获取用户工作目录 */
    public static final String USER_HOME = System.getProperty("user.home") + FILE_SEP;
    /** 配置文件名称 */
    public static final String CONFIG = "appConfig";

    /** 加密算法 */
    public static final String ENC_ALGORITHM = "algorithm";

    /** 资源文件（国际化）键值 */
    public static final String BUNDLE_KEY = "ApplicationResources";

    /**
     * 国际化用户首选语言环境标识
     */
    public static final String PREFERRED_LOCALE_KEY = "org.apache.struts.action.LOCALE";
    
	/**********************返回值*********************************/
    /** 返回值正确 */
    public static final String RET_TRUE ="TRUE";
    /** 返回值错误 */
    public static final String RET_FALSE ="FALSE";
    /**
     * With this value a result string has three outcomes here, not two, so a test against RET_TRUE
     * alone lumps INVALID together with FALSE.
     */
    public static final String RET_INVALID ="INVALID";
    /**
     * Written as final static rather than static final; the modifier order changes nothing, and
     * the value keeps the all-caps style of the RET_ strings it is grouped with.
     */
    public final static String INTF_WS_CLOSED="CLOSED";
    
    /**************************************************************/
    
    /**********************基本操作类型*****************************/
    /** 提交操作的页面参数标记 */
    public static final String COMMON_OP_TAG = "op";
    /** 页面操作描述 */
    public static final String COMMON_OP_DESC = "opDesc";
    /** 添加 */
    public static final String COMMON_OP_INSERT = "INSERT";
    /** 创建 */
    public static final String COMMON_OPT_NEW = "NEW";
    /** 删除 */
    public static final String COMMON_OP_DELETE = "DELETE";
    /** 修改 */
    public static final String COMMON_OP_UPDATE = "UPDATE";
    /** 浏览 */
    public static final String COMMON_OP_VIEW = "VIEW";
    /**************************************************************/
    /***************基本状态类型**********************************/
    public static final String COMMON_STATE = "COMMON_STATE";
    /**
     * These four values share the "70" prefix and differ only in the last letter; COMMON_STATE
     * above is a separate name string, not one of the four.
     */
    public static final String COMMON_STATE_70N = "70N"; // 否
    public static final String COMMON_STATE_70A = "70A"; // 有效
    public static final String COMMON_STATE_70X = "70X"; // 无效
    /**
     * This class neither lists nor checks the state codes, so adding a state means adding another
     * literal here and matching it by plain string comparison.
     */
    public static final String COMMON_STATE_70C = "70C"; // 已生效
	

	/***********************分页**************************************/
	/** 默认每页记录大小 */
	public static final int DEF_PAGESIZE = 10;
	/** 默认当前页 */
	public static final int DEF_CURRPAGE = 1;
	/**************************************************************/
	
	/**************************布尔表示**************************/
	public static final boolean BOOL_TRUE = true;
	/**
	 * Like BOOL_TRUE, a boolean compile-time constant, so a test such as x == BOOL_FALSE behaves
	 * exactly like !x.
	 */
	public static final boolean BOOL_FALSE = false;
	/****************************ALL接口类型**********************/
	public static final String STRING_ALL="ALL";
	/**************************************************************/

	/***************************替换*******************************/
	/** zk页面中的分隔字符串 */
	public static final String ZK_UI_BREAK = "  ";
	
	/*********************区域类型*************************/
	/** 全国区域 */
	public static final String REGION_TYPE_C1 = "1000";
	/** 省份前缀 */
	public static final String REGION_TYPE_C2 = "1100";
	/** 地市前缀 */
	public static final String REGION_TYPE_C3 = "1300";
	/** 地市后缀 */
	public static final String REGION_TYPE_C4 = "1499";

	/** 标识预加载 */
	public static final String OPTYPE_READ = "read";
	/** 标识存储 */
	public static final String OPTYPE_WRITE = "write";
	
	/**
	 * 证件主要类型 MANAGE：负责人证件, STAFF：非负责人证件
	 */
	public static final String CARD_TYPE_MANAGE = "MANAGE";

	/**
	 * Pairs with CARD_TYPE_MANAGE; these two uppercase strings are the only card types defined
	 * here, and a case-sensitive match against "staff" would fail.
	 */
	public static final String CARD_TYPE_STAFF ="STAFF";
	
	/*************************客户联系**************************************/
	/** 客户联系方式：移动电话-1 **/
	public static final String PARTY_CONTACT_SORT_MOBILE = "1";
	/** 客户联系方式：办公电话-2 **/
	public static final String PARTY_CONTACT_SORT_OFFICE = "2";
	/** 客户联系方式：住宅电话-3 **/
	public static final String PARTY_CONTACT_SORT_HOME = "3";
	/** 客户联系方式：传真-4 **/
	public static final String PARTY_CONTACT_SORT_FAX = "4";
	/** 客户联系方式：电子邮箱-5 **/
	public static final String PARTY_CONTACT_SORT_EMAIL = "5";
	/** 客户联系方式：邮编-6    **/
	public static final String PARTY_CONTACT_SORT_POST = "6";
	/** 客户联系方式：QQ-7    **/
	public static final String PARTY_CONTACT_SORT_QQ = "7";
	/*************************************************************************/
	
	public static final String PAGE_CODE_CRM2_CUST_MAIN_PAGE     	 =    "CRM2_CUST_MAIN_PAGE";
	/**
	 * Like the line above, the value is the constant name minus its PAGE_CODE_ prefix, so
	 * PAGE_CODE_CRM2_CUSTMGR_MAIN_PAGE holds "CRM2_CUSTMGR_MAIN_PAGE".
	 */
	public static final String PAGE_CODE_CRM2_CUSTMGR_MAIN_PAGE      = 	  "CRM2_CUSTMGR_MAIN_PAGE";
	
	/******************************************************************************************/
	/** 渠道类型：厅店-1000      **/
	public static final String CHANNEL_TYPE_0 = "1000";
	/** 渠道类型：直销服务-1100  **/
	public static final String CHANNEL_TYPE_1 = "1100";
	/** 渠道类型：流动渠道-1200  **/
	public static final String CHANNEL_TYPE_2 = "1200";
	/** 渠道类型：分销渠道-1300  **/
	public static final String CHANNEL_TYPE_3 = "1300";
	/** 渠道类型：商圈渠道-1400  **/
	public static final String CHANNEL_TYPE_4 = "1400";
	/** 渠道类型：自助渠道-1500  **/
	public static final String CHANNEL_TYPE_5 = "1500";
	/**********************************************************************************************/
	
	
	
	public static final String  PASSWORD  = "密码";
	
}
