/*
 * Window whose content is built from a zul template: the css box by default, or a path passed in
 * such as ZUL_SALE. Child components are then wired into fields, and their events are forwarded to
 * methods named with the '$' separator.
 */
package com.obvoria.zk.addition.plus.zul.cssipt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zul.Window;

/** cs ipt控件，按指定的zul模板创建内容
 */
public class CssiptExt extends Window implements IdSpace {

	private static final long serialVersionUID = -8006322642378758495L;
	private static Logger logger = LoggerFactory.getLogger(CssiptExt.class);

	private String zulTmpl ="/public/zul/comp/cssipt/css_box.zul";
	public static String ZUL_SALE = "/public/zul/comp/cssipt/sale_css_box.zul";


	public CssiptExt(){
		Executions.createComponents(zulTmpl, this, null);
		Components.wireVariables(this, this);
		Components.addForwards(this, this, '$');
	}
	public CssiptExt(String csszul){
		zulTmpl=csszul;
		Executions.createComponents(zulTmpl, this, null);
		Components.wireVariables(this, this);
		Components.addForwards(this, this, '$');
	}
}
