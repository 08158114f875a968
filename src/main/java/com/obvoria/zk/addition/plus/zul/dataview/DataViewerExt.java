/*
 * Listbox with paging whose columns and query come from a DataViewer configuration, looked up by
 * tag through the DataViewerManager bean. The page sets the tag and options, and onCreate builds
 * the headers. onQuery builds a DataSqlObj and has the manager fill the listbox and paging; the
 * saved sqlObj lets each later page change rerun the same query. Headers and addMapList cells use
 * the same hidden/show filter, so they match only while those lists stay unchanged between the
 * two. Selection and paging are re-posted as onSelect and onPaging on this component.
 */
package com.obvoria.zk.addition.plus.zul.dataview;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;
import com.obvoria.zk.addition.commons.common.utils.list.ListUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.service.DataViewerManager;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;

/**
 * <br>
 * 一.基本功能<br>
 * 1.配置的dataviewer中的数据页面展示,页面标签dataViewerExt<br>
 * 二.页面用法说明<br>
 * 自定义的全部页面参数方法和属性(必须)<br>
 * tag,属性,必须,dataviewer中的tag名,<br>
 * listbox,方法,必须,留好接口以供对列表Listbox进行操作<br>
 * paging,分页用<br>
 * onQuery,查询方法,对数据库进行查询,配合按钮的onClick方法使用<br>
 * onClear,清空列表<br>
 * getSelectValue,获取列表中选中的值,返回为"colcode":"value"组成的map<br>
 * setSelectedIndex,设置被选中的列表项当页显示的index值<br>
 * setCheckmark,设置多选 <br>
 * setRows,设置算是显示页面的几行<br>
 * setHeight,设置展示窗口的高度<br>
 * setPageSize,设置一页显示数据的条数<br>
 * setListboxVflex,设置列表的高度<br>
 * setPagingAutohide,设置分页是否自动隐藏
 * setVisiable,设置网页的显示和隐藏
 * getListbox() 获得listbox
 * getPaging() 获得paging
 * getListhead() 获得listhead
 * 
 * <br>
 * 三.默认方法<br>
 * setHiddenCols 可配置隐藏的字段,输入是用","分割的colcode<br>
 * onRefresh 实现刷新功能,即,重置dataViewer,需要时再次创建列<br>
 * <br>
 * 四.默认方法修改说明<br>
 * 如需要修改默认方法,只需在页面文件的oninit的方法中设置DataViewerExt即可<br>
 * 如:dataViewerExt.setHiddenCols("truename,fullname")<br>
 * <br>
 */
public class DataViewerExt extends Div implements IdSpace {
	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(DataViewerExt.class);
    private final String zulTmpl = "/public/zul/comp/data_viewer_box.zul";
    private Listbox listbox;
    private Listhead listhead;
    private Paging paging;
    private DataViewer dataViewer;
	/**
	 * Replaced, along with dataColListSum, each time headers are built; addMapList reads it.
	 */
	private List<DataCol> dataColList;
	private int dataColListSum=0;
    private String tag;
    private final DataViewerManager dataViewerManager;
    /**
     * Query from the last onQuery, reused by the paging listener so each page change reruns it.
     */
    private DataSqlObj sqlObj ;
  //列表中要隐藏的列
    private List<String> hiddenColList=new ArrayList<String>();
    /**
     * When non-empty, only the column codes listed here get headers and cells; when empty, every
     * column that is not hidden is shown.
     */
    private List<String> showColList=new ArrayList<String>();
	/**
	 * Lets the anonymous listeners pass this component to the manager and use it as the event
	 * target.
	 */
	final DataViewerExt comp = this;
	
	/**
	 * 为true时使用bindDataViewr查询,否则使用bindDataViewrWithOutAll<br/>
	 * 默认是true<br/> 
	 */
	private boolean isQueryAll=true;
	
	/** 是否自动创建列 */
	private boolean autoCreate=false;


