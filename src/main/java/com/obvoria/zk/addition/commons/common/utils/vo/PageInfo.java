/*
 * A plain holder whose setters only store values, so nothing checks that dataList fits pageSize or
 * that pageNo is in range.
 */
package com.obvoria.zk.addition.commons.common.utils.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a query's rows, with the total count.
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts rows over every page, so the page count is totalCount / pageSize rounded up: 45 rows
	 * at size 20 make 3 pages.
	 */
	private int totalCount;

	private int pageNo;

	private int pageSize;

	private List dataList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}
}
