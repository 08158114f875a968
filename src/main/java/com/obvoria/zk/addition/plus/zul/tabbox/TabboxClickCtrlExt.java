/*
 * Tabbox that remembers which tabs have been clicked by putting an attribute on the tab itself.
 * setClick marks the selected tab, isClicked reads the mark, and fireCurTabClick sends an
 * onTabClick event to this tabbox so any bound listener can load content.
 */
package com.obvoria.zk.addition.plus.zul.tabbox;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;

/**
 * 点击历史记录
 */
public class TabboxClickCtrlExt extends Tabbox {
    private static final long serialVersionUID = 7174716728727835791L;
    private static Logger logger = Logger.getLogger(TabboxClickCtrlExt.class);
    private static final String TAG_HAS_CLICK = "clicked";

    public void onCreate() {
        initListener();
    }

    /**
     * 初始化
     * 监听器
     */
    public void initListener() {
    }

    public void setClick() {
        Tab tab = this.getSelectedTab();
        if (tab != null) {
            // Only the presence of the attribute matters to isClicked; storing the key as its own
            // value is enough. Nothing happens if no tab is selected.
            tab.setAttribute(TAG_HAS_CLICK, TAG_HAS_CLICK);
        }
    }

    public void setUnclick() {
        
    }

    /** 触发当前标签页的点击事件，如有绑定此事件，则加载内容 */
    public void fireCurTabClick() {
        // sendEvent runs the listeners at once on the current thread rather than queueing the
        // event.
        Events.sendEvent("onTabClick", this, null);
    }

    /**
     * 判断当前tab是否已经被点击过
     * @param tab
     * @return
     */
    public static boolean isClicked(Tab tab) {
        // A null tab counts as not clicked.
        return tab == null ? false : tab.hasAttribute(TAG_HAS_CLICK);
    }
}
