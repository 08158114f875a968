/*
 * Helpers for ZK component trees: they recursively disable input controls, dump a component tree
 * as a tag string, parse query strings, suppress copy keys and context menus, and fill a Listbox
 * from a list of beans. The Listbox path runs from renderListDataAtListbox through filterData,
 * which keeps beans whose properties match the params, then renderData over a row window, then
 * createListCell. createListCell reads each Listheader value as "property" or "property_type" and
 * pulls that property from the bean with PropertyUtils. A Paging component placed directly after
 * the Listbox decides whether only one page of rows is rendered.
 */
package com.obvoria.zk.addition.plus.utils;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;
import com.obvoria.zk.addition.commons.common.utils.reflect.ClassUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.utils.zul.ListboxUtils;
import com.obvoria.zk.addition.plus.zul.textbox.TextboxPlus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.A;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Window;

public final  class ZkUiUtil {
	public static Logger log = Logger.getLogger(ZkUiUtil.class);
	/**
	 * Keys are component classes and the values are only markers, since setDisabled consults
	 * containsKey alone. Lookup uses the exact runtime class, so an unlisted subclass of a listed
	 * control is not matched and its children are walked instead.
	 */
	private static final Map<Object, Object> DEF_DISABLED_COMP_MAP = new HashMap<Object, Object>();
	static {
		DEF_DISABLED_COMP_MAP.put(Textbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(TextboxPlus.class, "1");
		DEF_DISABLED_COMP_MAP.put(Listbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Checkbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Button.class, "1");
		DEF_DISABLED_COMP_MAP.put(Toolbarbutton.class, "1");
		DEF_DISABLED_COMP_MAP.put(Longbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Datebox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Intbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Bandbox.class, "1");
		DEF_DISABLED_COMP_MAP.put(Radio.class, "1");
	}

	
	private ZkUiUtil() {
		super();
	}

	/**
	 * 组件不可用.
	 * 
	 * @param comp
	 * @param tf
	 */
	public static void setDisabled(Component comp, boolean tf) {
		// Uses the shared default class set; pass a custom map to the three-argument overload to
		// stop at other classes.
		setDisabled(comp, tf, DEF_DISABLED_COMP_MAP);
	}

	/**
	 * 组件不可用.
	 * 
	 * @param comp
	 * @param tf
	 */
	public static void setDisabled(Component comp, boolean tf, Map<Object, Object> compMap) {
		if (comp != null) {
			// A null comp is ignored, and compMap must be non-null otherwise. A listed class is
			// disabled and recursion stops there, so children of a listed component such as a
			// Listbox are not visited.
			if (compMap.containsKey(comp.getClass())) {
				// The first matching branch wins. A class that a caller-supplied compMap lists but
				// no branch handles is neither changed nor descended into.
				if (ClassUtil.isAssignableFrom(comp.getClass(), Textbox.class)) {
					((Textbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), TextboxPlus.class)) {
					((TextboxPlus) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Listbox.class)) {
					((Listbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Checkbox.class)) {
					((Checkbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Button.class)) {
					((Button) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Toolbarbutton.class)) {
					((Toolbarbutton) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Longbox.class)) {
					((Longbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Datebox.class)) {
					((Datebox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Intbox.class)) {
					((Intbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Bandbox.class)) {
					((Bandbox) comp).setDisabled(tf);
				} else if (ClassUtil.isAssignableFrom(comp.getClass(), Radio.class)) {
					((Radio) comp).setDisabled(tf);
				}
			} else {
				// Containers such as Window or Div land here, so disabling a Window reaches every
				// listed control beneath it at any depth.
				final List<Component> childComp = comp.getChildren();
				if (childComp != null) {
					for (Component subComp : childComp) {
						setDisabled(subComp, tf, compMap);
					}
				}
			}
		}
	}
	
	/**
	 * 获取重新加载的路径
	 * @param preStr
	 * @return
	 */
	public static String getTimeSpan(String preStr){
		// The caller supplies the separator, so "page.zul?" with a getTime of 42 gives
		// "page.zul?t=42", and "page.zul?a=1&" gives "page.zul?a=1&t=42".
		return preStr+"t="+new Date().getTime();
	}
	
	/**
	 * 组件树转为标签字符串
	 * @param comp
	 * @return
	 */
	public  static String getCompStr(Component comp){
		// One buffer is shared through the whole recursion so nested tags land in document order.
		StringBuffer sbf=new StringBuffer();
		getCompStr(comp,sbf);
		return sbf.toString(); 
	}
	
	private static void getCompStr(Component comp,StringBuffer sbf){
		if(comp!=null){
			// A parent with one child yields <P uuid="u1"><C uuid="u2"></C></P>, where P and C are
			// the widget class names and u1, u2 the uuids.
			sbf.append("<");
			sbf.append(comp.getWidgetClass());
			
			sbf.append(" uuid=\"");
			sbf.append(comp.getUuid());
			sbf.append("\"");
			sbf.append(">");
			if(comp.getChildren()!=null){
				for(Object subcomp:comp.getChildren()){
					getCompStr((Component) subcomp,sbf);	
				}
			}
			sbf.append("</");
			sbf.append(comp.getWidgetClass());
			sbf.append(">");
		}	
	}
	
	
	/**
	 * 从URL中获取key对应的值
	 * @param urlps   
	 * @param key
	 * @return
	 * 
	 */
	public static Object getUrlParam(String urlps, String key) {
		Map<String, Object> args = new HashMap<String, Object>();
		// A string without "?" is treated as the bare query part, so "a=1&b=2" and "x.zul?a=1&b=2"
		// parse the same way.
		if(urlps !=null&&urlps.indexOf("?")<0){
			urlps = "?"+urlps;
		}
		// Concatenating "" turns a null input into "null", which contains no "?", so null input
		// returns null.
		if ((urlps + "").indexOf("?") > -1) {
			// Only the text between the first and second "?" is parsed, so "x?a=1?b=2" yields only
			// a=1.
			String[] strs = (urlps + "").split("\\?");
			// "x.zul?" splits into one element because trailing empty strings are dropped, so
			// every key gives null.
			if (strs.length > 1) {
				String paramStr = strs[1];
				String[] paramStrs = paramStr.split("&");
				int sum = paramStrs.length;
				String[] oneStrs;
				for (int j = 0; j < sum; j++) {
					// Empty segments, as produced by "a=1&&b=2", are skipped.
					if (!(""+ paramStrs[j]).equals("")) {
						// "a" maps to "", and "a=1=2" maps to "1" because only the second piece is
						// kept. A repeated key keeps the last value ("a=1&a=2" gives "2"), and
						// values are not URL-decoded.
						oneStrs = (""+paramStrs[j]).split("=");
						args.put(oneStrs[0],oneStrs.length > 1 ? oneStrs[1] : "");
					}
				}
			}
			return args.get(key);
		}
		return null;

	}
	
	/**
	 * The two mold values setCompDisableCopy recognises.
	 */
	public static String DISPLAY_COPY_CONTEXT_MOLD_NONE_MENU="noneMenu";
	public static String DISPLAY_COPY_CONTEXT_MOLD_MENU="menu";
	/**
	 * 控件禁用CTRL+A/C/V/X
	 * @param comp
	 * @param label 菜单项名
	 * @param mold noneMenu,menu
	 */
	public static void setCompDisableCopy(Component comp,String label,String mold){
		// Ctrl keys are restricted for every call, while context handling depends on mold; any
		// other mold, null included, skips it.
		setDisableCtrlKeys(comp);
		if(DISPLAY_COPY_CONTEXT_MOLD_NONE_MENU.equals(mold)){
			setDisableContext(comp);
		}else if(DISPLAY_COPY_CONTEXT_MOLD_MENU.equals(mold)){
			setDisableContext(comp,label);
		}
	}
	
	/**
	 * 禁用CTRL+A/C/V/X
	 * @param comp
	 */
	public static void setDisableCtrlKeys(Component comp){
		if(comp==null){
			return;
		}
		// Only the first matching type gets ZkConstants.CTRLKEYS. Unmatched types return without a
		// listener, and a Listbox is delegated and returns early, so the listbox itself gets no
		// listener.
		if(ClassUtil.isAssignableFrom(comp.getClass(),Textbox.class)){
			((Textbox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),TextboxPlus.class)){
			((TextboxPlus)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Listbox.class)){
			setDisableCtrlKeys4Listbox(((Listbox)comp));
			return;
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Checkbox.class)){
			((Checkbox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Button.class)){
			((Button)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Toolbarbutton.class)){
			((Toolbarbutton)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Longbox.class)){
			((Longbox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Datebox.class)){
			((Datebox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Intbox.class)){
			((Intbox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Bandbox.class)){
			((Bandbox)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Radio.class)){
			((Radio)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Window.class)){
			((Window)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Div.class)){
			((Div)comp).setCtrlKeys(ZkConstants.CTRLKEYS);
		}else{
			return ;
		}
		// Reached only for matched non-Listbox types. ZK sends onCtrlKey for the keys listed in a
		// component's ctrlKeys, so the listener lets the server receive them.
		listeneronCtrlKey(comp);	
	}

	/**
	 * listbox禁用复制粘贴
	 * @param listbox
	 */
	public static void setDisableCtrlKeys4Listbox(Listbox listbox){
		// A null or empty listbox is left untouched.
		if(listbox==null||listbox.getItemCount()<=0){

			return;
		}	
		// Each cell's label moves into a read-only textbox child and the cell label is cleared so
		// the text shows once. A second call would add another textbox holding null to each cell.
		for (int i=listbox.getItemCount()-1; i >=0 ; i--) {
			Listitem item=listbox.getItemAtIndex(i);
			Component cmp=item;
			for(final Iterator it=cmp.getChildren().iterator();it.hasNext();){
				// Every child of a Listitem is assumed to be a Listcell; any other child type
				// throws ClassCastException.
				final Listcell cell = (Listcell) it.next();
				String label=cell.getLabel();
				cell.setLabel(null);
				Textbox textbox=createTextbox(label);
				textbox.setParent(cell);
				listeneronCtrlKey(textbox);
			}	
		}
		
	}
	/**
	 * 创建只读、禁用复制粘贴的文本框
	 * @param label  显示内容
	 * @return Textbox
	 */
	public static Textbox createTextbox(String label){
		Textbox textbox=new Textbox();
		textbox.setValue(label);
		textbox.setReadonly(true);
		// Borderless, transparent styling makes the read-only box look like plain cell text.
		textbox.setStyle("border:0;background:transparent;");	
		textbox.setCtrlKeys(ZkConstants.CTRLKEYS);
		return textbox;
	}
	
	/**监听ctrl+A/C/V/X
	 * @param comp
	 */
	private static void listeneronCtrlKey(Component comp){
		comp.addEventListener("onCtrlKey",new EventListener() {
			public  void onEvent(Event event) throws Exception { 
				KeyEvent ke = (KeyEvent)event;				
			}
		});
		
	}
	
	/**
	 * 禁止右键弹出IE菜单
	 * @param comp
	 * @param label 菜单项名称
	 */
	public static void setDisableContext(Component comp,String label){		
		if(comp==null){
			return;
		}		
		// One Menupopup with this id is created and then reused. The label only applies when the
		// popup is first created, so later calls with a different label show the first one.
		String str="myPopUp";
		if(comp.getRoot().getFellowIfAny(str)==null){ 
			Menupopup pop=new Menupopup();
			
			pop.setId(str);
			Menuitem item=new Menuitem();
			item.setSrc("/public/images/pub_button/inProgress.png");
			item.setLabel(label);
			item.setParent(pop);
			// The popup is attached to the root so the getFellowIfAny lookup can find it on later
			// calls.
			pop.setParent(comp.getRoot());
		}
		// Pointing the context at the popup id makes a right-click open it instead of the browser
		// menu. Div is not in this chain, so for it and other unlisted types the popup is created
		// but not attached.
		if(ClassUtil.isAssignableFrom(comp.getClass(),Textbox.class)){
			((Textbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),TextboxPlus.class)){
			((TextboxPlus)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Listbox.class)){
			((Listbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Checkbox.class)){
			((Checkbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Button.class)){
			((Button)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Toolbarbutton.class)){
			((Toolbarbutton)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Longbox.class)){
			((Longbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Datebox.class)){
			((Datebox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Intbox.class)){
			((Intbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Bandbox.class)){
			((Bandbox)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Radio.class)){
			((Radio)comp).setContext(str);
		}else if(ClassUtil.isAssignableFrom(comp.getClass(),Window.class)){
			((Window)comp).setContext(str);
		}else{
			return ;
		}
	}
	
	
	/**禁止显示IE菜单
	 * @param comp
	 */
	public static void setDisableContext(Component comp){		
		comp.addEventListener("onRightClick",new EventListener() {
			public  void onEvent(Event event) throws Exception { 
				//您已经禁用了右键菜单，不用原样显示IE菜单
			}
		});
		
	}
	
	/**禁止选择文本
	 * @param comp
	 */
	public static void setDisableSelect(Component comp){		
		comp.addEventListener("onClick",new EventListener() {
			public  void onEvent(Event event) throws Exception { 
				MouseEvent ke = (MouseEvent)event;	
				System.out.println(ke.getKeys());
			}
		});
		
	}
	
	/**
	 * 绑定列表到 listbox
	 * @param list
	 * @param listbox
	 * @params params 通过listobject判断
	 */	
	public static void renderListDataAtListbox(List list,Listbox listbox,Map<String,Object> params) {
		// The listbox is cleared before the emptiness check, so a null or empty list leaves it
		// with no rows.
		ListboxUtils.clearListbox(listbox);
		if (list==null||list.size()<1||listbox==null){
			return;
		}
		// Paging is detected only when it is the very next sibling of the listbox.
		final Component comp=listbox.getNextSibling();	
		int eIndex=0;
		int bIndex=0;
		List dataList=filterData(list,params);
		if(comp instanceof Paging){
    		Paging paging=(Paging)comp;	    		
    		// With active page 2, page size 10 and 25 filtered rows, bIndex is 20 and eIndex 30 is
    		// clamped to 25, so rows 20 to 24 render and the total size is set to 25.
    		bIndex=paging.getActivePage()*paging.getPageSize();
    		eIndex=(paging.getActivePage()+1)*paging.getPageSize();
    		if(eIndex>dataList.size()){
    			eIndex=dataList.size();
    		}
    		paging.setTotalSize(dataList.size());
    	}else{
    		eIndex=dataList.size();
    	}		
		renderData(dataList,listbox,bIndex,eIndex);
	}
	
	/**
	 * 绑定列表到 listbox
	 * @param list 
	 * @param listbox
	 * @param totalCount 总记录数,为null按照当前list的记录数
	 * @params params 通过listobject判断
	 */
	public static void renderListDataAtListbox(List list,Listbox listbox,Integer totalCount,Map<String,Object> params) {
		// This overload treats list as one already-fetched page: every filtered row renders, and
		// totalCount only feeds Paging.
		ListboxUtils.clearListbox(listbox);
		if (list==null||list.size()<1||listbox==null){
			
			return;
		}	
		// A null totalCount falls back to the unfiltered list size, not the filtered one.
		if(totalCount==null){
			totalCount=list.size();
		}
		final Component comp=listbox.getNextSibling();		
		List dataList=filterData(list,params);
		if(comp instanceof Paging){
    		Paging paging=(Paging)comp;	    		
    		paging.setTotalSize(totalCount);
    	}	    			
		renderData(dataList,listbox);
	}
	
	
	/**
	 * Null or empty params return the same list instance; otherwise a new list is built. Each key
	 * is a nested property path, and every non-null param must match for a bean to be kept.
	 */
	public static List filterData(List list,Map<String,Object> params){
		final List relList=new ArrayList();
		if(params==null||params.size()<1){
			
			return list;
		}
		Object[] keys=params.keySet().toArray();
		for(Object obj:list){	
			try{
				boolean bool=true;
				for(int i=0;i<keys.length;i++){
					String key=keys[i]+"";
					Object param=params.get(key);
					if(param!=null){
						String val=StrUtil.strnull(PropertyUtils.getNestedProperty(obj, key));
						String str=param+"";
						// "%ab%" keeps beans whose property text contains "ab". Any other param is
						// compared with equals against the property's String form, so only String
						// params can match here.
						if(str.startsWith("%") && str.endsWith("%")){
							str=str.substring(1,str.length()-1);
							if(val.indexOf(str)==-1){
								bool=false;
								break;
							}
						}else{
							if(!param.equals(val)){
								bool=false;
								break;
							}
						}
					}
							
				}
				if(bool){
					relList.add(obj);
				}
			}catch (Exception e) {
				log.error(e.toString());
			}
		}
		
		return relList;
	}

	/**
	 * Renders rows bIndex up to but excluding eIndex. Each item's value holds its bean, which the
	 * link click event later carries.
	 */
	private static void renderData(List list,final Listbox listbox,int bIndex,int eIndex){
		ListboxUtils.clearListbox(listbox);
		// Without a listhead, items are added with no cells.
		final List<Listheader> listhead=listbox.getListhead()==null?null:listbox.getListhead().getChildren();
		for(int i=bIndex;i<eIndex;i++){
			final Listitem item=new Listitem();
			item.setValue(list.get(i));	
			createListCell(list.get(i),item,listhead);
			item.setParent(listbox);
		}	
	}
	
	
	private static void renderData(List list,final Listbox listbox){
		ListboxUtils.clearListbox(listbox);
		final List<Listheader> listhead=listbox.getListhead()==null?null:listbox.getListhead().getChildren();
		for(int i=0;i<list.size();i++){
			final Listitem item=new Listitem();
			item.setValue(list.get(i));	
			createListCell(list.get(i),item,listhead);
			item.setParent(listbox);
		}	
	}
	
	private static void createListCell(Object bean,final Listitem item,List<Listheader> listhead){
		if(listhead==null||listhead.size()<1){
			return;
		}
		// Reassigned for every header, so nothing carries over between columns.
		String javaCode="";
		for(Listheader header:listhead){
			String type="";
			try {								
				// "name_a" splits at the first "_" into property "name" and type "a". A header
				// without "_" has an empty type, and a null header value becomes the text "null"
				// and fails in the catch.
				String tmp=header.getValue()+"";	
				if(tmp.indexOf("_")!=-1){
					javaCode=tmp.substring(0,tmp.indexOf("_"));
					type=tmp.substring(tmp.indexOf("_")+1,tmp.length());
				}else{
					javaCode=tmp;
				}
				Object objVal;
				String val="";
				// "dept.name" reads "dept" from the bean and then "name" from that object. Only
				// the first dot splits, so "a.b.c" reads "a" and then the nested path "b.c".
				if(javaCode.indexOf(".")!=-1){
					String objName=javaCode.substring(0,javaCode.indexOf("."));
					Object obj=PropertyUtils.getNestedProperty(bean, objName);
					javaCode=javaCode.substring(javaCode.indexOf(".")+1);
					objVal=PropertyUtils.getNestedProperty(obj, javaCode);
				}else{
					objVal=PropertyUtils.getNestedProperty(bean, javaCode);
				}
				// Dates are formatted by DateUtil.dateTimeToStr; everything else goes through
				// StrUtil.strnull.
				if(objVal!=null && objVal instanceof Date){
					val=DateUtil.dateTimeToStr((Date)objVal);
				}else{
					val=StrUtil.strnull(objVal);	
				}							
				final Listcell cell=new Listcell();
				
				// The type comparison ignores case, so "_A" also renders a link.
				if(type.toLowerCase().equals("a")){
					final A a=new A();
					// A click posts ZkConstants.ONACLICK_EVENT to the Listbox, the item's parent,
					// with the row bean as data, so listeners on the Listbox learn which row was
					// clicked.
					a.addEventListener("onClick",new EventListener(){
						public void onEvent(Event event)throws Exception {
							//通过事件，来获取当前点击的对象
							Events.postEvent(ZkConstants.ONACLICK_EVENT, item.getParent(),item.getValue());							
						}
					});
					a.setStyle("color:blue;text-decoration:underline;");
					a.setLabel(val);
					a.setParent(cell);
				}else{
					cell.setLabel(val);	
				}
				cell.setParent(item);
			} catch (Exception e) {
				// A cell is still added on failure, keeping columns aligned with headers. It shows
				// the text after the first colon, so "Type: message" displays " message".
				final Listcell cell=new Listcell();
				cell.setLabel(e.toString().substring(e.toString().indexOf(":")+1, e.toString().length()));
				cell.setParent(item);
				log.error(e.toString());
			}
		}
	}
	
	/**
	 * 根据字数长度换算成高度
	 * @param text
	 * @param len
	 * @return
	 * 
	 */
	public static int getTextHight(String text,int len){
		// For 45 characters and len 20, 45/20 is 2, giving 3 lines and 51. An exact multiple such
		// as 40 also gives 3 lines, a len of 0 throws ArithmeticException, and null text throws
		// NullPointerException.
		int lines=(text.length()/len)+1;
		return lines*17;
	}
}
