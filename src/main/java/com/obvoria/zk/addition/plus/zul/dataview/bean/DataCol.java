/*
 * Read-only column configuration: the grid builder uses the name as label, the code for hide/show
 * matching, and width type and width for sizing.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean;

public interface DataCol {
    public Long getDataColId();

    public String getColName();

    public String getColCode();

    public Long getIndex();

    public Long getOrde();

    public Boolean getSortAble();

    public Boolean getBoxsize();

    public String getColType();

    public String getColClass();

    public String getColProperty();

    public String getWidthType();

    public String getWidth();

    public String getColBean();
}
