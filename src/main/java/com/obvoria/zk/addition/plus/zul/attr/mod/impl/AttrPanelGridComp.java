/*
 * Builds and drives a collapsible ZK panel that lays out child attribute components in a grid, one
 * cell per sub-template. The create path builds the tree panel > panelchildren > grid > (columns,
 * rows, foot); sub-templates fill rows through AttrCompFactory, and the row spans are recorded as
 * the rows are filled. When the template has a page size, only part of the list is rendered, the
 * template's lastIndex records where the next page starts, and createNextPage or reCreateSub
 * continue from it. Every other method finds the rows through getRows and forwards the call to the
 * component factory of each row cell, collecting any results.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.evt.GridPageButtonExt;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Caption;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Foot;
import org.zkoss.zul.Footer;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Span;

/** 
 * 组件模块(面板_网格布局 )
 */
public final class AttrPanelGridComp extends AttrBaseComp{

	/**
	 * Single shared instance; the class keeps no per-panel state of its own, so all layout data
	 * lives in the AttrTmpl and the component tree.
	 */
	private static AttrPanelGridComp inst = new AttrPanelGridComp();
	private static Logger logger = Logger.getLogger(AttrPanelGridComp.class);
	
	/**
	 * Private so callers go through instance().
	 */
	private AttrPanelGridComp(){}
	public static AttrPanelGridComp instance(){
		return inst;
	}
	@Override
	public void create(AttrExt attrExt,AttrTmpl attrTmpl ,final Component comp) {
		
		// Base-class work runs before any panel is built; afterCreate at the end of this method
		// closes the sequence.
		super.create(attrExt, attrTmpl, comp);
		
		Panel panel = new Panel();
		panel.setWidth("100%");
		// The display mode and attribute id are stored on the panel itself, so they travel with
		// the component tree.
		panel.setAttribute("cp_type", attrTmpl.getDisplayMode());
		panel.setAttribute("cp_attrid", attrTmpl.getAttrId());
		
		// A caption is added only for a named template, and it becomes the panel's first child.
		// Panelchildren is still appended last, which keeps getRows valid with or without a
		// caption.
		if(!StrUtil.isNullOrEmpty(attrTmpl.getName())){
			Caption cap = new Caption();
			cap.setLabel("");
			cap.setParent(panel);
			
			Label label = new Label(attrTmpl.getName());
			label.setSclass("link");
			label.setParent(panel.getCaption());
			
			panel.setSclass("zp-panel");
			panel.setCollapsible(true);
			// Clicking the caption label flips the panel between open and collapsed; the panel is
			// also marked collapsible above.
			label.addEventListener("onClick", new EventListener() {
				@Override
				public void onEvent(Event event) throws Exception {
					if(panel.isOpen()){
						panel.setOpen(false);
					}else{
						panel.setOpen(true);
					}
				}
			});
		}
		
		// Concatenating with an empty string turns a null style into the text "null", so the check
		// cannot throw and only an exact "hide" starts the panel collapsed.
		if("hide".equals(attrTmpl.getDisplayStyle()+"")){
			panel.setOpen(false);
		}
		
		comp.appendChild(panel);
		
		Panelchildren panelchildren = new Panelchildren();
		panel.appendChild(panelchildren);
		
		// With debug logging on, a markup trace of the built tree is appended to attrExt. It
		// mirrors the real components but does not affect them.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<panel title=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" width=\"100%\">");
			
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid",""+ attrTmpl.getAttrId());
			
			attrExt.appendInnerComp("<panelchildren>");
		}
		
		// maxxy[0] is used as the number of grid columns and as the footer span.
		int[] maxxy = AttrBaseComp.getMaxxy(attrExt, attrTmpl);
		
		// Any count below 2, including 0 or a negative value, becomes 1, so the division below can
		// never be by zero.
		if(maxxy[0]<2) {
			maxxy[0]=1;
		}
			
