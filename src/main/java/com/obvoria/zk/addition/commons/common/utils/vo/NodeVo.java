/*
 * A serializable tree node: id, name, type and a value of any kind, with child nodes in nodeList,
 * so one NodeVo can carry a whole subtree.
 */
package com.obvoria.zk.addition.commons.common.utils.vo;

import java.io.Serializable;
import java.util.List;

public class NodeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String type;

	private Object value;

	/**
	 * Null until set; the children are NodeVo too, so the tree nests to any depth.
	 */
	private List<NodeVo> nodeList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public List<NodeVo> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<NodeVo> nodeList) {
		this.nodeList = nodeList;
	}
}
