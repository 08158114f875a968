/*
 * Describes how one attribute is shown and checked on a form: name and hint, display mode and CSS
 * style, visibility and read-only flags, value-list code and default values, numeric and range
 * bounds, position, size and paging, plus a list of nested templates. Public MODE_ and STYLE_DEF
 * string constants name display modes for other code; no method in this class reads them. Nearly
 * all members are plain accessors; the few with logic are the child lookup by index, the
 * null-tolerant child count and two fixed answers for required and right checks.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import java.util.List;
import java.util.Map;

public class AttrTmplImpl implements AttrTmpl {

	/**
	 * These are compile-time constants, so classes that use them get the string value inlined;
	 * changing a value here means recompiling those classes too.
	 */
	public static final String MODE_BOX = "box"; 			//box 盒装属性
	public static final String MODE_DIV = "div"; 			//div 普通的DIV
	public static final String MODE_WARPER = "warper"; 	//warper 包装
	public static final String MODE_BATCHWARPER = "batchwarper"; 	//warper 批量包装
	public static final String MODE_LAYOUT = "layout"; 		//layout
	public static final String MODE_GRID = "grid"; 			//grid
	public static final String MODE_PANEL = "panel"; 		//panel
	public static final String MODE_PANELGRID = "panelgrid"; //panelgrid


	public static final String MODE_LABEL = "label"; 		//label

	public static final String MODE_TEXT = "text"; 		//text
	public static final String MODE_TEXT_INFO = "textinfo"; 		//text
	public static final String MODE_BUTTONTEXT = "buttontext"; 		//buttontext
	public static final String MODE_MENUTEXT = "menutext"; 		//menutext

	public static final String MODE_INT = "int"; //int
	public static final String MODE_DOUBLE = "double"; //double
	public static final String MODE_MONEY = "money"; //money
	public static final String MODE_PASSWORD = "password"; //password
	public static final String MODE_PASSWORDTWO = "passwordtwo"; //passwordtwo
	
	
	public static final String MODE_SELECTLIST = "selectlist"; 	//selectlist
	public static final String MODE_MULTI_CHECKBOX = "multicheckbox"; 	//multicheckbox
	public static final String MODE_COMBOBOX = "combo"; 	//comboBox
	public static final String MODE_BANDBOX = "band"; 		//bandbox
	public static final String MODE_RADIO = "radio"; 		//radio
	public static final String MODE_CHECKBOX = "checkbox";	//checkbox
	public static final String MODE_CHECKBOX_BYINST = "checkboxbyinst";	//checkbox
	public static final String MODE_DATE = "date";			//date
	public static final String MODE_DATETIME = "datetime"; //datetime
	public static final String MODE_TIME = "time"; 			//time

	public static final String MODE_MULTISUB = "multisub"; 		//multisub
    public static final String MODE_TREETAB = "treetab"; 		//multisub tab模式
	public static final String MODE_TABBOX = "tabbox"; //tabbox
	public static final String MODE_TABCONTENT = "tabcontent"; //tabcontent
	public static final String MODE_TABTBAR = "tabtbar"; //tabtbar

	
	public static final String MODE_GROUPBOX = "groupbox";
	public static final String MODE_SHOWSETTING = "showset";
	/**
	 * MODE_NULL ("null"), MODE_NUL ("nul") and MODE_NULLVAL ("nullval") are three distinct strings
	 * and are not interchangeable in any string comparison.
	 */
	public static final String MODE_NULL = "null";
	public static final String MODE_DIVEXT = "divext";
	/**
	 * STYLE_DEF is a style name, not a display mode, even though it sits among the mode constants.
	 */
	public static final String STYLE_DEF = "def";

	public static final String MODE_BATCH_OBJECT_ENTITY = "objentity";	//object_entity
	public static final String MODE_BATCH_OBJECT_SPEC = "objspec";		//object_spec
	public static final String MODE_BATCH_REL_SPEC = "relspec";			//rel_spec
	public static final String MODE_BATCH_REL_EON = "releon";			//rel_eon


	
	//    for business only 定义新实例相关
	public final static String MODE_NUL="nul";//null_mode for the validate of NA
	public final static String MODE_NULLVAL="nullval";//empty_mode for the validate of EMPTY
	/**
	 * 属性树结果展示
	 */
	public final static String MODE_SELECTTREE="selecttree";
	/**
	 * 业务处理
	 */
	public static final String MODE_BUS_PROC = "busproc";
	/**
	 * 价格优惠公式配置
	 */
	public static final String MODE_DISCOUNT = "discount";	//discount
	
	
	private long idx;//属性模中间表主键
	private long attrInstId;//属性实例编码
	private long attrId;//属性编码
	private String attrCd;
	private String name;
	private String hint;
	/**
	 * isDisplay and isReadOnly start false, so a fresh template reports hidden and editable until
	 * the setters run.
	 */
	private boolean isDisplay;
	private boolean isReadOnly;
	private String bindExpr; 
	private String validExpr; //验证公式
	private String valueCode;//值列表编码
	private String valueParam;//值参数
	private int valueLength;  //值长度
	private String defaultValue; //默认值
	private String defaultValueName; //默认名称
	private String valueFrom; //值开始公式
	private String valueTo; //值结束
	/**
	 * minNum and maxNum are kept as strings, not numbers; any parsing or comparison is left to the
	 * code that reads them.
	 */
	private String minNum ;
	private String maxNum ;
	/**
	 * xAddr and yAddr are reachable through two accessor pairs (getXAddr/setXAddr and
	 * getxAddr/setxAddr, likewise for Y) that read and write the same fields.
	 */
	private int xAddr; //x坐标
	private int yAddr; //Y 坐标
	private String displayMode ;//展示类型
	private String displayStyle ;//展示的css样式
	private String javaCode;//Java代码
	private List<NodeVo> valueList;//值列表
	/**
	 * lastIndex and pageSize have no initializer and start at 0.
	 */
	private int lastIndex;
	private int pageSize;
	/**
	 * cantNull starts false and is only changed through setCantNull; both isCantNull overloads
	 * read it.
	 */
	private boolean cantNull = false;
	private int order = 0;
	private int width;
	private int height;
	private String param1;//临时存放参数1
	private String param2;//临时存放参数2
	/**
	 * Starts false; nothing in this class sets it true, so its value depends entirely on whoever
	 * builds the template.
	 */
	private boolean flag;//是否可以删除、如果是从数据库里面直接加载的，完全都可以手动删除，否则为false;
	private String op;//临时存放操作类型
	private String batchDefValue;//批量的时候的默认值
	private long defProdOfferId;//用来记录是来自那个商品
	private String componetCode;//设置模板本身的xs的公式
	
	
	/**
	 * Stays null until setAttrValueMapList runs.
	 */
	private List<Map<String ,Object>> attrValueMapList;//临时
	/**
	 * May stay null; getAttrTmplListCount treats null as an empty list, so the indexed lookup can
	 * be called before any list is set.
	 */
	private List<AttrTmpl> attrTmplList;



	
	/**
	 * Only runs Object's constructor; every field takes its Java default or the initializer given
	 * above.
	 */
	public AttrTmplImpl(){
		super();
	}

	public List<NodeVo> getValueList() {
		return valueList;
	}

	public void setValueList(List<NodeVo> valueList) {
		this.valueList = valueList;
	}

	public String getJavaCode() {
		return javaCode;
	}

	public void setJavaCode(String javaCode) {
		this.javaCode = javaCode;
	}

	public long getAttrId() {
		return attrId;
	}

	public void setAttrId(long attrId) {
		this.attrId = attrId;
	}

	public String getName() {
		return name;
	}

	public List<AttrTmpl> getAttrTmplList() {
		return attrTmplList;
	}
	/**
	 * Indices from 0 up to count minus one return that child; count or higher returns null. With
	 * three children, index 2 gives the last one and index 3 gives null, and with a null list
	 * every index of 0 or more gives null because the count is 0.
	 */
	public AttrTmpl getAttrTmplList(int i) {
		if(i<getAttrTmplListCount()) {
			return this.attrTmplList.get(i);
		} else {
			return null;
		}
	}

	public void setAttrTmplList(List<AttrTmpl> attrTmplList) {
		this.attrTmplList = attrTmplList;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Writes the same field as setxAddr, and setYAddr writes the same field as setyAddr.
	 */
	public void setXAddr(int addr) {
		this.xAddr = addr;
	}

	public void setYAddr(int addr) {
		this.yAddr = addr;
	}

	public String getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	public int getAttrTmplListCount() {
		// A null list counts as 0, so callers can loop on this count without checking attrTmplList
		// for null.
		return (this.attrTmplList == null)?0:this.attrTmplList.size();
	}

	public String getAttrCd() {
		return attrCd;
	}

	public void setAttrCd(String attrCd) {
		this.attrCd = attrCd;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean tisDisplay) {
		this.isDisplay = tisDisplay;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean tisReadOnly) {
		this.isReadOnly = tisReadOnly;
	}

	public String getBindExpr() {
		return bindExpr;
	}

	public void setBindExpr(String bindExpr) {
		this.bindExpr = bindExpr;
	}

	public String getValidExpr() {
		return validExpr;
	}

	public void setValidExpr(String validExpr) {
		this.validExpr = validExpr;
	}

	public String getValueCode() {
		return valueCode;
	}

	public void setValueCode(String valueCode) {
		this.valueCode = valueCode;
	}

	public int getValueLength() {
		return valueLength;
	}

	public void setValueLength(int valueLength) {
		this.valueLength = valueLength;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValueName() {
		return defaultValueName;
	}

	public void setDefaultValueName(String defaultValueName) {
		this.defaultValueName = defaultValueName;
	}

	public String getValueFrom() {
		return valueFrom;
	}

	public void setValueFrom(String valueFrom) {
		this.valueFrom = valueFrom;
	}

	public String getValueTo() {
		return valueTo;
	}

	public void setValueTo(String valueTo) {
		this.valueTo = valueTo;
	}

	public String getMinNum() {
		return minNum;
	}

	public void setMinNum(String minNum) {
		this.minNum = minNum;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public int getXAddr() {
		return xAddr;
	}

	public int getYAddr() {
		return yAddr;
	}

	// 只设置Y坐标
	public void setAddr(int yaddr) {
		// xAddr is left unchanged, so calling setAddr(5) on a template at (2, 0) moves it to (2,
		// 5).
		this.yAddr = yaddr;
	}

	public String getValueParam() {
		return valueParam;
	}

	public void setValueParam(String valueParam) {
		this.valueParam = valueParam;
	}

	public List<Map<String, Object>> getAttrValueMapList() {
		return attrValueMapList;
	}

	public void setAttrValueMapList(List<Map<String, Object>> attrValueMapList) {
		this.attrValueMapList = attrValueMapList;
	}

	public boolean isCantNull() {
		return cantNull;
	}
	/**
	 * The entity argument is ignored and the cantNull field is returned, so the answer is the same
	 * for every entity passed.
	 */
	public boolean isCantNull(Object entity) {
		return isCantNull();
	}
	
	/**
	 * Returns false on every call; no field backs it, so no setter in this class can change the
	 * answer.
	 */
	public boolean isNeedCheckRight() {
		return false;
	}

	public long getIdx() {
		return idx;
	}

	public void setIdx(long idx) {
		this.idx = idx;
	}

	public long getAttrInstId() {
		return attrInstId;
	}

	public void setAttrInstId(long attrInstId) {
		this.attrInstId = attrInstId;
	}

	/**
	 * Reads the same field as getXAddr; both names stay valid accessors.
	 */
	public int getxAddr() {
		return xAddr;
	}

	public void setxAddr(int xAddr) {
		this.xAddr = xAddr;
	}

	public int getyAddr() {
		return yAddr;
	}

	public void setyAddr(int yAddr) {
		this.yAddr = yAddr;
	}

	public String getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(String displayStyle) {
		this.displayStyle = displayStyle;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setCantNull(boolean cantNull) {
		this.cantNull = cantNull;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getBatchDefValue() {
		return batchDefValue;
	}

	public void setBatchDefValue(String batchDefValue) {
		this.batchDefValue = batchDefValue;
	}

	public long getDefProdOfferId() {
		return defProdOfferId;
	}

	public void setDefProdOfferId(long defProdOfferId) {
		this.defProdOfferId = defProdOfferId;
	}


	public String getComponetCode() {
		return componetCode;
	}

	public void setComponetCode(String componetCode) {
		this.componetCode = componetCode;
	}
	
}
