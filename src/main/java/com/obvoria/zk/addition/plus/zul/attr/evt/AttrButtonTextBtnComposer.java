/*
 * Drives a pick-from-popup field laid out in an Hbox. The composed component's grandparent is kept
 * as hbox, and AttrButtonTextComp finds the textbox and buttons inside it. A click opens a popup
 * window. The window is reused if the pop-parent span already holds one, or is created from
 * TEST_ZUL with this composer as the callback. The popup answers through callback, which writes
 * the choice into the textbox. initParams must run before any getter, since every getter reads
 * hbox.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.callback.EvtCallback;
import com.obvoria.zk.addition.plus.callback.impl.EvtCallbackImpl;
import com.obvoria.zk.addition.plus.utils.ZkWindUtil;
import com.obvoria.zk.addition.plus.zul.ErrorBox;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextBtnIntf;
import com.obvoria.zk.addition.plus.zul.attr.bean.ButtonTextDataVo;
import com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrRtimeBaseComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrButtonTextComp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 * 弹窗选择组件（按钮、文本框）
 */
public class AttrButtonTextBtnComposer extends AttrRtimeBaseComposer implements AttrButtonTextBtnIntf, EvtCallback {
	//版本信息
	private static final long serialVersionUID = 4579587521568091904L;
	//测试弹出框
	private static final String TEST_ZUL = "/mod_order/attrcomp/demo_btn_comp.zul";
	/**
	 * Key passed to EvtCallbackImpl.newArg together with this composer when the popup window is
	 * created.
	 */
	public static final String ATTR_CALLBACK = "attr_callback";
	//重置按钮不显示
	public static final String TAG_HIDE_RESET_BTN = "TAG_HIDE_RESET_BTN";
	//位置
	public static final String POSITON_TOP_PX = "24px";

