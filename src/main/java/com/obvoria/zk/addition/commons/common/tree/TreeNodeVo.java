/*
 * Serializable tree node with id, name, upId and treeLevel strings, and child nodes in nodeList,
 * which starts as an empty ArrayList.
 */
package com.obvoria.zk.addition.commons.common.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNodeVo implements Serializable{
	private  static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private List<TreeNodeVo> nodeList = new ArrayList<TreeNodeVo>();
    private String upId;
    private String treeLevel;
	
}
