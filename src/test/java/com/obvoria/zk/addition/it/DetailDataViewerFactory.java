/*
 * Supplies data viewers by tag and hands every tag to a DataViewerFactoryImpl. For the tag
 * productWithDetail it builds a new DataViewerImpl from the returned viewer's SQL and column list.
 * Its getDataRel returns one shared relation whose type is product and whose ids and relation type
 * are all null.
 */
package com.obvoria.zk.addition.it;

import com.obvoria.zk.addition.plus.zul.dataview.DataViewerFactory;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataRel;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;
import com.obvoria.zk.addition.plus.zul.dataview.bean.impl.DataViewerImpl;
import com.obvoria.zk.addition.plus.zul.dataview.impl.DataViewerFactoryImpl;

/**
 * A calling application's factory (it-context.xml): the sample product viewer, and under the tag
 * productWithDetail the same viewer with a DataRel whose nested viewer (product) lists the
 * products of the row's type.
 */
public class DetailDataViewerFactory implements DataViewerFactory {

    /**
     * This delegate answers each tag, including productWithDetail.
     */
    private final DataViewerFactory products = new DataViewerFactoryImpl();

    private static final DataRel TO_PRODUCTS = new DataRel() {
        public Long getDataRelId() {
            return null;
        }

        public Long getDataViewerId() {
            return null;
        }

        public Long getDataViewerPid() {
            return null;
        }

        public String getRelType() {
            return null;
        }

        public String getType() {
            return "product";
        }
    };

    @Override
    public DataViewer getDataViewer(String tag) {
        // The delegate's viewer is fetched for every tag, and for productWithDetail its SQL and
        // columns are copied into the detail viewer.
        DataViewer product = products.getDataViewer(tag);
        if (!"productWithDetail".equals(tag)) {
            return product;
        }
        // The anonymous subclass only overrides getDataRel. The SQL and column list are set on it
        // afterwards like on any DataViewerImpl.
        DataViewerImpl viewer = new DataViewerImpl() {
            private static final long serialVersionUID = 1L;

            @Override
            public DataRel getDataRel() {
                return TO_PRODUCTS;
            }
        };
        viewer.setDataSql(product.getDataSql());
        viewer.setDataColList(product.getDataColList());
        return viewer;
    }
}
