/*
 * Autocomplete input built from a zul template: a bandbox whose popup holds a listbox. Each
 * keystroke forwards onChanging to onChangingBandbox, which asks the AutoQueryIntf for matching
 * strings, then fills and opens the list. A click on the list forwards to onClickListbox, which
 * closes the popup and sends ON_SELECTED_ITEM with the chosen value. The page sets the query and
 * the minimum input length beforehand.
 */
package com.obvoria.zk.addition.plus.zul.combobox;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.utils.zul.ListboxUtils;
import com.obvoria.zk.addition.plus.zul.bandbox.BandboxHint;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Bandpopup;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Span;

/** 自动补完combobox控件，选中列表项后发送ON_SELECTED_ITEM事件
 * <p>java格式：
 * <p>comboboxAutoComplete.addEventListener(ComboboxAtc.ON_SELECTED_ITEM,new EventListener(){
 *		public void onEvent(Event event) throws Exception {
 *			Messagebox.show("selectd="+event.getData());
 *		}});
 * <p>
 * <strong><font color="#AAAAFF">注意</font></strong>
 * <p>输入内容长度超过autoBeginSize时才开始补完<br>
 * <p>
 *
 */
public class ComboboxAtc extends Span implements IdSpace
{
	private static final long serialVersionUID = 1871989955146993326L;

	public static final String ON_SELECTED_ITEM = "onSelectedItemEvt";

	private final String zulTmpl = "/public/zul/comp/combobox_atc.zul";

	private Bandbox bandbox;

	private Listbox listbox;

	public ComboboxAtc()
	{
		Executions.createComponents(zulTmpl, this, null);
		Components.wireVariables(this, this);
		Components.addForwards(this, this, '$');
		bandbox=(Bandbox)this.getFirstChild();
		// The template must place the listbox as the first child of the bandbox's first child, the
		// popup that setPopWidth resizes.
		listbox=(Listbox)bandbox.getFirstChild().getFirstChild();

		bandbox.addForward("onChanging",this,"onChangingBandbox");
		listbox.addForward("onClick",this,"onClickListbox");

	}


	public void onCreate()
	{
	}

	public void onChangingBandbox(Event event)
	{
		ForwardEvent fevt = (ForwardEvent)event;
		InputEvent   ievt =(InputEvent)fevt.getOrigin();
		if (null != autoQuery && null != ievt) {
			String  val = ievt.getValue();
			// The input must be strictly longer than autoBeginSize: with 2, "ab" hides the list
			// and "abc" runs the query.
			if (null != val && val.length() > autoBeginSize) {
				List<String> slist = autoQuery.onQuery(val);
				ListboxUtils.render(listbox,slist);
				// An empty result hides the list instead of opening an empty popup.
				if (null != slist && slist.size() > 0) {
					listbox.setVisible(true);
					bandbox.open();
				} else {
					listbox.setVisible(false);
				}
			} else {
				listbox.setVisible(false);
			}
		}
	}

	public void onClickListbox(Event event)
	{
		Listitem item = listbox.getSelectedItem();
		if(null != item)
		{
			String val = StrUtil.strnull(item.getValue());
			bandbox.close();
			// Sent synchronously, so listeners run before this method returns; the data is the
			// item's value converted by StrUtil.strnull.
			Events.sendEvent(ON_SELECTED_ITEM,this, val);
		}
	}

	private int autoBeginSize=0;
	/** 输入内容长度超过此值时才开始补完 */
	public void setAutoBeginSize(int autoBeginSize)
	{
		this.autoBeginSize=autoBeginSize;
	}
	/** 设置补完的查询 */
	public void setAutoQuery(AutoQueryIntf autoQuery)
	{
		this.autoQuery=autoQuery;
	}

	public void setHint(String hint)
	{
		((BandboxHint)bandbox).setHint(hint);
	}

	private String popWidth="280px";

	public void setValue(String value)
	{
		this.bandbox.setValue(value);
	}

	public String getValue() {
		return this.bandbox.getValue();
		}

	public void setPopWidth(String popWidth)
	{
		((Bandpopup)listbox.getParent()).setWidth(popWidth);
	}


	/**
	 * The default query returns no rows, so the list stays hidden until setAutoQuery is called.
	 */
	private AutoQueryIntf autoQuery=new AutoQueryIntf(){

		public List<String> onQuery(String key)
		{
			return new ArrayList<String>();
		}

	};

}
