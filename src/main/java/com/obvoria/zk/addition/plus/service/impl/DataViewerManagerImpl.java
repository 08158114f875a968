package com.obvoria.zk.addition.plus.service.impl;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.PageInfo;
import com.obvoria.zk.addition.plus.service.DataViewerManager;
import com.obvoria.zk.addition.plus.utils.zul.ListboxUtils;
import com.obvoria.zk.addition.plus.zul.dataview.DataViewerExt;
import com.obvoria.zk.addition.plus.zul.dataview.DataViewerFactory;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataRel;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Detail;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Row;

/**
 * The Spring bean "dataViewerManager": data viewers from a DataViewerFactory, their queries run
 * on a DataSource with the parameters bound, one page at a time.
 */
public class DataViewerManagerImpl implements DataViewerManager {

	/** ZK's default page size, used where a paged query names none. */
	private static final int DEFAULT_PAGE_SIZE = 20;

	private final DataViewerFactory dataViewerFactory;

	private final JdbcTemplate jdbcTemplate;

	private final NamedParameterJdbcTemplate namedJdbcTemplate;

	public DataViewerManagerImpl(DataViewerFactory dataViewerFactory, DataSource dataSource) {
		this.dataViewerFactory = dataViewerFactory;
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.namedJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
	}

	@Override
	public DataViewer getDataViewer(String dataViewerId) {
		return dataViewerFactory.getDataViewer(dataViewerId);
	}

	@Override
	public void bindDataViewr(DataViewerExt dataViewerExt, DataViewer dataViewer, Listbox listbox, Paging paging,
			DataSqlObj dataSqlObj, List<String> hiddenCols, List<String> showCols) {
		paging.setTotalSize(count(dataSqlObj));
		fillListbox(dataViewer, listbox, queryPage(dataSqlObj, paging, 0), hiddenCols, showCols);
	}

	/**
	 * Without counting all rows: one row past the page tells whether a next page exists.
	 */
	@Override
	public void bindDataViewrWithOutAll(DataViewerExt dataViewerExt, DataViewer dataViewer, Listbox listbox,
			Paging paging, DataSqlObj dataSqlObj, List<String> hiddenCols, List<String> showCols) {
		List<Map<String, Object>> rows = queryPage(dataSqlObj, paging, 1);
		paging.setTotalSize(paging.getActivePage() * paging.getPageSize() + rows.size());
		fillListbox(dataViewer, listbox, rows.subList(0, Math.min(rows.size(), paging.getPageSize())),
				hiddenCols, showCols);
	}

	/**
	 * A row per record with its cells as labels; where the viewer has a DataRel, a Detail leads
	 * the row and its opening is forwarded to parent as onOpen with the Detail as data.
	 */
	@Override
	public void bindDataViewr(Component parent, DataViewer dataViewer, Grid grid, Paging paging, DataSqlObj dataSqlObj,
			List<String> hiddenCols, List<String> showCols, Map<String, Object> cond) {
		paging.setTotalSize(count(dataSqlObj));
		grid.getRows().getChildren().clear();
		DataRel dataRel = dataViewer.getDataRel();
		List<DataCol> cols = shownCols(dataViewer, hiddenCols, showCols);
		for (Map<String, Object> map : queryPage(dataSqlObj, paging, 0)) {
			Row row = new Row();
			row.setValue(map);
			if (dataRel != null) {
				Detail detail = new Detail();
				detail.setAttribute("map", map);
				detail.setAttribute("tag", dataRel.getType());
				detail.addForward("onOpen", parent, "onOpen", detail);
				detail.setParent(row);
			}
			for (DataCol dc : cols) {
				new Label(format(map.get(dc.getColCode()))).setParent(row);
			}
			row.setParent(grid.getRows());
		}
	}

	@Override
	public PageInfo findPageInfoByJDBCSQLAndParams(Map<String, Object> params, String sql, int pageSize, int pageno) {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageNo(pageno);
		pageInfo.setPageSize(pageSize);
		pageInfo.setTotalCount(namedJdbcTemplate.queryForObject("select count(*) from (" + sql + ") t", params,
				Integer.class));
		pageInfo.setDataList(namedJdbcTemplate.query(sql, params, extractor((pageno - 1) * pageSize, pageSize)));
		return pageInfo;
	}

