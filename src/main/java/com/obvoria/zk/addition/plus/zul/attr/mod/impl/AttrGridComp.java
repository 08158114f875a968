/*
 * Lays out a template's child attribute templates in a ZK Grid, then passes each later operation
 * on the grid down to the components in its rows. create builds grid, Columns, Rows and an
 * optional paging footer, and asks AttrCompFactory.getInst for a handler by each child's display
 * mode to place its component in a row. Every other method finds the Rows by position, walks each
 * row's children and resolves a handler per child with AttrCompFactory.getInstByComponent. Paging
 * state lives in the template's lastIndex, which create reads and advances. With debug logging on,
 * a markup trace of the grid is appended to attrExt alongside the real components.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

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
import org.zkoss.zul.Button;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Foot;
import org.zkoss.zul.Footer;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;

/**
 * One shared instance serves every grid. Its only fields are static, so all per-grid state is kept
 * on the components and templates passed in.
 */
public final class AttrGridComp extends AttrBaseComp
{
	private static AttrGridComp inst = new AttrGridComp();
	
	private static Logger logger = Logger.getLogger(AttrGridComp.class);

	public static AttrGridComp instance()
	{
		return inst;
	}

	/**
	 * Private, so instances come only from instance().
	 */
	private AttrGridComp()
	{
	}
	
