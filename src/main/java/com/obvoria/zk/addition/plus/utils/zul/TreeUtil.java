package com.obvoria.zk.addition.plus.utils.zul;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;
import com.obvoria.zk.addition.plus.zul.tree.render.ListTreeitemRender;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;

/**
 * 原生树节点静态方法工具类
 * 
 *
 */
public final class TreeUtil {

	private TreeUtil() {

	}
	/**
	 * 删除指定的树节点元素
	 * 
	 * @param treeitem : 要删除的树节点
	 */
	public static void removeNode(Treeitem treeitem) {
		if (treeitem == null) {
			return;
		}
		Component itemparent = treeitem.getParent();
		// A detached item with no parent is left as it is.
		if (itemparent != null) {
			itemparent.removeChild(treeitem);
		}
	}
	/**
	 * 更新用于渲染树节点的对象到指定treeitem
	 * 
	 * @param treeitem : 要更新内容的树节点
	 * @param val : 用于渲染treeitem的值
	 */
	public static void refreshNode(Treeitem treeitem, Object val) {
		refreshNode(treeitem, val, false);
	}

	/**
	 * 更新用于渲染树节点的对象到指定treeitem
	 * 
	 * @param treeitem : 要更新内容的树节点
	 * @param nodeval : 用于渲染treeitem的值
	 * @param refreshChilds : （保留参数，暂时没有用）
	 */
	private static void refreshNode(Treeitem treeitem, Object nodeval, boolean refreshChilds) {
		if (treeitem == null || nodeval == null) {
			return;
		}
		treeitem.getTreerow();
		// A TreeNodeEntity or a TreeNode redraws the row's cells; any other type leaves the item
		// unchanged.
		if (nodeval instanceof TreeNodeEntity || nodeval instanceof TreeNode) {
			ListTreeitemRender.updateRender(treeitem, nodeval);
		}
	}
	
	/**
	 * 选中树的第一个item
	 * @param tree : 指定的树
	 */
	public static void selectFirstItem(Tree tree){
		if(tree!=null){
			// Only a Treeitem as first child counts; otherwise the tree is left untouched.
			if(tree.getTreechildren()!=null && tree.getTreechildren().getItemCount()>0 
					&& tree.getTreechildren().getFirstChild() instanceof Treeitem){
				tree.setSelectedItem((Treeitem)tree.getTreechildren().getFirstChild());
				// Selecting from code fires no onSelect, so the tree's select event is sent directly.
				Events.sendEvent(new SelectEvent("onSelect", tree, tree.getSelectedItems()));
			}
		}
	}
}
