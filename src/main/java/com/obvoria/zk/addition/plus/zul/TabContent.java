/*
 * Tabbox that opens pages as closable tabs, keyed by title plus URL, so an open page is reselected
 * instead of opened twice. addOrSelectTab checks the key map and a pair of pages that may not be
 * open together, then addTab builds either an included ZUL window or an Iframe, wraps it in a
 * Tabpanel and records the tab. The close handlers remove the key and announce the closing through
 * onBeforeCloseTabEvt and onCloseTabEvt events sent to this box.
 */
package com.obvoria.zk.addition.plus.zul;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanel;
import org.zkoss.zul.Window;

/**
 * 标签页
 *
 */
public class TabContent extends Tabbox {

	private static final long serialVersionUID = -4281126966459997593L;
	private static Logger logger=Logger.getLogger(TabContent.class);
	/**
	 * Maps title+url to its open tab; for example "A" with "/a.zul" gives "A/a.zul". The same
	 * string is set as the tab id, which is how the close handlers find the entry to remove.
	 */
	private final Map<String, Tab> containTabs = new HashMap<String, Tab>();
	//对外部供货商用Iframe进行嵌套，内部用ZUL includes
	private boolean innerUseIframe=true;
	
	public void onCreate(){
		
	}

	
	public void addOrSelectTab(String title, String url) {
		// 退单稽核与客服中心两个页面不能同时打开
		if ("退单稽核".equals(title)
				&& "/mod_order/order/order_audit.zul?auditType=backAudit".equals(url)
				&& isOpened("客服中心", "/mod_order/sale/index.zul")) {
			MessageboxPlus.show("无法打开退单稽核页面，请先关闭客服中心页面后再重试！");
			return;
		}
		if ("客服中心".equals(title) && "/mod_order/sale/index.zul".equals(url)
				&& isOpened("退单稽核", "/mod_order/order/order_audit.zul?auditType=backAudit")) {
			MessageboxPlus.show("无法打开客服中心页面，请先关闭退单稽核页面后再重试！");
			return;
		}
		// A known key only reselects the existing tab, so a repeated request never builds a second
		// copy of the page.
		Tab tab = containTabs.get(title + url);
		if (tab != null) {
			tab.setSelected(true);
		} else {
			addTab(title, url);
		}
	}

	
	public Tab addTab(String title, String url) {
		return addTab(title, url, null);
	}

	
	public Tab addTab(String title, String url,Map<String,Object> args) {
		Tab tab = null;
		Component comp = null;
		// With innerUseIframe at its default of true, only non-http pages accepted by
		// mustUseZulInc are included as components. With it false, any non-http .zul page is
		// included. Everything else goes into an Iframe.
		if ((!innerUseIframe && !isOuterURL(url) && url.endsWith(".zul"))
				|| (innerUseIframe && !isOuterURL(url) && mustUseZulInc(url))) {
			Window wind=new Window();
			try {
				wind.setWidth("100%");
				wind.setHeight("99%");
				wind.setBorder("none");
				Executions.createComponents(url, wind, args);//support variable to pass
			} catch (Exception ex) {
				// If building the page throws, /developing.zul is loaded into the window instead,
				// so the tab still opens.
				ex.printStackTrace();
				Executions.createComponents("/developing.zul", wind, args);
			}
			comp=wind;
		}else{
			logger.debug("outer");
			//as long as it's outside url, all used by iframe
			Iframe iframe = new Iframe();
			iframe.setSrc(url);
			iframe.setHeight("100%");
			iframe.setWidth("100%");
			iframe.setScrolling("auto");
			comp=iframe;
		}
		tab = addTab(title, comp);
		tab.setId(title + url);
		containTabs.put(title + url, tab);
		return tab;
	}

	
	public Tab addTab(String title, Component comp) {
		Tab tab = new Tab(title);
		tab.setClosable(true);
		tab.setSelected(true);
		Tabpanel panel = new Tabpanel();
		comp.setParent(panel);
		// The tab and its panel are each appended last, so their positions line up, which is how a
		// Tabbox pairs them; the onClose forward sends closing to onCloseTab(ForwardEvent).
		tab.setParent(this.getTabs());
		tab.addForward("onClose", this, "onCloseTab");
		panel.setParent(this.getTabpanels());
		panel.setHeight("100%"); 
		logger.debug("z addTab");
		return tab;
	}

	
	public void onCloseTab(ForwardEvent event) {
		
		Tab tab = (Tab) event.getOrigin().getTarget();
		Events.sendEvent("onBeforeCloseTabEvt", this, tab.getId());
		
		containTabs.remove(tab.getId());
		Events.sendEvent("onCloseTabEvt", this, tab.getId());
	}
	

	
	/**
	 * Returns the src only for Iframe pages; an included window or no selected panel gives null.
	 */
	public String onGetSelectTabUrl() {
		if(getSelectedPanel()!=null){
			List<Component> compList = getSelectedPanel().getChildren();
			if (compList != null && compList.size() > 0) {
				Component comp = compList.get(0);
				if (comp instanceof Iframe) {
					Iframe iframe = (Iframe) comp;
					return iframe.getSrc();
				}
			}
		}
		return null;
	}
	
	public boolean isOuterURL(String url){
		if(StringUtils.isNotEmpty(url)&&url.startsWith("http://")){
			return true;
		}
		return false;
	}
	
	public void onRefresh(){
		if(getSelectedPanel()!=null){
			List<Component> compList = getSelectedPanel().getChildren();
			if (compList != null && compList.size() > 0) {
				Component comp = compList.get(0);
				if (comp instanceof Iframe) {
					Iframe iframe = (Iframe) comp;
					iframe.invalidate();
					Events.sendEvent("onRefreshTabEvt", this, this.getSelectedTab().getId());
				}
			}
		}
	}
	
	public void  onCloseTab(){
		if (this.getSelectedTab() != null) {
			// The id is read before close() because closing changes which tab is selected.
			Object curTabId = this.getSelectedTab().getId();
			Events.sendEvent("onBeforeCloseTabEvt", this, curTabId);
			containTabs.remove(this.getSelectedTab().getId());
			this.getSelectedTab().close();
			Events.sendEvent("onCloseTabEvt", this, curTabId);
		}
	}
	
	public void onCloseAllTab(){
		List<Component> tabs=this.getTabs().getChildren();
		if(tabs!=null){
			int sum=tabs.size();
			// Walks down from the last tab, so closed tabs leaving the live child list do not
			// shift indices still to visit; the loop stops above index 0, leaving the first tab
			// open, and sends no close events.
			for(int i=(sum-1);i>0;i--){
				Object otab=tabs.get(i);
				if(otab instanceof Tab){
					Tab ttab=(Tab)otab;
					containTabs.remove(ttab.getId());
					ttab.close();
				}
			}
		}
		
	}
	
	public boolean mustUseZulInc(String pageUrl){
		if(StringUtils.isNotEmpty(pageUrl)){
			//alibb
			if(pageUrl.indexOf("/mod_order/order/alibb_batch_so.zul")>-1){
				return true;
			}
		}
		return false;
	}


	public boolean isOpened(String title, String url) {
		    Tab tab=containTabs.get(title+url);
		    if(tab!=null){
		    	return true;
		    }
		  return false;
	}
	
}
