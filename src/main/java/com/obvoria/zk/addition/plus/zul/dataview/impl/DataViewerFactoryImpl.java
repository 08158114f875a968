/*
 * Builds a data viewer from a query template and a column list that are both fixed in code. The
 * tag argument is never read, so every call returns a new viewer with the same product query and
 * the same three columns.
 */
package com.obvoria.zk.addition.plus.zul.dataview.impl;

import com.obvoria.zk.addition.plus.zul.dataview.DataViewerFactory;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;
import com.obvoria.zk.addition.plus.zul.dataview.bean.impl.DataColImpl;
import com.obvoria.zk.addition.plus.zul.dataview.bean.impl.DataViewerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据提供者
 */
public class DataViewerFactoryImpl implements DataViewerFactory {
    @Override
    public DataViewer getDataViewer(String tag) {
        DataViewerImpl dv = new DataViewerImpl();
        // The XML template holds two optional param nodes, one for product_type and one for
        // prod_func_type, plus a base select whose type is append. Each condition text starts with
        // "and" and the base query ends in "where 1=1", so either, both or neither condition can
        // follow it and the SQL stays valid.
        StringBuffer sb = new StringBuffer();
        sb.append("<dataSqlNode><nodeList><checkParams>product_type</checkParams>");
        sb.append("<type>param</type><paramTag>product_type</paramTag><text>and product_type=?</text>");
        sb.append("</nodeList><nodeList><checkParams>prod_func_type</checkParams>");
        sb.append("<type>param</type><paramTag>prod_func_type</paramTag><text>and prod_func_type=?</text>");
        sb.append("</nodeList><type>append</type>");
        sb.append("<text>select * from crmv2.product where 1=1</text></dataSqlNode>");
        dv.setDataSql(sb.toString());
        // Columns come out in the order product_id, product_nbr, product_name. Each colCode is a
        // column returned by select *, and colName is its display label.
        List<DataCol> list = new ArrayList<DataCol>();
        DataColImpl dc1 = new DataColImpl();
        dc1.setColName("产品标识");
        dc1.setColCode("product_id");
        list.add(dc1);
        DataColImpl dc2 = new DataColImpl();
        dc2.setColName("产品号码");
        dc2.setColCode("product_nbr");
        list.add(dc2);
        DataColImpl dc3 = new DataColImpl();
        dc3.setColName("产品名称");
        dc3.setColCode("product_name");
        list.add(dc3);
        dv.setDataColList(list);
        return dv;
    }
}
