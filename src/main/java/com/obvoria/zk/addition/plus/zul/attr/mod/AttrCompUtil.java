/*
 * Reads and writes the cp_* attributes that attribute components keep on ZK components, and walks
 * the component tree upward. getAttrExtComp finds the enclosing panel by the cp_attrwin marker,
 * and getSupCompRootByMode finds the nearest ancestor of a given display type; both stop after
 * MAX_LENGTH steps. getEqualAttrTmpl matches a template tree against a component's cp_idx and
 * cp_type. resetMustRule adds, updates or empties the red required marker.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

/**
 * Description: AttrComp公用方法提取类
 * 
 */
public final class AttrCompUtil {

	/**
	 * Caps every upward walk; a chain longer than 50000 ancestors ends the search with null.
	 */
	private final static int MAX_LENGTH = 50000;
	private final static String ATTREXT_CATTR = "cp_attrwin";

	/**
	 * 私有构造函数，外围不得调用本方法
	 */
	private AttrCompUtil() {
	}

	/**
	 * 获取指定AttrComp组件，对应视图的父容器
	 * 
	 * @param comp
	 *            AttrComp组件对应的视图
	 * @return 对应视图父容器
	 */
	public static AttrExt getAttrExtComp(Component comp) {
		if (comp == null) {
			return null;
		}
		Component pcomp = comp;

		for (int i = 0; i < MAX_LENGTH; i++) {
			// 已搜索到顶部仍未找到
			if (pcomp == null) {
				break;
			}
			// The first component carrying the marker, starting with comp itself, is returned; it
			// must implement AttrExt or the cast throws ClassCastException.
			if (pcomp.getAttribute(ATTREXT_CATTR) != null) {
				return (AttrExt) pcomp;
			}
			pcomp = pcomp.getParent();
		}
		return null;
	}

	/**
	 * 获取视图对应的AttrId
	 * 
	 * @param comp
	 *            视图
	 * @return AttrId
	 */
	public static long getAttrCompAttrId(Component comp) {
		return NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
	}

	/**
	 * 获取视图对应的AttrInstId
	 * 
	 * @param comp
	 * @return
	 */
	public static long getAttrCompAttrInstId(Component comp) {
		// Without the attribute the result is 0, and the text "null" is never parsed.
		if (comp.hasAttribute("cp_attr_instid")) {
			return NumUtils.toLong("" + comp.getAttribute("cp_attr_instid"));
		} else {
			return 0;
		}
	}

	public static long getAttrCompIdx(Component comp) {
		if (comp.hasAttribute("cp_idx")) {
			return NumUtils.toLong(comp.getAttribute("cp_idx") + "");
		} else {
			return 0;
		}
	}
	
	/**
	 * 将视图上的模板信息复制到AttrInst
	 *
	 * @param attrInst
	 * @param comp
	 */
	public static void copyTmplInfo(AttrInst attrInst, Component comp) {
		if (attrInst == null) {
			return;
		}
		if (comp == null) {
			return;
		}
		// javacode
		if (!"".equals(AttrUtil.strnull(comp.getAttribute("cp_javacode") + "", ""))) {
			attrInst.setJavaCode(comp.getAttribute("cp_javacode") + "");
		}
	}

	public static Object getAttrInstData(Component comp) {
		if (comp != null) {
			return comp.getAttribute("cp_data");
		}
		return null;
	}

	public static void bindData(Object data, Component comp) {
		// Null data is ignored, so this cannot clear a binding; clearData does that and also drops
		// the instance id.
		if (data != null && comp != null) {
			comp.setAttribute("cp_data", data);
		}
	}

	public static void clearData(Component comp) {
		if (comp != null) {
			comp.removeAttribute("cp_data");
			comp.removeAttribute("cp_attr_instid");
		}
	}

	/**
	 * 获取与视图保持一致的AttrTmpl模板
	 * 
	 * @param attrTmpl
	 * @param comp
	 * @return
	 */
	public static AttrTmpl getEqualAttrTmpl(AttrTmpl attrTmpl, Component comp) {
		if (attrTmpl == null || comp == null) {
			return null;
		}
		// Both the index and the display type must match. For a template with idx 3 and mode
		// "text", a component with cp_idx 3 and cp_type "text" matches, but one with cp_type
		// "combo" does not.
		if (attrTmpl.getIdx() == NumbericUtil.toLong(comp.getAttribute("cp_idx") + "")
				&& (attrTmpl.getDisplayMode() != null && attrTmpl.getDisplayMode().equals(
						comp.getAttribute("cp_type") + ""))) {
			return attrTmpl;
		}
		if (attrTmpl.getAttrTmplList() != null) {
			// Children are searched depth first in list order, and the first match anywhere wins.
			for (AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()) {
				AttrTmpl subRet = getEqualAttrTmpl(subAttrTmpl, comp);
				if (subRet != null) {
					return subRet;
				}
			}
		}
		return null;
	}

