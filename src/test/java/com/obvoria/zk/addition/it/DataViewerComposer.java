/*
 * Connects events sent to its window with a DataViewerExt, an Include that holds a nested viewer,
 * and a Label named out. GenericForwardComposer binds the three fields to the components with the
 * same ids and routes each onXxx event to the method of that name. The flat query and the nested
 * query both build their condition map through conditions. A select listener writes the picked row
 * back into out.
 */
package com.obvoria.zk.addition.it;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.dataview.DataViewerExt;
import com.obvoria.zk.addition.plus.zul.dataview.DataViewerNestedExt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;

/**
 * A caller of DataViewerExt and DataViewerNestedExt for the browser tests. onQuery's data is a
 * product type ("" for all); the selected row's name is written into out.
 */
public class DataViewerComposer extends GenericForwardComposer {

    private static final long serialVersionUID = 1L;

    private DataViewerExt viewer;
    private Include nested;
    private Label out;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
        // The listener can only be added after super.doAfterCompose, since the fields are wired
        // there. It takes product_name from the event's row map and product_nbr from
        // getSelectValue, so one label checks both sources, e.g. "Product 23/NBR023".
        viewer.addEventListener("onSelect", new EventListener<Event>() {
            public void onEvent(Event event) {
                Map<?, ?> row = (Map<?, ?>) event.getData();
                out.setValue(row.get("product_name") + "/" + viewer.getSelectValue().get("product_nbr"));
            }
        });
    }

    private static Map<String, Object> conditions(Event event) {
        Map<String, Object> cond = new HashMap<String, Object>();
        // Empty data adds no condition and so queries all products, while "PHONE" gives
        // {product_type=PHONE}.
        if (!"".equals(event.getData())) {
            cond.put("product_type", event.getData());
        }
        return cond;
    }

    public void onQuery(Event event) {
        viewer.onQuery(conditions(event));
    }

    public void onHide(Event event) {
        viewer.setHiddenCols((String) event.getData());
    }

    public void onShowCols(Event event) {
        viewer.setShowCols((String) event.getData());
    }

    public void onClear() {
        viewer.onClear();
    }

    public void onAddRow() {
        // The keys match the viewer's column names, so the row fills each shown cell, which the
        // test reads as "99 Added".
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("product_id", 99);
        row.put("product_nbr", "NBR099");
        row.put("product_name", "Added");
        viewer.addMapList(Collections.singletonList(row));
    }

    public void onRefreshViewer() {
        viewer.onRefresh();
    }

    /**
     * The first child of nested is the root of the included page, and ComposerUtil.getComposer
     * gives its composer, cast to the nested viewer type.
     */
    public void onNestedQuery(Event event) {
        ((DataViewerNestedExt) ComposerUtil.getComposer(nested.getFirstChild())).onQuery(conditions(event));
    }
}
