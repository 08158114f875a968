/*
 * Demo composer that feeds an AttrExt box with attribute templates and moves values in and out of
 * it. Its handlers build a layout, either a two-column grid or two tabs over the same five fields,
 * and then display, read, restore, reset or clean the box. Values read from the box are kept in
 * attrInstList so that later restores can pass them back.
 */
package com.obvoria.zk.addition.plus.zul.attr;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrWind;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrTmplImpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrWindImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.util.GenericForwardComposer;

/**
 * 属性编辑框的演示
 * 
 *
 */
public class AttrDemoComper extends GenericForwardComposer{

	private static final long serialVersionUID = 1L;
	static Logger logger=Logger.getLogger(AttrDemoComper.class);
	/**
	 * GenericForwardComposer wires this to the page component whose id is attrBox; every handler
	 * depends on it.
	 */
	private AttrExt attrBox;
	/**
	 * Starts empty, so restoring before onGetAttrInst passes an empty list.
	 */
	private ArrayList<AttrInst> attrInstList=new ArrayList<AttrInst>();
	
	
	public void onDisp(){
		AttrWind attrSpec=this.getAttrSpec();
		attrBox.setAttrSpec(attrSpec);
		attrBox.display();
	}
	
	public void onDisp2tab(){
		AttrWind attrSpec=this.getAttrSpec2tab();
		attrBox.setAttrSpec(attrSpec);
		attrBox.display();
	}
	
	public AttrWind getAttrSpec(){
		//两列的表格：文本(必填,最长10)、整数、日期、下拉、勾选
		AttrTmplImpl grid=newAttrTmpl(100,"演示","grid",null);
		grid.setXAddr(2);
		grid.setAttrTmplList(getDemoFields());
		AttrWindImpl attrWind=new AttrWindImpl();
		attrWind.setAttrTmpl(grid);
		return attrWind;
	}
	
	public AttrWind getAttrSpec2tab(){
		//同样的字段分在两个页签里
		List<AttrTmpl> fields=getDemoFields();
		AttrTmplImpl tab1=newAttrTmpl(201,"基本信息","tabcontent",null);
		// subList(0,3) holds name, age and birthday, and subList(3,5) holds gender and vip; both
		// are views of one fixed-size list.
		tab1.setAttrTmplList(fields.subList(0,3));
		AttrTmplImpl tab2=newAttrTmpl(202,"其他信息","tabcontent",null);
		tab2.setAttrTmplList(fields.subList(3,5));
		AttrTmplImpl tabbox=newAttrTmpl(200,"演示","tabbox",null);
		// Arrays.asList returns a fixed-size list, so it is copied into a growable ArrayList.
		tabbox.setAttrTmplList(new ArrayList<AttrTmpl>(Arrays.asList((AttrTmpl)tab1,tab2)));
		AttrWindImpl attrWind=new AttrWindImpl();
		attrWind.setAttrTmpl(tabbox);
		return attrWind;
	}
	
	private static List<AttrTmpl> getDemoFields(){
		AttrTmplImpl name=newAttrTmpl(1,"客户名称","text","custName");
		name.setCantNull(true);
		name.setValueLength(10);
		AttrTmplImpl age=newAttrTmpl(2,"年龄","int","age");
		AttrTmplImpl birthday=newAttrTmpl(3,"生日","date","birthday");
		AttrTmplImpl gender=newAttrTmpl(4,"性别","selectlist","gender");
		gender.setValueList(Arrays.asList(newNode("1","男"),newNode("2","女")));
		AttrTmplImpl vip=newAttrTmpl(5,"VIP","checkbox","vip");
		return Arrays.asList((AttrTmpl)name,age,birthday,gender,vip);
	}
	
	/**
	 * attrId also serves as idx, every template is marked for display, and containers pass a null
	 * javaCode.
	 */
	private static AttrTmplImpl newAttrTmpl(long attrId,String name,String displayMode,String javaCode){
		AttrTmplImpl attrTmpl=new AttrTmplImpl();
		attrTmpl.setAttrId(attrId);
		attrTmpl.setIdx(attrId);
		attrTmpl.setName(name);
		attrTmpl.setDisplayMode(displayMode);
		attrTmpl.setJavaCode(javaCode);
		attrTmpl.setDisplay(true);
		return attrTmpl;
	}
	
	private static NodeVo newNode(String id,String name){
		NodeVo node=new NodeVo();
		node.setId(id);
		node.setName(name);
		return node;
	}
	
	public void onGetAttrInst(){//得到控件填入的属性值
		ArrayList<AttrInst> list=attrBox.getAttrInst();
		logger.debug(list.size());
		this.attrInstList=list;
	}
	
	public void onSetAttrInstAsdef(){//用默认值，即刚开始用的那个值
		ArrayList<AttrInst> list=this.attrInstList;
		logger.debug(list.size());
		this.attrInstList=list;
		// Passes the same stored list as onSetAttrInst, but with true as the second argument.
		attrBox.setAttrInst(list,true);
	}
	
	public void onReset(){
		attrBox.reset();
	}
	
	public void onSetAttrInst(){
		ArrayList<AttrInst> list=this.attrInstList;
		logger.debug(list.size());
		this.attrInstList=list;
		attrBox.setAttrInst(list);
	}
	
	public void onCleanAttrInst(){
		logger.debug("demo clean");
		attrBox.clean();
	}
}
