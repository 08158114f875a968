/*
 * Decides whether a batch of RetVO results needs a message window, and turns a list of results
 * into a field validation error. validateBatch counts the entries across every non-null data list.
 * With no entries it runs the submit listener at once and returns true. Otherwise it opens
 * attr_msg.zul as an AttrMsgExt, hands it the list and the listeners, and returns false, leaving
 * the decision to that window's submit or cancel. validateThrow attaches its error to an input
 * component found by a bounded depth-first search.
 */
package com.obvoria.zk.addition.plus.zul.attr.msg;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.ZkWindUtil;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;

/**
 * 用于弹出式返回多次结果的处理
 * 
 * 对应AttrMsgExt类
 *
 */
@SuppressWarnings("rawtypes")
public final class AttrMsgSupport {

	private AttrMsgSupport() {

	}

	public static boolean validate(RetVO retVo, EventListener submitListener, EventListener cancelListener) {
		List<RetVO> retVoList = new ArrayList<RetVO>();
		retVoList.add(retVo);
		return validateBatch(retVoList, submitListener, cancelListener);
	}

	public static boolean validateBatch(List<RetVO> retVoList, EventListener submitListener, EventListener cancelListener) {

		boolean retIsTrue = false;

		try {
			int msgVoSum = 0;
			if (retVoList != null) {
				for (RetVO retVo : retVoList) {
					if (retVo == null || retVo.getDataList() == null) {
						continue;
					}
					for (Object oSubRetVo : retVo.getDataList()) {
						// Only the count matters, so null elements inside a data list are counted
						// too.
						msgVoSum++;
					}
				}

			}

			if (msgVoSum < 1) {
				if (submitListener != null) {
					submitListener.onEvent(null);
				}
				retIsTrue = true;
			} else {
				AttrMsgExt ruleInfoExt = (AttrMsgExt) Executions.createComponents("/public/zul/comp/attr_msg.zul", null, null);
				ruleInfoExt.setRetVoList(retVoList);
				ruleInfoExt.setSubmitListener(submitListener);
				ruleInfoExt.setCancelListener(cancelListener);
				// display must come after the setters, because it reads the list while it builds
				// rows.
				ruleInfoExt.display();
				ZkWindUtil.doModal(ruleInfoExt, ZkWindUtil.WIN_MIN_SIZE);
				ruleInfoExt.setSizable(true);
				ruleInfoExt.setClosable(false);
			}

			return retIsTrue;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RtManagerException(ex);
		}

	}

	public static void validateThrow(List<RetVO> valiRetVo, Component attrComp) {
		if (valiRetVo == null || valiRetVo.size() <= 0) {
			return;
		}
		StringBuffer sbuf = new StringBuffer();
		for (RetVO ret : valiRetVo) {
			// Each message is followed by a newline, so messages A and B give "A\nB\n". Every
			// entry must be non-null.
			sbuf.append(ret.getRetMsg() + "\n");
		}
		throw new WrongValueException(getInputComp(attrComp), sbuf.toString());
	}

	public static Component getInputComp(Component comp) {
		Component ret = getInputComp(comp, 0, 3);
		// Falls back to comp itself when no input component lies within the search depth, so the
		// error always has a target.
		return ret == null ? comp : ret;
	}

	private static Component getInputComp(Component comp, int curdeep, int maxdeep) {
		// Depth 0 is comp itself and any depth above maxdeep stops the search. With maxdeep 3 it
		// checks comp and its descendants up to three levels below, and the first match in child
		// order wins.
		if (comp == null || curdeep > maxdeep) {
			return null;
		}
		if (isInputComp(comp)) {
			return comp;
		}
		if (comp.getChildren() != null) {
			for (Object subCompObject : comp.getChildren()) {
				if (subCompObject instanceof Component) {
					Component subComp = (Component) subCompObject;
					Component subRet = getInputComp(subComp, curdeep + 1, maxdeep);
					if (subRet != null) {
						return subRet;
					}
				}
			}
		}

		return null;
	}

	/**
	 * 判断是否是输入元件
	 */
	private static boolean isInputComp(Component comp) {
		if (comp == null) {
			return false;
		}
		if (comp instanceof Textbox || comp instanceof Intbox || comp instanceof Checkbox || comp instanceof Datebox || comp instanceof Timebox) {
			return true;
		}
		return false;
	}
}
