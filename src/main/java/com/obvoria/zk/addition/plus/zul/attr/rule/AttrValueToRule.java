/*
 * Checks one attribute value against an upper limit read from the root component's "cp_valto"
 * attribute, with one static method per value type. Each method starts from a TRUE result with an
 * empty message. It switches to FALSE, with a message naming the component and the limit, only
 * when the list is non-empty, the limit is non-null and does not start with "$", the first
 * instance's param1 is non-null, and that value is above the limit. The methods differ only in how
 * the two strings are compared: as strings, or after NumbericUtil conversion to int, long or
 * double.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;

/**
 * 类描述：属性值上限规则判断
 */
public final class AttrValueToRule {
	private AttrValueToRule(){}
	/**
	 * 字符串判断规则
	 * @param valList 属性值列表
	 * @param rootComp 主组件
	 * @return RetVO
	 */
	public static RetVO judge(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			// A null limit, or one starting with "$", skips the check entirely, so the value
			// passes whatever it holds.
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				// Only the first instance's param1 is checked; any later entries in the list are
				// never read.
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// String.compareTo orders by character codes, so "9" counts as above "10" and
					// "abd" as above "abc"; equal strings pass because only a result above zero
					// fails.
					if(inst.getParam1().compareTo(sSetTo)>0){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						// The message carries the raw limit text as it was read from the
						// component, not a converted number.
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 整数判断规则：整数比较
	 * @param valList 属性值列表
	 * @param rootComp 主组件
	 * @return RetVO
	 */
	public static RetVO judgeInt(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// Both sides go through NumbericUtil.toInt and are compared with ">", so the
					// result depends on what that conversion yields for each string; a value equal
					// to the limit passes.
					if(NumbericUtil.toInt(inst.getParam1())>NumbericUtil.toInt(sSetTo)){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 类型判断规则：长整型比较
	 * @param valList 属性值列表
	 * @param rootComp 主组件
	 * @return RetVO
	 */
	public static RetVO judgeLong(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// Same rule as judgeInt, but both strings are converted with
					// NumbericUtil.toLong before the comparison.
					if(NumbericUtil.toLong(inst.getParam1())>NumbericUtil.toLong(sSetTo)){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 类型判断规则：小数比较
	 * @param valList 属性值列表
	 * @param rootComp 主组件
	 * @return RetVO
	 */
	public static RetVO judgeDouble(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					if(NumbericUtil.toDouble(inst.getParam1())>NumbericUtil.toDouble(sSetTo)){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 日期规则验证
	 * @param valList
	 * @param rootComp
	 * @return
	 */
	public static RetVO judgeDate(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// Dates are compared as plain strings, which follows date order only when
					// value and limit share one fixed-width, zero-padded layout with the largest
					// unit first.
					if(inst.getParam1().compareTo(sSetTo)>0){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 日期时间规则验证
	 * @param valList
	 * @param rootComp
	 * @return
	 */
	public static RetVO judgeDatetime(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// Date-times are compared as plain strings, so the layout rule described for
					// judgeDate holds here too.
					if(inst.getParam1().compareTo(sSetTo)>0){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 时间规则验证
	 * @param valList
	 * @param rootComp
	 * @return
	 */
	public static RetVO judgeTime(ArrayList<AttrInst> valList,Component rootComp) {
		// 校验正常进行
		RetVO retVo = RetVO.newInstance("TRUE", "");
		//判断属性List是否有该字段
		if(valList!=null && valList.size()>0){
			//获取系统设置的标准值
			String sSetTo=AttrCompUtil.getCompAttrStr(rootComp,"cp_valto");
			if(sSetTo!=null && !StringUtils.startsWith(sSetTo,"$")){
				AttrInst inst=valList.get(0);
				if(inst.getParam1()!=null){
					// Times are compared as plain strings, so value and limit need the same
					// zero-padded layout for string order to match time order.
					if(inst.getParam1().compareTo(sSetTo)>0){//inst.getParam1()>sSetTo
						retVo.setResult("FALSE");
						retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)+"值超出最大值:"+sSetTo);				
					}
				}
			}
		}
		return retVo;
	}
	/**
	 * 密码规则验证
	 * @param valList
	 * @param rootComp
	 * @return
	 */
	public static RetVO judgePassword(ArrayList<AttrInst> valList,Component rootComp) {
		// Passwords get no rule of their own: the call is handed unchanged to judge, so string
		// ordering applies.
		return judge(valList,rootComp);
	}
	
	
}
