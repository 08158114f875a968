/*
 * Read-only ids and type strings describing a data viewer relation.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean;

public interface DataRel {
	public Long getDataRelId();
	public Long getDataViewerId();
	public Long getDataViewerPid();
	public String getRelType();
    public String getType();
}