	//属性组件 hbox
	private Hbox hbox;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	/**
	 * The parent step runs first, then initParams caches hbox, so the getters work only after this
	 * returns.
	 */
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		//1、调用父类基础
		super.doAfterCompose(comp);
		//2、初始化组件
		initParams(comp);
	}

	//初始化参数
	public void initParams(Component comp) {
		//属性组件 hbox
		hbox = (Hbox) comp.getParent().getParent();
	}

	//1、输入框点击，弹出
	public void onClick() {
		//弹出框
		onShowWind();
	}

	//2、创建组件 打开兄组件窗口
	public void onShowWind() {
		//参数
		Map<String, Object> args = EvtCallbackImpl.newArg(ATTR_CALLBACK, this);
		//调用者 组件的uuid
		args.put("callfromid", self.getUuid());
		//检查弹出框父组件下窗口是否已经存在，不存在则创建window组件
		Window win = getPreWind();
		// A window left in the pop-parent span is reused and keeps its state between openings.
		// Only when none exists is a new one built, with args carrying the callback and the
		// caller's uuid.
		if (win == null) {
			win = (Window) Executions.createComponents(TEST_ZUL, null, args);
		}
		openWind(win, ZkWindUtil.WIN_MAX_SIZE);

	}

	/**
	 * With no parameters the URL is used as is. Parameters already holding a '?' anywhere are
	 * appended raw, and others get a '?' inserted. For example, "/a.zul" with "?x=1" or "x=1" both
	 * give "/a.zul?x=1".
	 */
	public Component createComponents(String zulUrl, Component parentComp, Map<String, Object> args, String strParams) {
		if (StrUtil.isNullOrEmpty(strParams)) {
			return ZkWindUtil.createComponentsWithUrlParams(parentComp, zulUrl, args);
		} else {
			if ((strParams + "").indexOf("?") > -1) {
				return ZkWindUtil.createComponentsWithUrlParams(parentComp, zulUrl + strParams, args);
			} else {
				return ZkWindUtil.createComponentsWithUrlParams(parentComp, zulUrl + "?" + strParams, args);
			}
		}
	}

	// 选择后，结果数据填充组件
	@Override
	public void doFillReturnData(ButtonTextDataVo btdv) {
		Textbox textbox = getTextbox();
		// A reset clears the text and both value attributes. Otherwise the text shows the label,
		// or the name when the label is null, and the id and data object stay as attributes for
		// later reads.
		if (btdv.isReset()) {
			textbox.setValue("");
			textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_ID);
			textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT);
		} else {
			textbox.setValue((btdv.getValueLabel() == null) ? btdv.getValueName() : btdv.getValueLabel());
			textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_ID, btdv.getValueId());
			textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT, btdv.getData());
		}
	}

	// 选择后，结果数据显示组件
	@Override
	public void doShowReturnData(ButtonTextDataVo btdv) {
		// Behaves exactly like doFillReturnData in both the reset and the filled case.
		Textbox textbox = getTextbox();
		if (btdv.isReset()) {
			textbox.setValue("");
			textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_ID);
			textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT);
		} else {
			textbox.setValue((btdv.getValueLabel() == null) ? btdv.getValueName() : btdv.getValueLabel());
			textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_ID, btdv.getValueId());
			textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT, btdv.getData());
		}
	}

	//2、测试回调方法
	@Override
	public void callback(Object object) {
		//回调数据填充
		if (null != object && object instanceof ButtonTextDataVo) {
			// Reached only for a ButtonTextDataVo; null and other objects are ignored without
			// error.
			ButtonTextDataVo btdv = (ButtonTextDataVo) object;
			doFillReturnData(btdv);
		}

	}

	public Hbox getHbox() {
		return hbox;
	}

	/**
	 * Each getter below looks up its part inside hbox through AttrButtonTextComp, so none is
	 * usable before initParams has set hbox.
	 */
	public Textbox getTextbox() {
		return AttrButtonTextComp.getTextbox(getHbox());
	}

	public Button getAutoNbrBtn() {
		return AttrButtonTextComp.getAutoNbrBtn(getHbox());
	}

	public Button getOccupyBtn() {
		return AttrButtonTextComp.getOccupyBtn(getHbox());
	}

	public Button getWriteCardBtn() {
		return AttrButtonTextComp.getWriteCardBtn(getHbox());
	}

	public Button getMainButton() {
		return AttrButtonTextComp.getButton(getHbox());
	}

	public Button getImgButton() {
		return AttrButtonTextComp.getImgbtn(getHbox());
	}

	public void setHbox(Hbox hbox) {
		this.hbox = hbox;
	}

	/**
	 * 类型id
	 *
	 * @return buttontext textimg
	 */
	public String getBtnType() {
		// The textimg attribute on the composed component selects the inline layouts in openWind;
		// without it the window opens modal.
		if (self.hasAttribute("textimg")) {
			return "textimg";
		} else {
			return "buttontext";
		}
	}

	/**
	 * 打开兄弟组件窗口
	 *
	 * @param win 窗口
	 */
	public void openWind(Window win, int size) {
		// Size only: width and height stay null, so the size-based ZkWindUtil call is used. The
		// other overloads pass -1 as size when they give width and height.
		openWind(win, size, null, null, null);
	}

	/**
	 * 打开兄弟组件窗口
	 *
	 * @param win 窗口
	 */
	public void openWind(Window win, String sw, String sh) {
		openWind(win, -1, sw, sh, null);
	}

	/**
	 * 打开兄弟组件窗口
	 *
	 * @param win   窗口
	 * @param title 窗口title,描述信息，不为空时显示，为""时不显示
	 */
	public void openWind(Window win, int size, String title) {
		openWind(win, size, null, null, title);
	}

	/**
	 * 打开兄弟组件窗口
	 *
	 * @param win   窗口
	 * @param title 窗口title,描述信息，不为空时显示，为""时不显示
	 */
	public void openWind(Window win, String sw, String sh, String title) {
		openWind(win, -1, sw, sh, title);
	}

	/**
	 * A non-null title is always set. For textimg buttons, cp_style on hbox picks the layout.
	 * "textimg" overlaps at the parent, "textimg_center" overlaps centred, and "textimgpop_center"
	 * pops up centred. Any other value pops up at the parent, including a missing attribute, which
	 * reads as "null". Each of these layouts moves the window into the pop-parent span at top
	 * 24px, and both popup layouts make it unclosable.
	 */
	private void openWind(Window win, int size, String sw, String sh, String title) {
		if (title != null) {
			win.setTitle(title);
		}
		win.setBorder("normal");
		if ("textimg".equals(getBtnType())) {
			String dstyle = getHbox().getAttribute("cp_style") + "";
			if (dstyle.equals("textimg")) {
				win.setParent(AttrButtonTextComp.getPopParent(getHbox()));
				win.setPosition("parent");
				win.setTop(POSITON_TOP_PX);
				// The width and height strings are used as soon as either is non-null; size is
				// used only when both are null.
				if (sw == null && sh == null) {
					ZkWindUtil.doOverlapped(win, size);
				} else {
					ZkWindUtil.doOverlapped(win, sw, sh);
				}
				// A title of exactly "" removes the border set above, while a null title leaves it
				// normal.
				if (title != null && "".equals(title)) {
					win.setBorder("none");
				}
			} else if (dstyle.equals("textimg_center")) {
				win.setParent(AttrButtonTextComp.getPopParent(getHbox()));
				win.setPosition("center");
				win.setTop(POSITON_TOP_PX);
				if (sw == null && sh == null) {
					ZkWindUtil.doOverlapped(win, size);
				} else {
					ZkWindUtil.doOverlapped(win, sw, sh);
				}
				if (title != null && "".equals(title)) {
					win.setBorder("none");
				}
			} else if (dstyle.equals("textimgpop_center")) {
				win.setParent(AttrButtonTextComp.getPopParent(getHbox()));
				win.setPosition("center");
				win.setTop(POSITON_TOP_PX);
				if (sw == null && sh == null) {
					ZkWindUtil.doPopup(win, size);
				} else {
					ZkWindUtil.doPopup(win, sw, sh);
				}
				if (title != null && "".equals(title)) {
					win.setBorder("none");
				}
				win.setClosable(false);
			} else {
				win.setParent(AttrButtonTextComp.getPopParent(getHbox()));
				win.setPosition("parent");
				win.setTop(POSITON_TOP_PX);
				if (sw == null && sh == null) {
					ZkWindUtil.doPopup(win, size);
				} else {
					ZkWindUtil.doPopup(win, sw, sh);
				}
				if (title != null && "".equals(title)) {
					win.setBorder("none");
				}
				win.setClosable(false);
			}
		} else {
			// Modal display ignores cp_style and keeps the normal border even for an empty title.
			if (sw == null && sh == null) {
				ZkWindUtil.doModal(win, size);
			} else {
				ZkWindUtil.doModal(win, sw, sh);
			}
		}
	}

	/**
	 * 获取弹出框的组件
	 */
	public Window getPreWind() {
		// The span's last child is taken as the window to reuse. Null is returned when the span is
		// missing or has no children.
		Span span = AttrButtonTextComp.getPopParent(getHbox());
		if (span != null) {
			List<Component> list = span.getChildren();
			if (list != null && list.size() > 0)
				return (Window) span.getLastChild();
		}
		return null;
	}

	@Override
	public void beforeValidateExec() {
		//不需要处理
	}

	@Override
	public Component getRootComp() {
		// Reports hbox, not the composed component itself, as the root.
		return this.getHbox();
	}

	@Override
	public void onInitVal(Event event) {
		// Runs the base initVal, which does nothing unless a subclass overrides it.
		initVal();

	}

	public void resetMustRule(boolean ruleFlag) {
		//重置必填校验
		AttrCompUtil.resetMustRule(getHbox(), ruleFlag);

	}

	/**
	 * Sends onClick to self synchronously, so the popup opens just as on a real click.
	 */
	public void onAutoClick(Event event) {
		//弹出框
		Events.sendEvent("onClick", self, null);

	}

	/**
	 * Parses cp_arg as "&"-separated pairs. For example, "x=1&y=2" gives {x=1, y=2}, a pair
	 * without "=" or a value gives an empty value, and a repeated key keeps its last value.
	 */
	public Map<String, String> getParam2Args() {
		// Each pair splits at its first '=' only, so "a=b=c" maps a to "b=c"; reading hbox here
		// needs initParams to have run.
		Map<String, String> result = new HashMap<String, String>();
		String url = StrUtil.strnull(hbox.getAttribute("cp_arg"));
		if (!"".equals(url)) {
			String[] urlSplit = url.split("&");
			for (int i = 0; i < urlSplit.length; i++) {
				String[] pair = urlSplit[i].split("=", 2);
				result.put(pair[0], pair.length > 1 ? pair[1] : "");
			}
		}
		return result;
	}

	public void checkProperty(String rs) {
		// A null or empty message does nothing; otherwise the text is cleared before the message
		// is shown on the textbox's message component.
		if (!StrUtil.isNullOrEmpty(rs)) {
			//清空数据
			getTextbox().setValue("");
			ErrorBox.newInstance().showError(AttrCompFactory.getInstByComponent(getTextbox()).getMsgComp(getTextbox()), rs);
		}
	}


	public Button getOldNbrBtn() {
		return AttrButtonTextComp.getOldNbrBtn(getHbox());
	}

	public Button getMoveAccNbrBtn() {
		return AttrButtonTextComp.getMoveAccNbrBtn(getHbox());
	}

	public Button getClearBtn() {
		return AttrButtonTextComp.getClearBtn(getHbox());
	}
}
