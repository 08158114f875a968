/*
 * Report query contract: one method runs a query from a map of inputs and returns a RetVO, and the
 * other returns one page of a data set.
 */
package com.obvoria.zk.addition.plus.service;

import com.obvoria.zk.addition.commons.common.utils.vo.PageInfo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;

import java.util.Map;

/**
 * 
 * @fule:报表查询接口
 */
public interface ReportManager {
	public RetVO qryDateBySql(Map<String,Object> vo);
	/**
	 * 
	 * @param dataSet
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public PageInfo queryDataViewerByCond(String dataSet, int pageNo, int pageSize);
}
