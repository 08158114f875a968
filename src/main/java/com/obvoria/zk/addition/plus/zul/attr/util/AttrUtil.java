/*
 * Static helpers for attribute handling. They diff two lists of attribute instances by attrId in
 * both directions, replace null or blank strings, wrap a RetVO in a list, find the AttrBus of the
 * AttrExt returned for a component, and pass a div composer to a component's composer.
 */
package com.obvoria.zk.addition.plus.zul.attr.util;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.IAttrBusDextComposer;
import com.obvoria.zk.addition.plus.zul.attr.bus.IAttrBusDivComposer;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.Composer;

/**
 * 类描述：AttrUtil工具类
 */
public final class AttrUtil {
	private AttrUtil() {
	}
	
	/**
	 * 返回新列表中有而旧列表中没有的属性实例
	 */
	public static List<AttrInst> compareAttrInst(List<AttrInst> oldAttrInstList,
			List<AttrInst> newAttrInstList) {
		List<AttrInst> compareInstList = new ArrayList();
		AttrInst oldAttrInst = null;
		AttrInst newAttrInst = null;
		int oi;
		int ni;
		// A null list counts as empty, so a null old list returns every new instance.
		int oldsum = oldAttrInstList == null ? 0 : oldAttrInstList.size();
		int newsum = newAttrInstList == null ? 0 : newAttrInstList.size();
		// Each new instance is scanned against the whole old list, so the cost grows with the
		// product of the two sizes. For example, old ids {1,2} and new ids {2,3} return [3].
		for (ni = 0; ni < newsum; ni++) {
			newAttrInst = newAttrInstList.get(ni);
			for (oi = 0; oi < oldsum; oi++) {
				oldAttrInst = oldAttrInstList.get(oi);
				if (oldAttrInst.getAttrId() == newAttrInst.getAttrId()) {
					break;
				}
			}
			// The inner index reaches oldsum only when no break happened, meaning no old instance
			// shares this attrId; duplicates in the new list are each added.
			if (oi >= oldsum) {
				compareInstList.add(newAttrInst);
			}
		}

		return compareInstList;
	}

	/**
	 * 返回旧列表中有而新列表中没有的属性实例
	 */
	public static List<AttrInst> compareDelAttrInst(
			List<AttrInst> oldAttrInstList, List<AttrInst> newAttrInstList) {
		List<AttrInst> compareInstList = new ArrayList();
		AttrInst oldAttrInst = null;
		AttrInst newAttrInst = null;
		int oi;
		int ni;
		int oldsum = oldAttrInstList == null ? 0 : oldAttrInstList.size();
		int newsum = newAttrInstList == null ? 0 : newAttrInstList.size();
		for (oi = 0; oi < oldsum; oi++) {
			oldAttrInst = oldAttrInstList.get(oi);
			for (ni = 0; ni < newsum; ni++) {
				newAttrInst = newAttrInstList.get(ni);
				if (oldAttrInst.getAttrId() == newAttrInst.getAttrId()) {
					break;
				}
			}
			// Mirror of compareAttrInst: with old ids {1,2} and new ids {2,3} the result is [1].
			if (ni >= newsum) {
				compareInstList.add(oldAttrInst);
			}
		}

		return compareInstList;
	}
	

	/**
	 * 取代字符串空
	 * 
	 * @param str
	 *            输入串
	 * @param rpt
	 *            取代串
	 * @return 取代后串
	 */
	public static String strnull(String str, String rpt) {
		// The literal text "null", the empty string and blank text are replaced.
		if (str == null || str.equals("null") || str.equals("")
				|| str.trim().equals("")) { 
			return rpt;
		}

		// Non-blank input is returned trimmed, so " a " gives "a".
		return str.trim();
	}

	/**
	 * 压缩一个RetVO返回结果，压缩到一个List对象中。
	 */
	public static List<RetVO> tranRetVoToOneList(RetVO retVo) {
		List<RetVO> list=new ArrayList<RetVO>();
		list.add(retVo);
		return list;
	}
	
	/**
	 * 根据当前组件获得所在Component树中AttrExt的AttrBus
	 * @param comp 当前组件
	 * @return
	 */
	public static AttrBus getAttrBus(Component comp){
		Component attrExtComp=ComposerUtil.getSupExt(comp,AttrExt.class);
		// Null is returned both when getSupExt finds no AttrExt and when that AttrExt has no
		// AttrBus set.
		if(attrExtComp!=null){
			AttrExt attrExt=(AttrExt)attrExtComp;
			if(attrExt.getAttrBus()!=null){
				return attrExt.getAttrBus();
			}
		}
		return null;
	}
	
	/**
	 * 设置组件的DIV组件
	 * @param comp 当前组件
	 * @param attrBusDivComposer 实现IAttrBusDivComposer的对象
	 */
	public static void setAttrBusDivComposer(Component comp,IAttrBusDivComposer attrBusDivComposer){
		Composer composer=ComposerUtil.getComposer(comp);
		// instanceof is false for null or any other composer type, so in those cases nothing is
		// set and no error is raised.
		if(composer instanceof IAttrBusDextComposer){
			((IAttrBusDextComposer)composer).setAttrBusDivComposer(attrBusDivComposer);
		}
	}
}
