/*
 * Relation bean with getters only: no setter or constructor argument assigns its fields, so they
 * stay null unless written directly, for example by reflection.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean.impl;

import com.obvoria.zk.addition.plus.zul.dataview.bean.DataRel;

public class DataRelImpl  implements DataRel{

    private Long dataRelId;

    private Long dataViewerId;

    private Long dataViewerPid;

    private String relType;

    private String type;
    public DataRelImpl() {
		super();
	}
    public Long getDataRelId(){
        return this.dataRelId;
    }
    public Long getDataViewerId(){
        return this.dataViewerId;
    }
    public Long getDataViewerPid(){
        return this.dataViewerPid;
    }
    public String getRelType(){
        return this.relType;
    }
    public String getType(){
        return this.type;
    }

}
