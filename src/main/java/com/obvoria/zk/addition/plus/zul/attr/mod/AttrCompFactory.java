/*
 * Maps display-type keys to shared AttrComp implementations and hands them out. getInst fills the
 * map on its first lookup, then resolves a key. getInstByComponent resolves the key from a
 * component's cp_type attribute but never fills the map itself, so it finds registered types only
 * after getInst or init has run. Unknown keys, a null component and a missing attribute all yield
 * the AttrNullComp instance instead of null, so callers can call through the result without a null
 * check.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod;

import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBandComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBatchWarperComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBusProcComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrButtonTextComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrCheckboxByInstComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrCheckboxComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrComboboxComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDateComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDatetimeComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDiscountComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDivComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDivExtComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrDoubleComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrGridComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrGroupboxComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrIntComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrLabelComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrLayoutComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMenuTextComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMoneyComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMultiCheckboxComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMultiSubComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrNullComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrNullValComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPanelComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPanelGridComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPasswordComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPasswordTwoComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrRadioComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrSelectTreeComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrSelectlistComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrShowSettingComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTabboxComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTabboxContentComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTabboxTbarComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTextComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTextInfoComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTimeComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTreeTabComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrWarperComp;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;

/**
 * Description: 所有AttrComp接口实现的工厂类
 * 
 */
public final class AttrCompFactory {

	/**
	 * 构造函数，外围不得调用本方法
	 */
	private AttrCompFactory() {
	}

	private static Logger logger = Logger.getLogger(AttrCompFactory.class);

	/**
	 * 公共组件Map
	 */
	private static final HashMap<String, AttrComp> COMP_MAP = new HashMap<String, AttrComp>();

	/**
	 * 具体注册方法，外围不得调用本方法
	 * 
	 * @param key
	 *            识别key
	 * @param ic
	 *            实现类
	 */
	public static void registComp(String key, AttrComp ic) {
		// A later registration under the same key replaces the earlier one, so running init twice
		// leaves the same mapping.
		COMP_MAP.put(key, ic);
	}

	/**
	 * 获取AttrComp实例对象，如果key没有对应实例，自动返回空视图
	 * 
	 * @param key
	 *            展示类型
	 * @return AttrComp
	 */
	public static AttrComp getInst(String key) {
		synchronized (COMP_MAP) {
			if (COMP_MAP == null || COMP_MAP.size() < 1) {
				// Lazy init on first lookup, once: other callers wait until the map is filled.
				init();
			}
		}
		// Each lookup logs the requested key at debug level before the match is known.
		logger.debug(key);
		// This lookup runs after the lock is released; only the initial fill is done under the
		// lock.
		if (COMP_MAP.containsKey(key)) {
			return COMP_MAP.get(key);
		}
		logger.debug("use null comp");
		// For example, getInst("abc") with no "abc" registered logs a note and returns
		// AttrNullComp.instance().
		return AttrNullComp.instance();
	}
	
	/**
	 * 获取AttrComp实例对象,根据组件属性，如果key没有对应实例，自动返回空视图
	 * 
	 * @param comp
	 * @return
	 */
	public static AttrComp getInstByComponent(Component comp){
		// A null component and a component without cp_type both end in the empty view.
		Object oMode = comp == null ? null : comp.getAttribute("cp_type");
		if (oMode == null) {
			logger.debug("use null comp");
			return AttrNullComp.instance();
		} else {

			// The attribute is turned into text with +"", so a non-String value is matched by its
			// toString text; an attribute "checkbox" picks the AttrCheckboxComp instance.
			if (COMP_MAP.containsKey(oMode+"")) {
				return COMP_MAP.get(oMode+"");
			}
			logger.debug("use null comp");
			return AttrNullComp.instance();
		}
	}

	/**
	 * 初始化：用户注册默认配置组件
	 */
	public static void init() {
		// Registers the built-in display types; both "null" and "nul" map to the empty view, while
		// "nullval" maps to its own implementation. Because it is public, it can be called
		// directly to fill the map before getInstByComponent is used.
		logger.debug("init");
		registComp("null", AttrNullComp.instance());
		registComp("nul", AttrNullComp.instance());
		registComp("nullval", AttrNullValComp.instance());
		// Container types such as warper, layout, grid and the tab types share one registry with
		// the input types below, so a key used twice keeps only the later implementation.
		registComp("warper", AttrWarperComp.instance());
		registComp("batchwarper", AttrBatchWarperComp.instance());
		registComp("layout", AttrLayoutComp.instance());
		registComp("multisub", AttrMultiSubComp.instance());
		registComp("grid", AttrGridComp.instance());
		registComp("panel", AttrPanelComp.instance());
		registComp("div", AttrDivComp.instance());
		registComp("panelgrid", AttrPanelGridComp.instance());
		registComp("groupbox", AttrGroupboxComp.instance());
		registComp("treetab", AttrTreeTabComp.instance());
		
		registComp("tabbox", AttrTabboxComp.instance());
		registComp("tabcontent", AttrTabboxContentComp.instance());
		registComp("tabtbar", AttrTabboxTbarComp.instance());
		
		registComp("label", AttrLabelComp.instance());
		registComp("band", AttrBandComp.instance());
		// AttrCheckboxComp, whose static helpers the checkbox composer also calls, is registered
		// under "checkbox".
		registComp("checkbox", AttrCheckboxComp.instance());
		registComp("combo", AttrComboboxComp.instance());
		registComp("date", AttrDateComp.instance());
		registComp("datetime", AttrDatetimeComp.instance());
		registComp("time", AttrTimeComp.instance());
		registComp("int", AttrIntComp.instance());
		registComp("selectlist", AttrSelectlistComp.instance());
		registComp("checkboxbyinst", AttrCheckboxByInstComp.instance());
		registComp("multicheckbox", AttrMultiCheckboxComp.instance());
		registComp("radio", AttrRadioComp.instance());
		registComp("text", AttrTextComp.instance());
		registComp("textinfo", AttrTextInfoComp.instance());
		
		registComp("buttontext", AttrButtonTextComp.instance());
		registComp("menutext", AttrMenuTextComp.instance());
		
		registComp("password", AttrPasswordComp.instance());
		registComp("passwordtwo", AttrPasswordTwoComp.instance());
		
		registComp("showset", AttrShowSettingComp.instance());
		
		//此处为注册的扩展Div组件类型
		registComp("divext", AttrDivExtComp.instance());
		registComp("busproc", AttrBusProcComp.instance());
		registComp("selecttree", AttrSelectTreeComp.instance());
		
		registComp("double", AttrDoubleComp.instance());
		
		registComp("money", AttrMoneyComp.instance());
		
		registComp("discount", AttrDiscountComp.instance());

	}

}
