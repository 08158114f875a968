/*
 * Handles a password typed twice, with both textboxes found under the composed component's parent.
 * validate compares the entries and checks strength only for a changed, non-empty value, and
 * getValue turns a failure into a WrongValueException. onInitVal fills both boxes with a random
 * code. It does this at once, or through a confirmation popup when cp_arg is set.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vipass.WeakPassword;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrPasswordTwoIntf;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPasswordTwoComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 * 密码两次输入框
 */
public class AttrPasswordTwoComposer extends AttrBaseComposer implements AttrPasswordTwoIntf {

	private static final long serialVersionUID = 6326094864263772273L;
	//初始化密码弹出窗口
	private Window win;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}

	public void onCreate() {
	}

	@Override
	public RetVO validate() {
		// Null means valid. For example, "abc" against "abd" fails as a mismatch, and two empty
		// entries pass. An entry equal to the initial value skips the weak check.
		Component root = this.self.getParent();
		String oldVal = AttrPasswordTwoComp.getInitValue(root);
		String newVal = getTextbox().getValue() + "";
		String newValTwo = getTextboxTwo().getValue() + "";
		if (!newVal.equals(newValTwo)) {
			return RetVO.newInstance("FALSE", "两次密码输入不一致，请重新设置");
		} else {
			if (!"".equals(newVal)) {
				if (oldVal == null || !oldVal.equals(newVal)) {
					if (WeakPassword.isWeak(newVal)) {
						return RetVO.newInstance("FALSE", "密码设置过于简单，请重新设置");
					}
				}

			}
		}
		return null;
	}

	@Override
	public String getValue() {
		// Only a FALSE result throws, and the error is attached to the first textbox.
		RetVO valiVo = this.validate();
		if (valiVo != null) {
			if ("FALSE".equals(valiVo.getResult())) {
				throw new WrongValueException(this.getTextbox(), valiVo.getRetMsg());
			}
		}
		return getTextbox().getValue() + "";
	}

	@Override
	public String getRealValue() {

		// Unlike getValue, returns the entry without validating it.
		return getTextbox().getValue() + "";
	}

	public void onInitVal(Event event) {
		doInitVal();
	}

	public void onTextboxFocus(Event event) {
		if (event == null)
			return;
		// The event must be a ForwardEvent, otherwise the cast throws; the textbox comes from the
		// original event's target.
		ForwardEvent fevt = (ForwardEvent) event;
		Component oriComp = fevt.getOrigin().getTarget();
		if (oriComp != null && oriComp instanceof Textbox) {
			Textbox tb = (Textbox) oriComp;
			if (!StrUtil.isNullOrEmpty(tb.getValue())) {
				tb.setSelectedText(0, tb.getValue().length(), tb.getValue(), true);
			}
		}

	}

	public void onTextboxBlur(Event event) {
		// Posted, not sent, so the second box handles onChange after the current event finishes.
		Events.postEvent("onChange", this.getTextboxTwo(), null);
	}

	protected void doInitVal() {
		// Any non-null cp_arg, even an empty one, routes the code through the confirmation popup
		// instead of filling it at once.
		String ival = NumbericUtil.getRandomCode(6, false);
		Object obj = this.getTextbox().getParent().getParent().getAttribute("cp_arg");
		if (obj != null) {
			showInitPwd(ival);
		} else {
			getTextbox().setValue(ival);
			getTextboxTwo().setValue(ival);
			Events.postEvent("onChange", this.getTextboxTwo(), null);
		}

	}


	public void showInitPwd(String ival) {
		// Kept in the win field, which both button listeners read when detaching.
		win = new Window();
		win.setTitle("统一密码初始化");
		win.setWidth("195px");
		win.setHeight("90px");
		Div div = new Div();

		Div d1 = new Div();
		div.setStyle("margin:10px");
		Hbox sbox = new Hbox();
		Label l1 = new Label("密码:");
		Label l2 = new Label(ival);
		l1.setParent(sbox);
		l2.setParent(sbox);
		sbox.setParent(d1);

		Div di = new Div();
		di.setStyle("text-align:center;margin-top:10px;");
		Button btn = new Button("确定");
		String attrId = getTextbox().getParent().getParent().getAttribute("cp_attrid") + "";
		// Ids handed to ZKRebuildUuid for both buttons are built from the hbox's cp_attrid.
		ZKRebuildUuid.rebuildUuidById(btn, "btnPsw_" + attrId);

		Button cbtn = new Button("取消");
		ZKRebuildUuid.rebuildUuidById(cbtn, "cbtnPsw_" + attrId);


		cbtn.setStyle("margin-left:10px");
		btn.setParent(di);
		cbtn.setParent(di);

		d1.setParent(div);
		di.setParent(div);

		div.setParent(win);
		win.setParent(getTextbox().getParent());
		win.setPosition("center,center");
		win.doPopup();
		btn.addEventListener(Events.ON_CLICK, new EventListener() {

			@Override
			public void onEvent(Event event) throws Exception {
				// Confirm closes the popup, then fills both boxes and posts onChange, as doInitVal
				// does without a popup.
				win.detach();
				getTextbox().setValue(ival);
				getTextboxTwo().setValue(ival);
				Events.postEvent("onChange", getTextboxTwo(), null);
			}
		});
		cbtn.addEventListener(Events.ON_CLICK, new EventListener() {
			@Override
			public void onEvent(Event event) throws Exception {
				// Cancel closes the popup and leaves both boxes unchanged.
				win.detach();
			}
		});

	}


	protected Textbox getTextbox() {
		return AttrPasswordTwoComp.getTextbox(self.getParent());
	}

	protected Textbox getTextboxTwo() {
		return AttrPasswordTwoComp.getTextboxTwo(self.getParent());
	}

	public void onResetTetxboxTwo(Event e) {
		String ts1 = getTextbox().getValue();
		Textbox tb2 = this.getTextboxTwo();
		String ts2 = tb2.getValue();
		// strnull is applied only to the first value before comparing; a mismatch empties the
		// second box.
		if (!StrUtil.strnull(ts1).equals(ts2)) {
			tb2.setValue("");
		}
	}
}
