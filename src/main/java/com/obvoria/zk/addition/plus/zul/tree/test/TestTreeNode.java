/*
 * Test entity that supplies fixed tree data: getRoot and getChildren each build a new list of two
 * fresh nodes labelled "label-1" and "label-2", both named "name", with num 1 and 2.
 */
package com.obvoria.zk.addition.plus.zul.tree.test;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;

import java.util.ArrayList;

public class TestTreeNode implements TreeNodeEntity{
	private String name;
	private int num;
	private String label;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	@Override
	public ArrayList<TreeNodeEntity> getChildren() {
		ArrayList list = new ArrayList();
		TestTreeNode nd1 = new TestTreeNode();
		nd1.setLabel("label-1");
		nd1.setName("name");
		nd1.setNum(1);
		list.add(nd1);
		TestTreeNode nd2 = new TestTreeNode();
		nd2.setLabel("label-2");
		nd2.setName("name");
		nd2.setNum(2);
		list.add(nd2);
		return list;
	}
	@Override
	public boolean isGetRoot() {
		return false;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	@Override
	public String getLabel() {
		return label;
	}
	@Override
	public ArrayList<TreeNodeEntity> getRoot() {
		ArrayList list = new ArrayList();
		TestTreeNode nd1 = new TestTreeNode();
		nd1.setLabel("label-1");
		nd1.setName("name");
		nd1.setNum(1);
		list.add(nd1);
		TestTreeNode nd2 = new TestTreeNode();
		nd2.setLabel("label-2");
		nd2.setName("name");
		nd2.setNum(2);
		list.add(nd2);
		return list;
	}

	
}
