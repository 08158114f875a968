/*
 * ZK composer that shows a configured data viewer in a grid and nests further viewers inside
 * expandable row details. After composition it listens for onOpen on its component: opening a
 * Detail renders the nested viewer page into that detail once, passing the detail's map and tag
 * attributes as arguments. On onCreate it resolves the tag, builds the grid columns from the
 * viewer's column configuration and, when a map argument is present, runs the first query. Queries
 * and page changes share the cached viewer, SQL object, parameter map and hidden/shown column
 * lists, all handed to DataViewerManager to fill the grid and paging.
 */
package com.obvoria.zk.addition.plus.zul.dataview;

import com.obvoria.zk.addition.commons.common.exception.ExceptionProcess;
import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.service.DataViewerManager;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.utils.excel.Excel;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataRel;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Detail;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Rows;

/**
 * 数据控件，这个类主要提供给外部使用
 * 主要实现把一个dataviewer 放入到行中，做为一個嵌套的
 * */
public class DataViewerNestedExt extends GenericForwardComposer {
	private static final long serialVersionUID = 1L;
	private static Logger    logger   = LoggerFactory.getLogger(DataViewerNestedExt.class);
	/**
	 * grid, gridCols and paging are wired by the composer from components with those ids, so they
	 * are null until doAfterCompose has run.
	 */
	private Grid             grid     ;         //数据控件的
	private Columns          gridCols ;         //数据表头
	private Paging           paging	  ;         //分页组件
	private DataViewer       dataViewer;        //数据控件对象
	private List<DataCol>    dataColList;       //表头列配置
	private DataRel			 dataRel;
	/**
	 * Number of configured columns; 0 when the viewer has no column list.
	 */
	private int              dataColListSum = 0;
	private String           tag     ;          //数据控件编号
	//spring container
	private final DataViewerManager dataViewerManager = (DataViewerManager) SpringUtil.getBean("dataViewerManager");
	       //数据控件查询用的SQL对象
	private DataSqlObj       sqlObj;
	/**
	 * Filled by setHiddenCols and setShowCols; each call appends, and nothing clears them.
	 */
	private List<String>     hiddenColList = new ArrayList<String>();        //隐藏列列表
	private List<String>     showColList   = new ArrayList<String>();        //显示列列表
	/**
	 * Accumulates every map passed to onQuery(Map), later keys overwriting earlier ones; page
	 * changes query with this map.
	 */
	private Map<String,Object> params  = new HashMap<String, Object>();
	final DataViewerNestedExt comp = this;
	private Rows row;
	
	/**
	 * Returns the component info unchanged, so composition proceeds as declared.
	 */
	public ComponentInfo doBeforeCompose(Page page, Component parent,ComponentInfo compInfo) {
	     return compInfo;
	}
	@Override
	public void doAfterCompose(final Component comp) throws Exception {
		super.doAfterCompose(comp);
		ComposerUtil.setComposer(comp,this);
		try {
			bindListener(comp);
		}catch (RtManagerException e) {
			ExceptionProcess.proc(e);
		} catch (Exception e) {
			ExceptionProcess.proc(e);
		}
	}
	public void bindListener(Component comp){
		self.addEventListener("onOpen", new EventListener() {
			
			@Override
			public void onEvent(Event event) throws Exception {
				// The onOpen event data is taken to be the Detail being opened; any other payload
				// fails this cast.
				Detail detail = (Detail) event.getData();
				Map<String,Object>  args = new HashMap<String, Object>();
				Map map = (Map) detail.getAttribute("map");
				String flag = StrUtil.strnull(detail.getAttribute("tag"));
				args.put("map", map);
				// The tag argument is added only when flag is non-null, while the map is passed
				// even when null.
				if(flag != null){
					args.put("tag", flag);
				}
				// Only an empty detail gets the nested page, so opening the same row again does
				// not create a second copy.
				if(detail.getChildren().size() == 0){
					Executions.createComponents(
							"/public/zul/comp/data_viewer_nested.zul", detail,
							args
						);
				}
				
			}
		});
		
	}
	