	/**
	 * HQL needs mapped entities, and this project maps none.
	 */
	@Override
	public PageInfo findPageInfoByHQLAndParams(Map<String, Object> params, String hqlHead, int pageSize, int pageno) {
		throw new UnsupportedOperationException("HQL queries need mapped entities; none are mapped");
	}

	@Override
	public List findListByJDBCSQLAndParams(Map<String, Object> params, String sql) {
		return namedJdbcTemplate.queryForList(sql, params);
	}

	/**
	 * HQL needs mapped entities, and this project maps none.
	 */
	@Override
	public List findListByHQLAndParams(Map<String, Object> params, String hql) {
		throw new UnsupportedOperationException("HQL queries need mapped entities; none are mapped");
	}

	/**
	 * Paged, the first page of the default size; otherwise every row.
	 */
	@Override
	public List findList(Map<String, Object> param, String sql, boolean isPageType) {
		return isPageType ? findPageInfoByJDBCSQLAndParams(param, sql, DEFAULT_PAGE_SIZE, 1).getDataList()
				: findListByJDBCSQLAndParams(param, sql);
	}

	/**
	 * The query of the data viewer queryId, with params as its conditions.
	 */
	@Override
	public PageInfo findPageInfo(Map<String, Object> params, String queryId, int pageNo, int pageSize, boolean paged) {
		DataSqlObj sqlObj = getDataViewer(queryId).getSqlObj(params);
		String sql = sqlObj.getSql().toString();
		Object[] args = sqlObj.getParams().toArray();
		PageInfo pageInfo = new PageInfo();
		pageInfo.setTotalCount(count(sqlObj));
		if (paged) {
			pageInfo.setPageNo(pageNo);
			pageInfo.setPageSize(pageSize);
			pageInfo.setDataList(jdbcTemplate.query(sql, extractor((pageNo - 1) * pageSize, pageSize), args));
		} else {
			pageInfo.setDataList(jdbcTemplate.queryForList(sql, args));
		}
		return pageInfo;
	}

	private int count(DataSqlObj sqlObj) {
		return jdbcTemplate.queryForObject("select count(*) from (" + sqlObj.getSql() + ") t", Integer.class,
				sqlObj.getParams().toArray());
	}

	/** The paging's active page, plus extra rows past its end. */
	private List<Map<String, Object>> queryPage(DataSqlObj sqlObj, Paging paging, int extra) {
		return jdbcTemplate.query(sqlObj.getSql().toString(),
				extractor(paging.getActivePage() * paging.getPageSize(), paging.getPageSize() + extra),
				sqlObj.getParams().toArray());
	}

	/** Skips offset rows, then keeps up to size rows as maps whose keys ignore case. */
	private static ResultSetExtractor<List<Map<String, Object>>> extractor(final int offset, final int size) {
		return rs -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			ColumnMapRowMapper mapper = new ColumnMapRowMapper();
			int index = 0;
			while (rows.size() < size && rs.next()) {
				if (index >= offset) {
					rows.add(mapper.mapRow(rs, index));
				}
				index++;
			}
			return rows;
		};
	}

	private void fillListbox(DataViewer dataViewer, Listbox listbox, List<Map<String, Object>> rows,
			List<String> hiddenCols, List<String> showCols) {
		ListboxUtils.clearListbox(listbox);
		List<DataCol> cols = shownCols(dataViewer, hiddenCols, showCols);
		for (Map<String, Object> map : rows) {
			Listitem listitem = new Listitem();
			listitem.setValue(map);
			for (DataCol dc : cols) {
				new Listcell(format(map.get(dc.getColCode()))).setParent(listitem);
			}
			listitem.setParent(listbox);
		}
	}

	/** The columns that are not hidden and, where a show list is given, on it. */
	private static List<DataCol> shownCols(DataViewer dataViewer, List<String> hiddenCols, List<String> showCols) {
		List<DataCol> cols = new ArrayList<DataCol>();
		if (dataViewer.getDataColList() != null) {
			for (DataCol dc : dataViewer.getDataColList()) {
				if (!hiddenCols.contains(dc.getColCode())
						&& (showCols == null || showCols.isEmpty() || showCols.contains(dc.getColCode()))) {
					cols.add(dc);
				}
			}
		}
		return cols;
	}

	/** Dates as DataViewerExt shows them, anything else as text. */
	private static String format(Object value) {
		return value instanceof Date ? DateUtil.convertDateTimeToString((Date) value) : StrUtil.strnull(value);
	}
}
