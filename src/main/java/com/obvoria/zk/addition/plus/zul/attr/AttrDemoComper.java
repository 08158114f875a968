package com.obvoria.zk.addition.plus.zul.attr;

import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrWind;

import java.util.ArrayList;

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
	 * Wired by the composer to the component with id attrBox.
	 */
	private AttrExt attrBox;
	/**
	 * Starts empty, so onSetAttrInst before onGetAttrInst passes an empty list.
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
		return null;
	}
	
	public AttrWind getAttrSpec2tab(){
		return null;
	}
	
	public void onGetAttrInst(){//得到控件填入的属性值
		ArrayList<AttrInst> list=attrBox.getAttrInst();
		logger.debug(list.size());
		// This stored list is what onSetAttrInst and onSetAttrInstAsdef later reapply.
		this.attrInstList=list;
	}
	
	public void onSetAttrInstAsdef(){//用默认值，即刚开始用的那个值
		ArrayList<AttrInst> list=this.attrInstList;
		logger.debug(list.size());
		this.attrInstList=list;
		// Same list as onSetAttrInst, but passed with the flag set to true.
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
