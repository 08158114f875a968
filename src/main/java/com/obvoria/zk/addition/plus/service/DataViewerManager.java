/*
 * Service contract for data views. It fetches a DataViewer by id and binds it, with its SQL
 * object, column lists and paging, onto a Listbox or Grid. It also runs JDBC, HQL or named queries
 * and returns either lists or PageInfo pages.
 */
package com.obvoria.zk.addition.plus.service;

import com.obvoria.zk.addition.commons.common.utils.vo.PageInfo;
import com.obvoria.zk.addition.plus.zul.dataview.DataViewerExt;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Paging;

/**
 * 
 * @Description:获取数据试图的最常用接口
 */
public interface DataViewerManager {
	/**
	 * 根据dataviewId,获取dataViewer信息
	 * @param dataViewerId
	 * @return
	 */
	public DataViewer getDataViewer(String dataViewerId);
	/**
	 * 把dataViewerExt绑定到jobExt上，此方法用户手动修改jobExt上的信息比较多，不然会覆盖掉部分信息，直接传DataViewerExt参数，默认更新的是listbox及paging
	 * @param dataViewerExt
	 */
	public void bindDataViewr(DataViewerExt dataViewerExt, DataViewer dataViewer,Listbox listbox,Paging paging,DataSqlObj dataSqlObj,List<String> hiddenCols,List<String> showCols);
	/**
	 * 把dataViewerExt绑定到jobExt上，此方法用户手动修改jobExt上的信息比较多，不然会覆盖掉部分信息，直接传DataViewerExt参数，默认更新的是listbox及paging,它不更新dataviewer信息，会自己查找    
	 * @param dataViewerExt
	 */
	public void bindDataViewrWithOutAll(DataViewerExt dataViewerExt, DataViewer dataViewer,Listbox listbox,Paging paging,DataSqlObj dataSqlObj,List<String> hiddenCols,List<String> showCols);
	/**
	 * Grid form of the bind: it takes the parent component and a condition map in place of a
	 * DataViewerExt.
	 */
	public void bindDataViewr(Component parent,DataViewer dataViewer,Grid grid,Paging paging,DataSqlObj dataSqlObj,List<String> hiddenCols,List<String> showCols,Map<String,Object> cond);
	/**
	 * 在执行和statament相关有查询时调用，主要是处理条件的问题
	 */
	public PageInfo findPageInfoByJDBCSQLAndParams(final Map<String, Object> params, final String sql, int pageSize, int pageno);
	/**
	 * HQL counterpart of the JDBC paged query, with pageSize also placed before pageno.
	 */
	public PageInfo findPageInfoByHQLAndParams(final Map<String, Object> params, final String hqlHead, int pageSize, int pageno);
	/**
	 * The unpaged forms return a raw List for the JDBC and HQL queries.
	 */
	public List findListByJDBCSQLAndParams(final Map<String, Object> params, final String sql);
	public List findListByHQLAndParams(final Map<String, Object> params, final String hql);
	public List findList(Map<String, Object> param, String sql, boolean isPageType);
	
	/**
	 * Runs the query named by queryId; here pageNo comes before pageSize, the reverse of the other
	 * paged methods.
	 */
	public PageInfo findPageInfo(Map<String,Object> params,final String queryId,int pageNo,int pageSize,boolean paged);
}
