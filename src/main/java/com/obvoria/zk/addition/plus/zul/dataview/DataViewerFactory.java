/*
 * Looks up a DataViewer configuration by its tag name.
 */
package com.obvoria.zk.addition.plus.zul.dataview;

import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

/**
 * 按tag获取DataViewer
 *
 */
public interface DataViewerFactory {

	public DataViewer getDataViewer(String tag);
}