		// Integer percentage per column, e.g. 3 columns give 33.
		int onew = 100/maxxy[0];
		
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<grid");
			attrExt.appendInnerComp(" width=\"100%\">");
			attrExt.appendInnerComp("<columns>");
		}
		
		Grid grid = new Grid();
		grid.setWidth("100%");
		grid.setStyle("border:0px;");
		
		grid.setParent(panelchildren);
		
		Columns columns = new Columns();
		columns.setParent(grid);
		
		// Every column except the last gets the fixed percentage; the last is left without a width
		// so it takes the remainder, e.g. 33% + 33% + the remaining 34%.
		for(int i=0;i<maxxy[0];i++){
			Column column = new Column();
			if(i+1<maxxy[0]){
				column.setWidth(onew+"%");
			}
			column.setParent(columns);
			
			if(logger.isDebugEnabled()){
				attrExt.appendInnerComp("<column");
				attrExt.appendInnerComp(  " width=\""+onew+"%\" />");
			}
		}
		
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("</columns>");
			attrExt.appendInnerComp("<rows>");
		}
		
		Rows rows = new Rows();
		rows.setParent(grid);
		
		// Total number of sub-templates; with paging only a prefix of them is rendered.
		int sum = attrTmpl.getAttrTmplListCount();
		
		// line holds the Y address of the current row; row and spans are the row being filled and
		// its pending span list.
		int line = -1;
		AttrTmpl subAttrTmpl;
		Row row = null;
		String spans = null;
		
		// -1 marks that no row exists yet, which forces a new row for the first item in
		// SORT_BY_ORDER mode.
		int rowSpansNum = -1;
		
		// GRID_MAX_SIZE means "no paging". With pageSize > 0, maxsize = lastIndex + pageSize. Because the
		// loop always starts at 0, every page loaded so far is rebuilt, plus one more page; e.g.
		// lastIndex 10, pageSize 10 → items 0..19.
		int maxsize = AttrConstants.GRID_MAX_SIZE;
		if(attrTmpl.getPageSize()>0){
			maxsize=attrTmpl.getLastIndex()+attrTmpl.getPageSize();
		}
		
		// The loop stops at whichever comes first, the end of the list or the end of the current
		// page.
		for(int i=0;i<sum&&i<maxsize;i++){
			subAttrTmpl = attrTmpl.getAttrTmplList(i);
			
			// A new row starts when the Y address changes (SORT_BY_XY), or when no row exists yet
			// or the current row's spans have reached the template's X address (SORT_BY_ORDER).
			// For example, with X address 3 and widths 1,2,1 in order mode, the third item opens a
			// second row.
			if((SORT_BY_XY == attrExt.getAttrAda().getSortType() && line != subAttrTmpl.getYAddr())||(SORT_BY_ORDER == attrExt.getAttrAda().getSortType() && (rowSpansNum<0||rowSpansNum>= attrTmpl.getXAddr()))){
				// The finished row gets its span list before the next row replaces it.
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
				
				row = new Row();
				row.setParent(rows);
				
				spans = "";
				rowSpansNum = 0;
				
				if(logger.isDebugEnabled()){
					if(line!=-1)
						attrExt.appendInnerComp("</row>");
					attrExt.appendInnerComp("<row>");
				}
				
				// Remembered so that later items with the same Y address stay in this row.
				line = subAttrTmpl.getYAddr();
			}
			
			// A missing template or a width of 0 counts as one cell.
			int thisWidth = (subAttrTmpl==null?1:subAttrTmpl.getWidth()==0?1:subAttrTmpl.getWidth());
			// An item wider than the room left is shrunk to fit, and the new width is written back
			// to the template. For example, with X address 4, 3 cells used and width 2, the width
			// becomes 1.
			if(rowSpansNum+thisWidth> attrTmpl.getXAddr()){//如果宽度超了
				thisWidth = attrTmpl.getXAddr()-rowSpansNum;
				subAttrTmpl.setWidth(thisWidth);//修改为合适宽度
			}
			// Comma-separated spans, one per cell in row order, e.g. "1,2,1". They are only
			// applied to a row when the next row starts or the last item of the list or page is
			// reached.
			spans =spans+("".equals(spans)?"":",")+(thisWidth);
			rowSpansNum+=thisWidth;
			
			// The sub-component is created directly inside the row, so each child of a row is the
			// root of one cell. The walking methods below depend on this.
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt,subAttrTmpl, row);
			
			//补全spans（列表或本页的最后一项）
			if((i+1)==sum||(i+1)==maxsize){
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
			}
		}
		
		//记录下一页的起始位置
		if(maxsize<sum){
			attrTmpl.setLastIndex(maxsize);
		}
		// The foot exists only when paging is active. It is appended after rows, which makes it
		// the grid's last child; createNextPage depends on that.
		if(maxsize<AttrConstants.GRID_MAX_SIZE){
			Foot foot = new Foot();
			foot.setParent(grid);
			foot.setStyle("border:0px;background-color:#ffffff;");
			
			Footer footer = new Footer();
			// A single footer spans all grid columns.
			footer.setSpan(maxxy[0]);
			footer.setParent(foot);
			
			// The paging button is given the template and the panel, the same pair createNextPage
			// expects.
			Button btn = new GridPageButtonExt(attrExt,attrTmpl,panel);
			btn.setLabel("更多");
			btn.setParent(footer);
			// ZK's autodisable keeps the button disabled while its own click request is processed,
			// so a double click cannot load two pages at once.
			btn.setAutodisable("self");
			
			//设置footer不显示
			if(maxsize>=sum){
				foot.setVisible(false);
			}
		}
		
		// Closes the debug markup trace opened above.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("</row>");
			attrExt.appendInnerComp("</rows>");
			attrExt.appendInnerComp("</grid>");
			
			attrExt.appendInnerComp("</panelchildren>");
			attrExt.appendInnerComp("</panel>");
		}
		// Read-only templates disable the whole grid, including every sub-component and the paging
		// button.
		if(attrTmpl.isReadOnly()){
			ZkUiUtil.setDisabled(grid, true);
		}
		// Runs only after the whole tree, including the foot, is in place.
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	/**
	 * Appends the next page of sub-templates to an existing grid. It starts at lastIndex and
	 * renders up to pageSize items. It expects the panel built by create.
	 */
	public void createNextPage(AttrExt attrExt,AttrTmpl attrTmpl ,final Component comp) {
		
		int[] maxxy = AttrBaseComp.getMaxxy(attrExt, attrTmpl);
		
		if(maxxy[0]<2) {
			maxxy[0]=1;
		}
			
		// comp is the panel, as in reCreateSub: panel > panelchildren > grid > (columns, rows, foot)
		Component compPanelchild = comp.getLastChild();
		Component grid = compPanelchild.getFirstChild();
		// The grid's first child is columns, and rows comes right after it.
		Component rows = grid.getFirstChild().getNextSibling();
		
		int sum = attrTmpl.getAttrTmplListCount();
		
		int line = -1;
		AttrTmpl subAttrTmpl;
		Row row = null;
		String spans = null;
		
		int rowSpansNum = -1;
		
		Row lastRow = null;
		// In order mode, a last row holding fewer cells than the X address is filled further
		// instead of starting a new row. Its existing spans are kept and extended.
		if(rows.getChildren()!=null&&rows.getChildren().size()>0){
			lastRow = (Row) rows.getLastChild();
			if(lastRow!=null&&lastRow.getChildren()!=null&&lastRow.getChildren().size()<attrTmpl.getXAddr()){
				row = lastRow;
				// This counts cells, not spans, so a partly filled row that has a wide cell is
				// treated as having more room than its spans use.
				rowSpansNum = lastRow.getChildren().size();
				spans = StrUtil.strnull(lastRow.getSpans());
			}
		}
		
		// There is no GRID_MAX_SIZE fallback here; a page size is assumed.
		int maxsize = attrTmpl.getLastIndex()+attrTmpl.getPageSize();
		
		// Example: lastIndex 10, pageSize 10, sum 25 renders items 10..19 and moves lastIndex to
		// 20. The next call renders 20..24 and hides the foot.
		for(int i=attrTmpl.getLastIndex();i<sum&&i<maxsize;i++){
			subAttrTmpl = attrTmpl.getAttrTmplList(i);
			
			// Same row-break rule as create. Because line starts at -1, XY mode opens a new row
			// for the first item of the page.
			if((SORT_BY_XY == attrExt.getAttrAda().getSortType() && line != subAttrTmpl.getYAddr())||(SORT_BY_ORDER == attrExt.getAttrAda().getSortType() && (rowSpansNum<0||rowSpansNum>= attrTmpl.getXAddr()))){
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
				
				row = new Row();
				row.setParent(rows);
				
				spans = "";
				rowSpansNum = 0;
				
				if(logger.isDebugEnabled()){
					if(line!=-1)
						attrExt.appendInnerComp("</row>");
					attrExt.appendInnerComp("<row>");
				}
				
				line = subAttrTmpl.getYAddr();
			}
			
			// Unlike create, widths here are not shrunk to the X address; they go into spans
			// exactly as stored.
			spans =spans+("".equals(spans)?"":",")+(subAttrTmpl==null?"1":subAttrTmpl.getWidth()==0?"1":subAttrTmpl.getWidth());
			rowSpansNum+=subAttrTmpl.getWidth()==0?1:subAttrTmpl.getWidth();
			
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt,subAttrTmpl, row);
			
			//补全spans（列表或本页的最后一项）
			if((i+1)==sum||(i+1)==maxsize){
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
			}
		}
		
		//记录下一页的起始位置
		if(maxsize<sum){
			attrTmpl.setLastIndex(maxsize);
		}else{
			//隐藏foot
			Foot foot = (Foot) grid.getLastChild();
			foot.setVisible(false);
		}
	}
	@Override
	public void setValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList,Map<String, Integer> attrViewMap) {
		// After the base call, every cell of every row is handed to the factory matched to that
		// cell component, which sets its values from the same instance list and view map.
		super.setValue(attrExt, comp, attrInstList,attrViewMap);
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				// Null cells are skipped; the same guard appears in every walker below.
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt,subCompRootBox, attrInstList,attrViewMap);
			}
		}
	}
	
	@Override
	public void setRemovedValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList) {
		// Forwards the removed-value list to each cell in row order, after the base handling.
		super.setRemovedValue(attrExt, comp, attrInstList);
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt,subCompRootBox, attrInstList);
			}
		}
	}
	
	@Override
	public void setDisabledValue(final AttrExt attrExt,Component comp, List<AttrInst> attrInstList) {
		// Forwards the disabled-value list to each cell in row order, after the base handling.
		super.setDisabledValue(attrExt, comp, attrInstList);
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabledValue(attrExt,subCompRootBox, attrInstList);
			}
		}
	}
	
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp) {
		super.getValue(attrExt, comp);
		
		// Concatenates each cell's values in row-then-cell order; a null result from a cell adds
		// nothing, and an empty grid yields an empty list.
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getValue(attrExt,subCompRootBox);
					if(subRetList!=null){
						retList.addAll(subRetList);
					}
				}
			}
		}
	
		return retList;
	}
	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt,Component comp) {
		super.signRuleHint(attrExt, comp);
		
		// Rule hints from all cells are gathered in row order into one list.
		ArrayList<ValiVo> retList = new ArrayList<ValiVo>();
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<ValiVo> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).signRuleHint(attrExt,subCompRootBox);
					if(subRetList!=null){
						retList.addAll(subRetList);
					}
				}
			}
		}
		
		//如果有必填项，则标识为*
		if(retList!=null&&retList.size()>0){
			// Any non-empty hint list marks the panel. A red "* " span goes before the caption's
			// existing content, but only when a caption exists, which means the template had a
			// name.
			Panel panel = (Panel) comp;
			if(panel.getCaption()!=null){
				Span span = new Span();
				panel.getCaption().insertBefore(span,panel.getCaption().getFirstChild() );
				Label label = new Label();
				label.setValue("* ");
				label.setStyle("color:red;");
				label.setParent(span);
			}
		}
		return retList;
	}
	
	/**
	 * 获取当前没有值的属性json
	 * @param attrExt
	 * @param comp
	 * @return
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,Component comp) {
		super.getValue(attrExt, comp);
		
		// Collects the null-value entries reported by each rendered cell; items on pages not yet
		// loaded have no cell and are not included.
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getNullValue(attrExt,subCompRootBox);
					if(subRetList!=null){
						retList.addAll(subRetList);
					}
				}
			}
		}
	
		return retList;
	}
	
	/**
	 * 获取在没有值的属性json信息数组
	 * @param attrExt
	 * @param attrTmpl
	 * @return
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// Works from the templates instead of the components, so every sub-template is covered,
		// including those beyond the currently rendered page.
		for(AttrTmpl subAttrTmpl:attrTmpl.getAttrTmplList()){
			ArrayList<AttrInst> subRetList = AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt,subAttrTmpl);
			if(subRetList!=null){
				retList.addAll(subRetList);
			}
		}
		return retList;
	}
	
	@Override
	public void clean(AttrExt attrExt,Component comp) {
			
		// Each rendered cell is cleaned through its own factory.
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt,subCompRootBox);
				}
			}
		}
	}
	
	/**
	 * 根据当前tmpl和新增的subAttrTmplList,重新创建子组件
	 * @param attrExt
	 * @param attrTmpl 当前模板
	 * @param newSubAttrTmplList 新增的子模板
	 * @param comp 当前组件
	 */
	@Override
	public void reCreateSub(AttrExt attrExt, AttrTmpl attrTmpl, List<AttrTmpl> newSubAttrTmplList, Component comp) {
		super.reCreateSub(attrExt, attrTmpl, newSubAttrTmplList, comp);
		// The panel's last child is panelchildren; removing its children discards the old grid,
		// including its foot and paging button, before a new one is built.
		Component panelchildren = comp.getLastChild();
		if(panelchildren.getChildren()!=null){
			panelchildren.getChildren().clear();
		}
		
		int[] maxxy = AttrBaseComp.getMaxxy(attrExt, attrTmpl);
		
		if(maxxy[0]<2) {
			maxxy[0]=1;
		}
			
		// Same column-width rule as create: every column but the last gets 100 divided by the
		// count.
		int onew = 100/maxxy[0];
		
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<grid");
			attrExt.appendInnerComp(" width=\"100%\">");
			attrExt.appendInnerComp("<columns>");
		}
		
		Grid grid = new Grid();
		grid.setWidth("100%");
		grid.setStyle("border:0px;");
		
		grid.setParent(panelchildren);
		
		Columns columns = new Columns();
		columns.setParent(grid);
		
		for(int i=0;i<maxxy[0];i++){
			Column column = new Column();
			if(i+1<maxxy[0]){
				column.setWidth(onew+"%");
			}
			column.setParent(columns);
			
			if(logger.isDebugEnabled()){
				attrExt.appendInnerComp("<column");
				attrExt.appendInnerComp(  " width=\""+onew+"%\" />");
			}
		}
		
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("</columns>");
			attrExt.appendInnerComp("<rows>");
		}
		
		Rows rows = new Rows();
		rows.setParent(grid);
		
		int sum = attrTmpl.getAttrTmplListCount();
		
		int line = -1;
		AttrTmpl subAttrTmpl;
		Row row = null;
		String spans = null;
		
		int rowSpansNum = -1;
		
		// lastIndex is not reset, so the rebuild covers every page loaded so far plus one more
		// page, as described in create.
		int maxsize = AttrConstants.GRID_MAX_SIZE;
		if(attrTmpl.getPageSize()>0){
			maxsize=attrTmpl.getLastIndex()+attrTmpl.getPageSize();
		}
		
		for(int i=0;i<sum&&i<maxsize;i++){
			subAttrTmpl = attrTmpl.getAttrTmplList(i);
			
			// Same row-break rule as create.
			if((SORT_BY_XY == attrExt.getAttrAda().getSortType() && line != subAttrTmpl.getYAddr())||(SORT_BY_ORDER == attrExt.getAttrAda().getSortType() && (rowSpansNum<0||rowSpansNum>= attrTmpl.getXAddr()))){
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
				
				row = new Row();
				row.setParent(rows);
				
				spans = "";
				rowSpansNum = 0;
				
				if(logger.isDebugEnabled()){
					if(line!=-1)
						attrExt.appendInnerComp("</row>");
					attrExt.appendInnerComp("<row>");
				}
				
				line = subAttrTmpl.getYAddr();
			}
			
			int thisWidth = (subAttrTmpl==null?1:subAttrTmpl.getWidth()==0?1:subAttrTmpl.getWidth());
			// Over-wide items are shrunk to the remaining room and written back, as in create.
			if(rowSpansNum+thisWidth> attrTmpl.getXAddr()){//如果宽度超了
				thisWidth = attrTmpl.getXAddr()-rowSpansNum;
				subAttrTmpl.setWidth(thisWidth);//修改为合适宽度
			}
			spans =spans+("".equals(spans)?"":",")+(thisWidth);
			rowSpansNum+=thisWidth;
			
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt,subAttrTmpl, row);
			
			//补全spans（列表或本页的最后一项）
			if((i+1)==sum||(i+1)==maxsize){
				if(row!=null&&!"".equals(spans)){
					row.setSpans(spans);
				}
			}
		}
		
		//记录下一页的起始位置
		if(maxsize<sum){
			// Advances the next-page start only when items remain.
			attrTmpl.setLastIndex(maxsize);
		}
		if(maxsize<AttrConstants.GRID_MAX_SIZE){
			Foot foot = new Foot();
			foot.setParent(grid);
			foot.setStyle("border:0px;background-color:#ffffff;");
			
			Footer footer = new Footer();
			footer.setSpan(maxxy[0]);
			footer.setParent(foot);
			
			// comp is the panel here, matching the panel passed to the button in create.
			Button btn = new GridPageButtonExt(attrExt,attrTmpl,comp);
			btn.setLabel("更多");
			btn.setParent(footer);
			btn.setAutodisable("self");
			
			//设置footer不显示
			if(maxsize>=sum){
				foot.setVisible(false);

			}
		}
		
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("</row>");
			attrExt.appendInnerComp("</rows>");
			attrExt.appendInnerComp("</grid>");
			
			attrExt.appendInnerComp("</panelchildren>");
			attrExt.appendInnerComp("</panel>");
		}
	}

	@Override
	public List<Component> getComp(AttrExt attrExt,Component comp, long attrId) {
		// Gathers the components that each cell reports for the given attribute id, in row order.
		List<Component> retList = new ArrayList<Component>();
			
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					List<Component> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getComp(attrExt,subCompRootBox,attrId);
					if(subRetList!=null){
						retList.addAll(subRetList);
					}
				}
			}
		}
		return retList;
	}
	
	@Override
	public void setDisabled(AttrExt attrExt,Component comp, boolean tflag) {
		// After the base call, the disabled flag is pushed to every cell.
		super.setDisabled(attrExt, comp, tflag);
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt,subCompRootBox, tflag);
				}
			}
		}
	}
	
	@Override
	public List<RetVO> validate(AttrExt attrExt,Component comp) {
		// Validation results from all cells are merged in row order; there is no base-class call
		// first.
		ArrayList<RetVO> retList = new ArrayList<RetVO>();
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					List<RetVO> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt,subCompRootBox);
					if(subRetList!=null){
						retList.addAll(subRetList);
					}
				}
			}
		}
		return retList;
	}
	
	@Override
	public void refreshButtonText(AttrExt attrExt,Component comp, List<AttrInst> attrInstList) {
		
		// Each cell refreshes its own button text from the instance list.
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt,subCompRootBox,attrInstList);
				}
			}
		}
	}
	
	@Override
	public void exec(AttrExt attrExt,Component comp,AttrExecListener attrExecListener){
		super.exec(attrExt, comp, attrExecListener);
		
		// With no listener the method stops after the base call, so the cells are not visited.
		if(attrExecListener==null){
			return;
		}
		
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList==null?0:subRowList.size();
		logger.debug("subRowList size:"+sum);
		Component subRow;
		
		for(int i=0;i<sum;i++){
			subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			
			int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
			for(int j=0;j<jsum;j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					// Each cell's own subtree is processed first, and then the listener sees the
					// cell itself, so nested components are reported before the cell that contains
					// them.
					AttrCompFactory.getInstByComponent(subCompRootBox).exec(attrExt, subCompRootBox, attrExecListener);
					attrExecListener.onEvent(subCompRootBox, attrExt);
				}
			}
		}
	}
	
	//panel -> panelchildren -> grid -> columns，columns之后即为rows
	public static Rows getRows(Component comp){
		Component compPanelchild = comp.getLastChild();
		// Relies on the append order in create: panelchildren is appended last, the grid is its
		// first child, and columns comes before rows.
		return (Rows) compPanelchild.getFirstChild().getFirstChild().getNextSibling();
	}
	@Override
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
		// After the base call, the view map is pushed to every cell.
		super.setAttrView(comp, attrViewMap);
		
		Component compRows = getRows(comp);
		// Rows are visited only when getRows returned a component.
		if(compRows!=null){
			List<Component> subRowList = compRows.getChildren();
			int sum = subRowList==null?0:subRowList.size();
			logger.debug("subRowList size:"+sum);
			Component subRow;
			
			for(int i=0;i<sum;i++){
				subRow = subRowList.get(i);
				List<Component> subCompRootBoxList = subRow.getChildren();
				
				int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
				for(int j=0;j<jsum;j++){
					Component subCompRootBox = subCompRootBoxList.get(j);
					if(subCompRootBox!=null){
						AttrCompFactory.getInstByComponent(subCompRootBox).setAttrView(subCompRootBox,attrViewMap);
					}
				}
			}
		}
	}
	
	@Override
	public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {
		// After the base call, the constraint map is pushed to every cell.
		super.setAttrConstrain(comp, attrConstrainMap);
		
		Component compRows = getRows(comp);
		// Same null guard as setAttrView.
		if(compRows!=null){
			List<Component> subRowList = compRows.getChildren();
			int sum = subRowList==null?0:subRowList.size();
			logger.debug("subRowList size:"+sum);
			Component subRow;
			
			for(int i=0;i<sum;i++){
				subRow = subRowList.get(i);
				List<Component> subCompRootBoxList = subRow.getChildren();
				
				int jsum = subCompRootBoxList==null?0:subCompRootBoxList.size();
				for(int j=0;j<jsum;j++){
					Component subCompRootBox = subCompRootBoxList.get(j);
					if(subCompRootBox!=null){
						AttrCompFactory.getInstByComponent(subCompRootBox).setAttrConstrain(subCompRootBox,attrConstrainMap);
					}
				}
			}
		}
	}
	
}
