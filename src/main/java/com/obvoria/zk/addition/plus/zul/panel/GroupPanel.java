/*
 * Collapsible panel: clicking its caption shows or hides both the content area and the toolbar. On
 * create it builds a default child tree if it has no children, then wires the click listener. The
 * parts are found by position: the title is the first child, the content is the last child, and
 * the caption and toolbar are the first and last children of the title. Each part is cached in its
 * field on first lookup and is never looked up again.
 */
package com.obvoria.zk.addition.plus.zul.panel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

/**
 * 仿 jquery组件groupPanel
 */
public class GroupPanel extends Div {
    private static final long serialVersionUID = -3530637893462484715L;
    /** 标题框  */
    private Component titleDiv;
    /** 内容框 */
    private Component contentDiv;
    /** 标题 */
    private Component caption;
    /** 标题连接处*/
    private Component toolbar;

    /**
     * initSubComp must run first, because initListener's getCaption caches whatever children exist
     * at that moment.
     */
    public void onCreate() {
        initSubComp();
        initListener();
    }

    /**
     * 初始化子元素
     */
    public void initSubComp() {
        // Only an empty panel gets the default tree Div > (Span > Label, Span), then a content Div.
        // The first Span becomes the caption and the second becomes the toolbar.
        if (this.getChildren() == null || this.getChildren().size() < 1) {
            // The first Div added is the title and the second is the content. A panel created with
            // exactly one child gets the same component as both title and content.
            Div div = new Div();
            div.setParent(this);
            new Div().setParent(this);
            Span tSpan = new Span();
            Span cSpan = new Span();
            Label label = new Label();
            tSpan.setParent(div);
            cSpan.setParent(div);
            label.setParent(tSpan);
        }
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        if (getCaption() != null) {
            getCaption().addEventListener(Events.ON_CLICK, new EventListener() {
                public void onEvent(Event e) {
                    // The new state is the inverse of the content's current visibility, and the
                    // toolbar always takes the same value. For example, visible content makes both
                    // hidden, and the next click shows both again.
                    boolean newVis = !getContentDiv().isVisible();
                    if (getToolbar() != null) {
                        getToolbar().setVisible(newVis);
                    }
                    if (getContentDiv() != null) {
                        getContentDiv().setVisible(newVis);
                    }
                }
            });
        }
    }

    /**
     * The cached child is kept even if children are later replaced, so later lookups do not follow
     * changes to the tree.
     */
    public Component getTitleDiv() {
        if (titleDiv == null) {
            titleDiv = getFirstChild();
        }
        return titleDiv;
    }

    public Component getContentDiv() {
        if (contentDiv == null) {
            contentDiv = getLastChild();
        }
        return contentDiv;
    }

    /**
     * Null if the title has no children. If the title has a single child, caption and toolbar are
     * the same component.
     */
    public Component getCaption() {
        if (caption == null && getTitleDiv() != null) {
            caption = getTitleDiv().getFirstChild();
        }
        return caption;
    }

    public Component getToolbar() {
        if (toolbar == null && getTitleDiv() != null) {
            toolbar = getTitleDiv().getLastChild();
        }
        return toolbar;
    }
}