    public DataViewerExt() {
        // The bean is fetched first, and wireVariables fills listbox, listhead and paging from the
        // template, so the listeners below can only be attached after it.
        dataViewerManager=(DataViewerManager)SpringUtil.getBean("dataViewerManager");
        Executions.createComponents(zulTmpl, this, null);
        Components.wireVariables(this, this);
        Components.addForwards(this, this, '$');

        paging.addEventListener("onPaging",new EventListener(){
			public void onEvent(Event event) throws Exception {
				if(isQueryAll){
					// Re-binds with the saved sqlObj for the page just chosen, then posts
					// onPaging, which is queued and so runs after the rows are loaded.
					dataViewerManager.bindDataViewr(comp,dataViewer,listbox,paging, sqlObj,hiddenColList,showColList);
				}else{
					//进行查询
					 dataViewerManager.bindDataViewrWithOutAll(comp,dataViewer,listbox,paging, sqlObj,hiddenColList,showColList);
				}		
				Events.postEvent("onPaging",DataViewerExt.this,null);
				
			}       	
        });
        
        this.listbox.addEventListener("onSelect",new EventListener(){
        	public void onEvent(Event event) throws Exception {
        		Object data = null;
        		if(DataViewerExt.this.listbox.getSelectedItem()!=null){
        			data = DataViewerExt.this.listbox.getSelectedItem().getValue();
        		}
        		// Posts the selected item's value, which is the row map for rows added by
        		// addMapList, or null when nothing is selected.
        		Events.postEvent("onSelect", comp, data);
        	}
        }
        );
    }

    
    @SuppressWarnings("unchecked")
	private void createCol() {
    	logger.debug(tag);
    	//判断它是否已经有子元素，如果有，则先删除
		if(autoCreate){
			if (listhead.getChildren() != null && listhead.getChildren().size() > 0) {
				List<Component> list = new ArrayList<Component>();
				list.addAll(listhead.getChildren());
				for (Component c : list) {
					// Removes as many children as there were, each time taking the current first
					// one, so the loop never changes the list it iterates.
					c = listhead.getChildren().get(0);
					listhead.removeChild(c);
				}
			}
		}
		
    	dataViewer= dataViewerManager.getDataViewer(tag);
		// A null checkFlag or ismulti counts as false; these flags only turn checkmark and
		// multiple on, never off.
		if((dataViewer.getCheckFlag()==null?false:dataViewer.getCheckFlag())&&(this.listbox!=null)){
			this.listbox.setCheckmark(true);
		}
		if((dataViewer.getIsmulti()==null?false:dataViewer.getIsmulti())&&(this.listbox!=null)){
			this.listbox.setMultiple(true);
		}
		dataColList = dataViewer.getDataColList();
		dataColListSum=(dataColList==null?0:dataColList.size());
		

		for (int i = 0; i < dataColListSum; i++) {
			DataCol dc = dataColList.get(i);
			// With columns a, b, c, hidden {a} and an empty show list gives headers b and c; show
			// {b, c} with hidden {c} gives b only.
			if (!hiddenColList.contains(dc.getColCode()) 
					&&(showColList==null||showColList.size()==0||(showColList.size()>0&&showColList.contains(dc.getColCode())))) {
				Listheader listheader = new Listheader();

				// The tag tooltip appears only when the configured last column passes the filter.
				if (i == dataColListSum - 1) {// 在最后一列显示tag
					listheader.setTooltiptext(tag);
				}
				listheader.setLabel(dc.getColName());
				// Any other width type leaves the header at its default width.
				if ("HFX".equals(dc.getWidthType())) {
					listheader.setHflex(dc.getWidth());
				}
				if ("WID".equals(dc.getWidthType())) {
					listheader.setWidth(dc.getWidth());
				}
				listheader.setParent(listhead);
			}

		}
	}
    /**先删除，后创建列*/
    private void clearAndCreateCol() {
    	logger.debug(tag);
    	// Same header build as createCol, except the old headers are always cleared first;
    	// onCreate, setHiddenCols and setShowCols use this one.
    	if (listhead.getChildren() != null && listhead.getChildren().size() > 0) {
			List<Component> list = new ArrayList<Component>();
			list.addAll(listhead.getChildren());
			for (Component c : list) {
				c = listhead.getChildren().get(0);
				listhead.removeChild(c);
			}
		}
		dataViewer= dataViewerManager.getDataViewer(tag);
		if((dataViewer.getCheckFlag()==null?false:dataViewer.getCheckFlag())&&(this.listbox!=null)){
			this.listbox.setCheckmark(true);
		}
		if((dataViewer.getIsmulti()==null?false:dataViewer.getIsmulti())&&(this.listbox!=null)){
			this.listbox.setMultiple(true);
		}
		dataColList = dataViewer.getDataColList();
		dataColListSum=(dataColList==null?0:dataColList.size());
		

		for (int i = 0; i < dataColListSum; i++) {
			DataCol dc = dataColList.get(i);
			if (!hiddenColList.contains(dc.getColCode()) 
					&&(showColList==null||showColList.size()==0||(showColList.size()>0&&showColList.contains(dc.getColCode())))) {
				Listheader listheader = new Listheader();

				if (i == dataColListSum - 1) {// 在最后一列显示tag
					listheader.setTooltiptext(tag);
				}
				listheader.setLabel(dc.getColName());
				if ("HFX".equals(dc.getWidthType())) {
					listheader.setHflex(dc.getWidth());
				}
				if ("WID".equals(dc.getWidthType())) {
					listheader.setWidth(dc.getWidth());
				}
				listheader.setParent(listhead);
			}

		}
	}
    /**
     * @param tag dataviewer中的tag
     */
    public void setTag(String tag){
    	this.tag=tag;
    }
/**
     * 控件创建时创建列
     * */
    public void onCreate() {
		// For this tag the column is hidden before the first build; setHiddenCols also rebuilds,
		// so the headers are built twice.
		if("queryProdInst".equals(tag)){//特殊处理
			this.setHiddenCols("quit_offer_role_name");
		}
    	this.clearAndCreateCol();
	}

    
    /**查询方法
     * @param param   columncode与要查询的值的map传入
     */
    public void onQuery(Map<String,Object> param){
    	this.onQuery(param, "");
    }
    