	/**
	 * 是否必采
	 * 
	 * @param cantNull
	 */
	public static String getStrCantNull(boolean cantNull) {
		// These strings pair with isCantNull, which treats only the exact text "TRUE" as required.
		return cantNull ? "TRUE" : "FALSE";
	}

	public static String getCompName(Component rootComp) {
		if (rootComp != null && rootComp.hasAttribute("cp_cname")) {
			return rootComp.getAttribute("cp_cname") + "";
		}
		return "";
	}

	public static boolean isCantNull(Component rootComp) {
		if (rootComp != null && rootComp.hasAttribute("cp_cantnull")) {
			return "TRUE".equals(rootComp.getAttribute("cp_cantnull") + "");
		}
		return false;
	}

	public static List<RetVO> getRetVoList(String type, String retMsg, Component rootComp) {
		RetVO retVo = new RetVO();
		retVo.setResult(type);
		retVo.setRetMsg(retMsg);
		retVo.setObject(rootComp);
		List<RetVO> list = new ArrayList<RetVO>();
		list.add(retVo);
		return list;
	}

	public static void setCompAttr(Component comp, String tag, Object obj) {
		// A null value leaves any existing attribute in place.
		if (comp != null && obj != null) {
			comp.setAttribute(tag, obj);
		}
	}

	public static String getCompAttrStr(Component comp, String tag) {
		if (comp != null && comp.hasAttribute(tag)) {
			return comp.getAttribute(tag) == null ? null : comp.getAttribute(tag) + "";
		}
		return null;
	}

	/**
	 * 获取视图的展示类型
	 *
	 * @param comp
	 * @return
	 */
	public static String getAttrCompMode(Component comp){
		// A missing cp_type yields the text "null" rather than null.
		return comp.getAttribute("cp_type")+"";
	}
	
	public static void resetMustRule(Component root,boolean ruleFlag) {
		if(root == null){
			return;
		}
		Span span = null;
		// The marker is looked for in the fifth child of the root's first child, then in the
		// fourth. The first child must have at least five children, since get(4) is evaluated
		// first.
		if (root.getFirstChild().getChildren().get(4) instanceof Span) {
			span = (Span) root.getFirstChild().getChildren().get(4);

		} else if (root.getFirstChild().getChildren().get(3) instanceof Span) {
			span = (Span) root.getFirstChild().getChildren().get(3);
		}
		if (span != null) {
			// With no label yet, one is added only when the rule is on; an existing label is set
			// to a red asterisk or emptied, never removed.
			if (span.getFirstChild() == null) {

				if (ruleFlag) {
					Label label = new Label();
					label.setValue(" *");
					label.setStyle("color:red;");
					label.setParent(span);
				}
			} else {
				Label label = (Label) span.getFirstChild();
				if(ruleFlag){
					label.setValue(" *");
					label.setStyle("color:red;");
				}else{
					label.setValue("");
				}
			}
		}
	}
	
	/**
	 * @description: 查找本组件的某个父组件
	 **/
	public static Component getSupCompRootByMode(Component thisComp,String fMode) {
		if(thisComp == null){
			return null;
		}
		Component theComp = thisComp;
		// The walk starts at thisComp itself. Reaching an AttrExt ends the search with null even
		// if that AttrExt has the wanted type, so the search never goes above the enclosing panel.
		for(int i=0;i<MAX_LENGTH;i++){
			// Tricky code，如果已经搜到顶部那么此处将跳出
			if (theComp == null){
				break;
			}
			// 如果搜索到AttrExt则直接跳出
			if (theComp instanceof AttrExt){
				theComp = null;
				break;
			}
			// 如果当前组件添加了标签那么对其进行操作
			if (theComp.hasAttribute("cp_type")) {
				String theIMode = AttrCompUtil.getAttrCompMode(theComp);
				if (theIMode.equals(fMode)) {
					return theComp;
				}
			}
			theComp = theComp.getParent();
		}
		return null;
	}
	
}
