package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrButtonTextComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Textbox;

/*****************
 * 自封装 属性空间重置组件Composer
 */
public class AttrButtonTextRefreshBtnComposer extends AttrBaseComposer {

	//版本信息
	private static final long serialVersionUID = 1L;

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
		//初始化
		init(comp);
	}

	public void init(Component comp) {
		//组件初始化
		if (comp.getParent() != null && comp.getParent().getParent() != null) {

			// Hidden only when the grandparent is an Hbox carrying TAG_HIDE_RESET_BTN. The
			// attribute's value is not checked.
			if (comp.getParent().getParent() instanceof Hbox) {
				if (comp.getParent().getParent().hasAttribute(AttrButtonTextBtnComposer.TAG_HIDE_RESET_BTN)) {
					comp.setVisible(false);
				}
			}


		}
	}


	/**
	 * 重置操作，将选择的组件清空，下一次选择的时候不带原值。
	 */
	public void onClick() {

		Component hbox = self.getParent().getParent();
		if (hbox != null) {
			// The textbox of the row, found as AttrButtonTextComp lays it out. It is cleared the
			// same way as a reset in doFillReturnData.
			Textbox textbox = AttrButtonTextComp.getTextbox(hbox);
			if (textbox != null) {
				textbox.setValue("");
				textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_ID);
				textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT);
			}
		}


	}


}