	/**
	 * Loads the viewer configuration for tag and appends one Column per visible configured column
	 * to gridCols. Example: columns a,b,c,d with hidden a and shown b,c yield columns b and c;
	 * with no shown list they yield b,c,d. The lists must be set before this runs to affect the
	 * headers.
	 */
	private void createCol() {
		logger.debug(tag);
		this.dataViewer = dataViewerManager.getDataViewer(tag);
		dataColList = dataViewer.getDataColList();
		dataRel = dataViewer.getDataRel();
		dataColListSum = dataColList == null?0:dataColList.size();
		// A viewer with a relation gets an extra unlabeled 30px column first.
		if (dataRel != null) {
			Column column = new Column();
			column.setWidth("30px;");
			column.setParent(gridCols);
		}
		for(int i = 0; i<dataColListSum;i++){
			DataCol dc = dataColList.get(i);
			if(!hiddenColList.contains(dc.getColCode())){
		    	if(	showColList == null ||
		    		showColList.size() == 0 ||
		    		(showColList.size() >0 && showColList.contains(dc.getColCode()))){
		    		Column column = new Column();
					column.setLabel(dc.getColName());
					// HFX sets hflex and WID sets a fixed width from the same width string; any
					// other type keeps the column's default sizing.
					if("HFX".equals(dc.getWidthType())){
						column.setHflex(dc.getWidth());
					}
					if("WID".equals(dc.getWidthType())){
						column.setWidth(dc.getWidth());
					}
					column.setParent(gridCols);
		    	}
		    	
		    }
		}
		
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * A tag set through setTag wins over the tag argument; an absent argument becomes the string
	 * "null" through concatenation.
	 */
	public void onCreate(){
		//构建grid列
		if(tag == null || "".equals(tag)){
			tag = arg.get("tag")+"";
		}
		
		createCol();
		// Without a map argument no query runs until onQuery is called.
		Map map = (Map)arg.get("map");
		if(map != null){
			onQuery(map);
		}
	}

	/**
	 * Merges params into the stored map, then queries with no appended SQL, so every #APPEND_SQL
	 * marker is dropped.
	 */
	public void onQuery(Map<String,Object> params) {
		this.params.putAll(params);
		onQuery(params,"");
	}
	/**
	 * Resets to the first page, loads the viewer if createCol has not, builds a fresh SQL object
	 * and lets the manager bind results to grid and paging. Unlike the single-argument form it
	 * leaves the stored params untouched, and page changes use those.
	 */
	public void onQuery(Map<String,Object> params, String appendSql){
		paging.setActivePage(0);
		if(dataViewer == null){
			this.dataViewer = dataViewerManager.getDataViewer(tag);
		}
		this.sqlObj 	=  dataViewer.getSqlObj(params,appendSql);

		dataViewerManager.bindDataViewr(self,dataViewer,grid,paging,sqlObj,hiddenColList,showColList,params);
	}
	/**
	 * Same as the string form, but list entry i fills the numbered #APPEND_SQL_i# marker.
	 */
	public void onQuery(Map<String,Object> params, List<String> appendSqlList){
		paging.setActivePage(0);
		//获取数据控件配置
		if(dataViewer == null){
			this.dataViewer = dataViewerManager.getDataViewer(tag);
		}
		//把数据控件的查询语句combine查询参数和查询SQL附加条件
		this.sqlObj 	=  dataViewer.getSqlObj(params,appendSqlList);
		//把数据控件显示到页面
		dataViewerManager.bindDataViewr(self,dataViewer,grid,paging,sqlObj,hiddenColList,showColList,params);
	}
	
	public Paging getPaging() {
		return paging;
	}
	public void onClear(){
	}
	
	/**
	 * setPageSize and setPagingAutohide need paging wired, so they work only after composition;
	 * only the exact string "true" enables autohide.
	 */
	public void setPageSize(int pageSize){
		paging.setPageSize(pageSize);
	}
	public void setHiddenCols(String hiddenCols){
		// Splits on commas without trimming, so "a, b" adds "a" and " b"; repeated calls add to
		// the list.
		if(!StrUtil.strnull(hiddenCols).equals("")){
			String[] arrHiddenCol = hiddenCols.split(",");
			for (int i=0;i<arrHiddenCol.length;i++){
				hiddenColList.add(arrHiddenCol[i]);
			}
		}
		
	}
	public void setShowCols(String showCols){
		if (!StrUtil.strnull(showCols).equals("")){
			String[] arrShowCol = showCols.split(",");
			for (int i=0;i<arrShowCol.length;i++){
				showColList.add(arrShowCol[i]);
			}
		}
	}
	public void setPagingAutohide(String bool){
		paging.setAutohide("true".equals(bool));
	}
	
	/**
	 * Re-binds with the last SQL object and stored params for the newly active page, then posts
	 * onPaging to the component with those params.
	 */
	public void onPaging$paging(){
		dataViewerManager.bindDataViewr(self,dataViewer,grid,paging,sqlObj,hiddenColList,showColList,params);
		Events.postEvent("onPaging", self, params);
	}
	
	/**
	 * Exports the grid as currently bound to an Excel file.
	 */
	public void onClick$dataExportBtn() throws Exception{
		Grid g = this.getGrid();
		Excel.gridToExcel(g);
	}
	public Grid getGrid(){
		return grid;
	}
}