    public void onQuery(Map<String,Object> param,String appendToWhere){
    	// Resets to the first page before binding, so a new query never opens on a page left over
    	// from the last one.
    	paging.setActivePage(0);
    	// Loads the configuration lazily, for example after onRefresh has cleared it.
    	if(dataViewer==null){
    		 dataViewer= dataViewerManager.getDataViewer(tag);
    	}    
    	sqlObj = dataViewer.getSqlObj(param, appendToWhere);
     	// This overload always calls bindDataViewr whatever isQueryAll says, while the list
     	// overload and the paging listener follow the flag.
     	dataViewerManager.bindDataViewr(this,dataViewer,listbox,paging, sqlObj,hiddenColList,showColList);        	
    }

    public void onQuery(Map<String,Object> param,List<String> appendToWhere){ 	
    	paging.setActivePage(0);
    	if (dataViewer == null) {
			dataViewer = dataViewerManager.getDataViewer(tag);
		}
		sqlObj = dataViewer.getSqlObj(param, appendToWhere);
		if(isQueryAll){
			dataViewerManager.bindDataViewr(this,dataViewer,listbox,paging, sqlObj,hiddenColList,showColList);
		}else{
			//进行查询
			 dataViewerManager.bindDataViewrWithOutAll(this,dataViewer,listbox,paging, sqlObj,hiddenColList,showColList);
		}
		//是否自动构造列
    	if(autoCreate){
    		this.createCol();
    	}   
    }
    