	/**
	 * 创造、初始化组件
	 * @param attrExt
	 * @param attrTmpl
	 * @param comp
	 */
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp)
	{
		
		super.create(attrExt, attrTmpl, comp);
		
		// The first element is used as the column count. Values below 2, including 0 or negatives,
		// become 1, so the division below never divides by zero.
		int[] maxxy = getMaxxy(attrExt, attrTmpl);
		if (maxxy[0] < 2)
		{
			maxxy[0] = 1;
		}
		
		// Integer percentage, so it rounds down. For example, 3 columns give 33.
		int onew = 100 / maxxy[0];

		// Trace output only. It mirrors the components built below and has no effect on the real
		// grid.
		if (logger.isDebugEnabled())
		{
			attrExt.appendInnerComp("<grid");
			attrExt.appendInnerComp(" width=\"100%\">");
			attrExt.appendInnerCompAttr("cp_type",  attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
			
			attrExt.appendInnerComp("<columns>");
		}
		
		Grid grid = new Grid();
		
		grid.setWidth("100%");
		grid.setStyle("border:0px;");
		grid.setAttribute("cp_type",  attrTmpl.getDisplayMode());
		grid.setAttribute("cp_attrid", attrTmpl.getAttrId());
		Columns columns = new Columns();
		grid.setParent(comp);
		columns.setParent(grid);
		
		for (int i = 0 ; i < maxxy[0]; i++)
		{
			Column column = new Column();
			// Only the last column is left without a width, so it takes the remainder. With 3
			// columns that gives 33%, 33% and the rest, while the debug trace writes 33% for all
			// three.
			if((i + 1) < maxxy[0])
			{
				column.setWidth(onew + "%");
			}	
			column.setParent(columns);
			
			if (logger.isDebugEnabled())
			{
				attrExt.appendInnerComp("<column");
				attrExt.appendInnerComp(" width=\"" + onew + "%\" />");
			}
		}
		if (logger.isDebugEnabled())
		{
			attrExt.appendInnerComp("</columns>");
			attrExt.appendInnerComp("<rows>");
		}

		// Rows must be added after Columns, because getRows finds it as the grid's second child.
		// The Foot added later comes after it and does not disturb this order.
		Rows rows = new Rows();
		rows.setParent(grid);
		
		int sum = attrTmpl.getAttrTmplListCount();
		
		// line holds the Y address of the open row, and -1 means no row is open yet. spans
		// collects the comma-separated spans of the open row, and rowSpansNum counts how many
		// columns its cells use so far.
		int line = -1;
		Row row = null;
		String spans = null;
		int rowSpansNum = -1;
		
		int maxsize = AttrConstants.GRID_MAX_SIZE;
		if (attrTmpl.getPageSize() > 0)
		{
			// The loop always starts at index 0, so each page re-renders everything before it. For
			// example, lastIndex 10 and pageSize 10 render the first 20 items. GRID_MAX_SIZE is the
			// marker for no paging.
			maxsize = attrTmpl.getLastIndex() +  attrTmpl.getPageSize();
		}
		for (int i = 0; i < sum && i < maxsize; i++)
		{
			AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
			// Decides when to start a new row. In XY sorting, a new row starts whenever the
			// child's Y address differs from the open row's. In order sorting, a new row starts
			// for the first child or once the spans used reach the parent's X address. For
			// example, with X address 3 and widths 1, 2, 1, the third child opens a new row
			// because 1+2 = 3.
			if ((SORT_BY_XY == attrExt.getAttrAda().getSortType() 
					&& line != subAttrTmpl.getYAddr()) 
					|| (SORT_BY_ORDER == attrExt.getAttrAda().getSortType()  && (rowSpansNum < 0 || (rowSpansNum >= attrTmpl.getXAddr())) ))
			{
				// Before the open row is replaced, its accumulated spans are written to it. On the
				// first pass row is still null, so nothing is written.
				if (row != null && !"".equals(spans))
				{
					row.setSpans(spans);
				}
				row = new Row();
				row.setParent(rows);
				spans = "";
				rowSpansNum = 0;
				
				if (logger.isDebugEnabled())
				{
					if (line != -1)
					{
						attrExt.appendInnerComp("</row>");
					}
					attrExt.appendInnerComp("<row>");
				}
				line = subAttrTmpl.getYAddr();
			}
			// A width of 0 counts as span 1. For example, widths 2, 0, 1 produce "2,1,1". The
			// column counter below uses the same rule.
			spans += ("".equals(spans) ? "" : ",") + 
					(subAttrTmpl == null ? "1" : (subAttrTmpl.getWidth() == 0 ? "1" : subAttrTmpl.getWidth())) ;
			rowSpansNum += subAttrTmpl.getWidth() == 0 ? 1 : subAttrTmpl.getWidth();
			// The child's component is built with the current row as its parent. The row-walking
			// methods later depend on each row's children being components that getInstByComponent
			// can resolve.
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, row);
			
			// The last template built, of the list or of this page, never triggers a new row, so
			// its row's spans are written here.
			if (( i + 1) ==  sum || (i + 1) == maxsize)
			{
				if (row != null && !"".equals(spans))
				{
					row.setSpans(spans);
				}
			}
		}
		
		// Records how far this render got, but only when items remain. For example, sum 25 and
		// maxsize 20 set lastIndex to 20, which the next render adds the page size to.
		if (maxsize < sum)
		{
			attrTmpl.setLastIndex(maxsize);
		}
		
		// A footer is built only when paging is active, meaning maxsize was reduced below
		// GRID_MAX_SIZE. The footer cell spans all columns.
		if (maxsize < AttrConstants.GRID_MAX_SIZE)
		{
			Foot foot = new Foot();
			foot.setParent(grid);
			
			Footer footer = new Footer();
			footer.setSpan(maxxy[0]);
			footer.setParent(foot);
			
			Button btn = new GridPageButtonExt(attrExt, attrTmpl, comp);
			btn.setLabel("更多");
			btn.setParent(footer);
			// ZK disables the button while its own click is being handled, which prevents repeated
			// clicks from stacking.
			btn.setAutodisable("self");
			
			// When everything already fits, for example sum 15 and maxsize 20, the footer is kept
			// but hidden.
			if (maxsize  >= sum)
			{
				foot.setVisible(false);
			}
		}
		
		if (logger.isDebugEnabled())
		{
			attrExt.appendInnerComp("</row>");
			attrExt.appendInnerComp("</rows>");
			attrExt.appendInnerComp("</grid>");
		}
		
		if (attrTmpl.isReadOnly())
		{
			// Read-only disables the whole grid through ZkUiUtil, in addition to any disabling the
			// child handlers did themselves.
			ZkUiUtil.setDisabled(grid,  true);
		}
		
		if (!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle()))
		{
			grid.setVisible(false);
		}

		// Runs after every child component has been attached, so it sees the finished grid.
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	/**
	 * 将AttrInst 数组的值，分拆到各个组件中
	 */
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap)
	{
		// comp must be a grid built by create, so that getRows finds its Rows. A null child list
		// counts as empty. Each child gets the same full instance list and view map, and the
		// child's handler picks out its own values.
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, attrInstList, attrViewMap);
				}
			}
		}
	}
	
	
	/**
	 * 将AttrInst 数组的值，分拆到各个组件中
	 */
	public void setRemovedValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList)
	{
		// Same walk as setValue: each child handler receives the whole list after the grid-level
		// handling.
		super.setRemovedValue(attrExt, comp, attrInstList);
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
				}
			}
		}
	}
	
	public void setDisabledValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList)
	{
		// Same row-by-row walk, applied after the base handling of the grid itself.
		super.setDisabledValue(attrExt, comp, attrInstList);
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabledValue(attrExt, subCompRootBox, attrInstList);
				}
			}
		}
	}

	/**
	 * 收集各子组件的值
	 * @param attrExt
	 * @param comp
	 * @return 各子组件的AttrInst列表
	 */
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp)
	{
		// The base result is not used. The returned list joins each child's values in row order
		// and then in cell order. Null results from a child are skipped, and a grid with no rows
		// returns an empty list.
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					ArrayList<AttrInst> subRetList =  AttrCompFactory.getInstByComponent(subCompRootBox).getValue(attrExt, subCompRootBox);
					if (subRetList !=  null)
					{
						retList.addAll(subRetList);
					}
				}
			}
		}
		return retList;
	}
	
	/**
	 * 返回标注的规则提示
	 * @param attrExt
	 * @param comp
	 * @return 表格本身没有规则提示，返回null
	 */
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp)
	{
		return null;
	}
	
	
	/**
	 * 收集各子组件的空值
	 * @param attrExt
	 * @param comp
	 * @return 各子组件的空值AttrInst列表
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp)
	{
		super.getValue(attrExt, comp);
		// Built the same way as getValue, joining each child's null-value list in row and cell
		// order.
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					ArrayList<AttrInst> subRetList =  AttrCompFactory.getInstByComponent(subCompRootBox).getNullValue(attrExt, subCompRootBox);
					if (subRetList !=  null)
					{
						retList.addAll(subRetList);
					}
				}
			}
		}
		return retList;
	}
	
	/**
	 * 按模板收集各子属性的空值
	 * @param attrExt
	 * @param attrTmpl
	 * @return 各子属性的空值AttrInst列表
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl)
	{
		// Works from the templates rather than the rendered components. It therefore covers every
		// child template, including those a paged render has not shown yet.
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		for (AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList())
		{
				ArrayList<AttrInst> subRetList =  AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt, subAttrTmpl);
				if (subRetList !=  null)
				{
					retList.addAll(subRetList);
				}
				
		}
		return retList;
	}
	
	/**
	 *  清空组件
	 * @param comp
	 */
	public void clean(AttrExt attrExt, Component comp)
	{
		// Unlike the other walkers, it does not call the base implementation first. Only the
		// children are cleaned.
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
				}
			}
		}
	}
	
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag)
	{
		// The flag is applied to the grid first, then passed down to every child handler.
		super.setDisabled(attrExt, comp, tflag);
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt, subCompRootBox, tflag);
				}
			}
		}
	}
	
	public void exec(AttrExt attrExt, Component comp, AttrExecListener attrExecListener)
	{
		super.exec(attrExt, comp, attrExecListener);
		// Without a listener, only the base handling runs. Otherwise, each child runs its own exec
		// first and its listener event fires afterwards. Nested components are therefore reported
		// before the child that contains them.
		if (null == attrExecListener)
		{
			return;
		}
		else
		{
			Component compRows = getRows(comp);
			List<Component> subRowList = compRows.getChildren();
			int sum = subRowList == null ? 0 : subRowList.size();
			logger.debug("subRowList size:" + sum);
			for (int i = 0; i < sum; i ++)
			{
				Component subRow = subRowList.get(i);
				List<Component> subCompRootBoxList = subRow.getChildren();
				int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
				for (int j = 0; j < jsum; j++)
				{
					Component subCompRootBox = subCompRootBoxList.get(j);
					if (subCompRootBox != null)
					{
						AttrCompFactory.getInstByComponent(subCompRootBox).exec(attrExt, subCompRootBox, attrExecListener);
						attrExecListener.onEvent(subCompRootBox, attrExt);
					}
				}
			}
		}
	}
	
	public List<RetVO> validate(AttrExt attrExt, Component comp)
	{
		// Does not call the base implementation. The result is the children's results joined in
		// row and cell order, skipping null results, and it is empty when there is nothing to
		// report.
		ArrayList<RetVO> retList = new ArrayList<RetVO>();
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					List<RetVO>  subRetList =  AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt, subCompRootBox);
					if (subRetList !=  null)
					{
						retList.addAll(subRetList);
					}
				}
			}
		}
		return retList;
	}
	
	
	public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList)
	{
		// Passes the same instance list to every child handler, in row order.
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
				}
			}
		}
	}
	
	/**
	 * Found by position, not by type: the first child of comp must be Columns and the second must
	 * be Rows, as create builds them. Any other structure ends in a cast or null error.
	 */
	public static Rows getRows(Component comp)
	{
		return (Rows)comp.getFirstChild().getNextSibling();
	}
	
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap)
	{
		// Base handling runs first, then the same view map is passed to every child.
		super.setAttrView(comp, attrViewMap);
		Component compRows = getRows(comp);
		List<Component> subRowList = compRows.getChildren();
		int sum = subRowList == null ? 0 : subRowList.size();
		logger.debug("subRowList size:" + sum);
		for (int i = 0; i < sum; i ++)
		{
			Component subRow = subRowList.get(i);
			List<Component> subCompRootBoxList = subRow.getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for (int j = 0; j < jsum; j++)
			{
				Component subCompRootBox = subCompRootBoxList.get(j);
				if (subCompRootBox != null)
				{
					AttrCompFactory.getInstByComponent(subCompRootBox).setAttrView(subCompRootBox, attrViewMap);
				}
			}
		}
	}
	
	public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap)
	{
		super.setAttrConstrain(comp, attrConstrainMap);
		Component compRows = getRows(comp);
		// Unlike the other walkers, this method checks for missing Rows before walking them.
		if (compRows != null)
		{
			List<Component> subRowList = compRows.getChildren();
			int sum = subRowList == null ? 0 : subRowList.size();
			logger.debug("subRowList size:" + sum);
			for (int i = 0; i < sum; i ++)
			{
				Component subRow = subRowList.get(i);
				List<Component> subCompRootBoxList = subRow.getChildren();
				int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
				for (int j = 0; j < jsum; j++)
				{
					Component subCompRootBox = subCompRootBoxList.get(j);
					if (subCompRootBox != null)
					{
						AttrCompFactory.getInstByComponent(subCompRootBox).setAttrConstrain(subCompRootBox, attrConstrainMap);
						// Prints each child handler's class name to standard output, once per
						// child.
						System.out.println(AttrCompFactory.getInstByComponent(subCompRootBox).getClass().getName());
					}
				}
			}
		}
	}
}
