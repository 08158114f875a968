package com.obvoria.zk.addition.plus.zul.dataview.bean;

import java.util.List;
import java.util.Map;

public interface DataViewer {
    public Long getId();

    public String getType();

    public Long getObjId();

    public Short getSqlType();

    public String getDataSql();

    public String getActDesc();

    public String getDataDesc();

    public Long getSeq();

    public String getRemark();

    public Boolean getCheckFlag();

    public Boolean getIsmulti();

    public List<DataCol> getDataColList();
    
    /**
	 * 查询条件 - 带附加语句
	 * @param params 查询参数
	 * @param appendSql 附加查询语句
     * @return SQL查询对象
     */
    public DataSqlObj getSqlObj(Map<String, Object> params, String appendSql);
    /**
	 * 查询条件 - 带附加语句 - 支持多SQL块
	 * @param params 查询参数
	 * @param appendSqlList 附加查询语句列表
     * @return SQL查询对象
     */
    public DataSqlObj getSqlObj(Map<String, Object> params, List<String> appendSqlList);
    /**
     * 查询条件 - 只有基础SQL语句，没有附加语句
	 * @param params 查询参数
     * @return SQL查询对象
     */
    public DataSqlObj getSqlObj(Map<String, Object> params);
    
    public DataRel getDataRel();
}
