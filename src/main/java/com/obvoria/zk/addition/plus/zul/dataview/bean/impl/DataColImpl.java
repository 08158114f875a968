/*
 * Serializable bean holding one column's configuration, with a getter and setter per field and a
 * no-argument constructor; values are stored and returned as given, with no checks or defaults, so
 * every field starts null. Being serializable lets the column list inside a serialized
 * DataViewerImpl be written with it.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean.impl;

import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;

import java.io.Serializable;

public class DataColImpl  implements DataCol ,Serializable{

	/**
	 * Fixed serial id keeps serialized instances readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = -2750436639762204353L;
	private Long dataColId;

    private String colName;

    /**
     * Compared exactly, case included, with the hidden and shown column codes when grid columns
     * are built.
     */
    private String colCode;

    private Long index;

    private Long orde;

    private Boolean sortAble;

    private Boolean boxsize;

    private String colType;

    private String colClass;

    private String colProperty;

    /**
     * The column builder reacts to HFX, which sets hflex, and WID, which sets a fixed width; other
     * values are ignored.
     */
    private String widthType;

    /**
     * Passed unchanged to hflex or width, so its form has to match widthType.
     */
    private String width;

    private String colBean;
    
    
    
   
	/**
	 * Returns Object's default text, class name and hash, not the field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	public DataColImpl() {
		super();
	}

    
    
    
    @Override
	public Long getDataColId(){
        return this.dataColId;
    }
    @Override
	public String getColName(){
        return this.colName;
    }
    @Override
	public String getColCode(){
        return this.colCode;
    }
    @Override
	public Long getIndex(){
        return this.index;
    }
    @Override
	public Long getOrde(){
        return this.orde;
    }
    @Override
	public Boolean getSortAble(){
        return this.sortAble;
    }
    @Override
	public Boolean getBoxsize(){
        return this.boxsize;
    }
    @Override
	public String getColType(){
        return this.colType;
    }
    @Override
	public String getColClass(){
        return this.colClass;
    }
    @Override
	public String getColProperty(){
        return this.colProperty;
    }
    @Override
	public String getWidthType(){
        return this.widthType;
    }
    @Override
	public String getWidth(){
        return this.width;
    }
    @Override
	public String getColBean(){
        return this.colBean;
    }
    public void setDataColId(Long dataColId){
        this.dataColId=dataColId;
    }
    public void setColName(String colName){
        this.colName=colName;
    }
    public void setColCode(String colCode){
        this.colCode=colCode;
    }
    public void setIndex(Long index){
        this.index=index;
    }
    public void setOrde(Long orde){
        this.orde=orde;
    }
    public void setSortAble(Boolean sortAble){
        this.sortAble=sortAble;
    }
    public void setBoxsize(Boolean boxsize){
        this.boxsize=boxsize;
    }
    public void setColType(String colType){
        this.colType=colType;
    }
    public void setColClass(String colClass){
        this.colClass=colClass;
    }
    public void setColProperty(String colProperty){
        this.colProperty=colProperty;
    }
    public void setWidthType(String widthType){
        this.widthType=widthType;
    }
    public void setWidth(String width){
        this.width=width;
    }
    public void setColBean(String colBean){
        this.colBean=colBean;
    }
}