    /**
     * @return ZUL模板中定义的listbox
     */
    public Listbox getListbox(){
    	return listbox;
    }
    /**
     * @return ZUL模板中定义的paging
     */
    public Paging getPaging(){
    	return paging;
    }
    /**
     * 清空列表并重置分页
     */
    public void onClear(){

        // Removes items from index 0 until none are left, then zeroes the paging so the pager
        // shows no pages.
        while(listbox.getItemCount()>0){
            listbox.removeItemAt(0);
        }
        paging.setActivePage(0);
		paging.setTotalSize(0);
    }
	public Map<Object, Object> getSelectValue() {
		// Casts the first selected item's value to a map, which holds for rows from addMapList;
		// returns null when nothing is selected.
		if(listbox.getSelectedCount()>0){
		return (Map<Object, Object>) listbox.getSelectedItem().getValue();
		}else{
			return null;
		}
	}
	/**
	 * 设置前台列表中哪项为选中状态
	 * @param value
	 */
	public void setSelectedIndex(int value){
		// An index at or past the item count is ignored, e.g. value 5 with 5 items.
		if(listbox.getItemCount()>value){
			listbox.setSelectedIndex(value);
		}
	}
	public void setRows(int rows){
		listbox.setRows(rows);
	}
	public void setPageSize(int pageSize){
		paging.setPageSize(pageSize);
	}
	public void setHeight(String height){
		listbox.setHeight(height);
	}
	public void setCheckmark(boolean checkmark){
		listbox.setCheckmark(checkmark);
	}
	public void setMultiple(boolean multiple){
		listbox.setMultiple(multiple);
	}
	public Set<Listitem> getSelectedItems() {
		return listbox.getSelectedItems();
	}
	/**
	 * 获取所选的map值的集合
	 * @return
	 */
	public List<Map<Object,Object>> getSelectedItemsValues() {
		List<Map<Object,Object>> retValues = new ArrayList<Map<Object,Object>>();
		// Each selected item's value is cast to a map; with no selection the result is an empty
		// list, not null.
		List<Listitem> list = ListUtil.toList(this.getSelectedItems());
		if(null!= list && list.size()>0){
			for(Listitem item : list){
				retValues.add((Map<Object,Object>)item.getValue());
			}
		}
		return retValues;
	}
	public Listhead getListhead() {
		return listhead;
	}
	public void setHiddenCols(String hiddenCols){
		// Codes are added to the existing hidden list, so repeated calls accumulate: "a,b" adds a
		// and b. Headers are rebuilt even when the argument is empty.
		if(!StrUtil.strnull(hiddenCols).equals("")){
			String[] arrHiddenCol=hiddenCols.split(",");
			for(int i=0;i<arrHiddenCol.length;i++){
				hiddenColList.add(arrHiddenCol[i]);
			}
		}
		this.clearAndCreateCol();
	}	
	public void setShowCols(String showCols){
		// Unlike setHiddenCols, an empty or null argument leaves the headers untouched; codes
		// still accumulate across calls.
		if(!StrUtil.strnull(showCols).equals("")){
			String[] arrShowCol=showCols.split(",");
			for(int i=0;i<arrShowCol.length;i++){
				showColList.add(arrShowCol[i]);
			}
			this.clearAndCreateCol();
		}

	}
	/**
	 * dataColList must already be set by building the columns. Cells follow the configured column
	 * order and skip the columns that have no header: hidden ones, and those outside a non-empty
	 * show list. Dates are formatted with DateUtil, other values with StrUtil.strnull.
	 */
	public void addMapList(List<Map<String,Object>> mapList){
		for(int i=0;(mapList!=null&& i<mapList.size());i++){
			Map<String,Object> map = mapList.get(i);
			Listitem listitem = new Listitem();
			// Keeps the row map as the item value, which getSelectValue and getSelectedItemsValues
			// cast back.
			listitem.setValue(map);
			
			for(int k=0;k<dataColList.size();k++){
				DataCol dc=dataColList.get(k);
				if(!hiddenColList.contains(dc.getColCode())
						&&(showColList==null||showColList.size()==0||showColList.contains(dc.getColCode()))){
					Listcell listcell = new Listcell();
					String label = StrUtil.strnull(map.get(dc.getColCode()));
					if(map.get(dc.getColCode()) instanceof Date){
						label = DateUtil.convertDateTimeToString((Date)map.get(dc.getColCode()));
					}
					listcell.setLabel(label);
					listcell.setParent(listitem);
				}
			}
			listitem.setParent(listbox);
			
		}
	}
	public void setListboxVflex(String flex){
		listbox.setVflex(flex);
	}
	public void setPagingAutohide(String bool){
		// Only the exact string "true" turns autohide on; "TRUE" or null turn it off.
		paging.setAutohide("true".equals(bool)?true:false);
	}
	/**
	 * 判断是否查看到记录
	 * @return 未查到记录返回true,查到返回false
	 */
	public boolean isNotFind(){
		// A missing listbox also counts as no records found.
		if((listbox==null)||(listbox.getItemCount()<=0)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 刷新自定义控件的方法
	 * <br>
	 * 重置dataViewer,autoCreate时重新创建列
	 */
	public void onRefresh(){
		// Clearing the configuration makes the next onQuery reload it by tag.
		this.dataViewer=null;
		if(autoCreate){
			createCol();
		}
	}
	
	public void setAutoSizeColumn(boolean value) {
		if (value) {
			this.listbox.setSpan(true);
			this.listbox.setSizedByContent(true);
			this.listbox.setSclass("zl-listbox");
		} else {
			this.listbox.setSpan(false);
			this.listbox.setSizedByContent(false);
			// Turning this off removes any sclass, including one set by setListboxSclass.
			this.listbox.setSclass(null);
		}
	}

	public void setVisiable(boolean value) {
		this.listbox.setVisible(value);
		this.paging.setVisible(value);
	}
	
	/**
	 * 清空已设置的隐藏列信息,之后可重新调用setHiddenCols设置
	 */
	public void clearHiddenCols(){
		// Headers are not rebuilt here; the next setHiddenCols or onCreate rebuilds them.
		hiddenColList.clear();
	}
	
	public void setListboxSclass(String sclass){
		listbox.setSclass(sclass);
	}
	
}
