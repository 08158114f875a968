package com.obvoria.zk.addition.plus.zul.attr.mod;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

/**
 * @filename AttrComp.java
 * @Description Attr整体异步加载视图接口
 * 
 */
public interface AttrComp {


	/**
	 * 根据模板AttrTmpl获取XML视图，外部方法不得调用
	 * 
	 * @param attrExt 主面板
	 * @param tmpl 模板
	 * @param cont 父容器
	 */
	public void create(AttrExt attrExt,AttrTmpl tmpl,Component cont);

	/**
	 * 设置视图上的值
	 * @param attrExt
	 * @param warperComp
	 * @param lst
	 * @param targetIndexMap
	 */
	public void setValue(AttrExt attrExt,Component warperComp,List<AttrInst> lst,Map<String,Integer> targetIndexMap);

	/**
	 * 设置需要过滤的值
	 * @param attrExt
	 * @param warperComp
	 * @param removedLst
	 */
	public void setRemovedValue(AttrExt attrExt,Component warperComp,List<AttrInst> removedLst);

	/**
	 * 设置不能选择的值
	 * @param attrExt
	 * @param warperComp
	 * @param ext
	 */
	public void setDisabledValue(AttrExt attrExt,Component warperComp, List<AttrInst> ext);

	
	/**
	 * 设置组件的可见性
	 * @param warperComp
	 * @param targetIndexMap
	 */
	public void setAttrView(Component warperComp,Map<String, Integer> targetIndexMap);

	/**
	 * 设置组件值的校验
	 * @param warperComp
	 * @param constrainMap
	 */
	public void setAttrConstrain(Component warperComp, Map<Object, String> constrainMap);

	/**
	 * 设置组件的InstId
	 * @param attrExt
	 * @param comp
	 * @param instId
	 */
	public void setValueInstId(AttrExt attrExt,Component comp, long instId);

	/**
	 * 设置InstVal为传入的内容
	 * @param attrExt
	 * @param comp
	 * @param val
	 */
	public void setValueInstData(AttrExt attrExt,Component comp, Object val);

	/**
	 * 获取当前组件的值
	 * @param attrExt
	 * @param warperComp
	 * @return
	 */
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component warperComp);

	/**
	 * 获取没有通过校验的组件值
	 * @param attrExt
	 * @param warperComp
	 * @return
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,Component warperComp);

	/**
	 * 提示校验信息
	 * @param attrExt
	 * @param warperComp
	 * @return
	 */
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt,Component warperComp);

	/**
	 * 清除组件值，和视图归为初始状态
	 * @param attrExt
	 * @param root
	 */
	public void clean(AttrExt attrExt,Component root);
	/**
	 * Template-based counterpart of getNullValue(AttrExt, Component). It takes an AttrTmpl instead
	 * of a built view component.
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,AttrTmpl tmpl);

	/**
	 * 刷新子组件视图
	 * @param attrExt
	 * @param attr
	 * @param subAttrs
	 * @param rootComp
	 */
	public void reCreateSub(AttrExt attrExt,AttrTmpl attr,List<AttrTmpl> subAttrs,Component rootComp);

	/**
	 * Finds components under comp by attribute id. It returns a list because more than one
	 * component may match.
	 */
	public List<Component> getComp(AttrExt attrExt, Component comp,long attrId);
	
	/**
	 * The same lookup keyed by a string value. A numeric id passed as text reaches this overload,
	 * not the long one.
	 */
	public List<Component> getComp(AttrExt attrExt, Component comp,String value);

	/**
	 * 为组件设置工具展示栏
	 * @param rootDiv
	 * @param editAble
	 * @param attr
	 * @return
	 */
	public Div createToolbox(Component rootDiv,boolean editAble ,AttrTmpl attr);

	/**
	 * 设置组件状态：可用or不可用
	 * @param attrExt
	 * @param rootComp
	 * @param dis
	 */
	public void setDisabled(AttrExt attrExt, Component rootComp,boolean dis);
	
	/**
	 * 设置组件状态：是否隐藏
	 * @param attrExt
	 * @param rootComp
	 * @param visible
	 */
	public void setVisible(AttrExt attrExt, Component rootComp,boolean visible);
	
	/**
	 * 在组件上执行操作
	 * @param attrExt
	 * @param rootComp
	 * @param listener
	 */
	public void exec(AttrExt attrExt, Component rootComp,AttrExecListener listener);
	
	/**
	 * 校验用
	 * 
	 * @param attrExt
	 * @param rootComp
	 */
	public List<RetVO> validate(AttrExt attrExt, Component rootComp);
	
	/**
	 * 刷新文本按钮的按钮文字内容
	 * 
	 * @param attrExt
	 * @param rootComp
	 * @param newValueList
	 */
	public void refreshButtonText(AttrExt attrExt, Component rootComp,List<AttrInst> newValueList);
	
	/**
	 * Returns the component that shows messages for rootComp. Callers reach this through the
	 * factory, so unknown types get the AttrNullComp behaviour.
	 */
	public Component getMsgComp(Component rootComp);
	
}
