/*
 * Tests how DataViewerImpl turns its XML query configuration into SQL text plus an ordered list of
 * bound parameters. Nodes add their clauses only when their parameter is given. A list parameter
 * becomes = ? for one element or IN for several. Append markers take extra SQL strings in order,
 * and argument rules reject calls that lack required keys.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.impl.DataViewerFactoryImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataViewerImplTest {

    private static DataViewerImpl viewer(String xml) {
        DataViewerImpl viewer = new DataViewerImpl();
        viewer.setType("test");
        viewer.setDataSql(xml);
        return viewer;
    }

    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    void theFactorysViewerBindsOnlyTheConditionsGiven() {
        // The factory's viewer starts from a where 1=1 base and adds product_type=? only when that
        // key is given.
        DataViewerImpl viewer = (DataViewerImpl) new DataViewerFactoryImpl().getDataViewer("any");
        DataSqlObj all = viewer.getSqlObj(params());
        assertEquals(" select * from crmv2.product where 1=1", all.getSql().toString());
        assertTrue(all.getParams().isEmpty());
        DataSqlObj phone = viewer.getSqlObj(params("product_type", "PHONE"));
        assertEquals(" select * from crmv2.product where 1=1 and product_type=?", phone.getSql().toString());
        assertEquals(Collections.singletonList("PHONE"), phone.getParams());
    }

    @Test
    void inNodesAndAppendMarkersBuildTheSql() {
        // The root text holds #APPEND_SQL# and the last node holds #APPEND_SQL_1#. The param_in
        // node has no paramTag and reads its list from custIds.
        DataViewerImpl viewer = viewer("<dataSqlNode><type>append</type><text>select * from t where 1=1 #APPEND_SQL#</text>"
                + "<nodeList><type>param_in</type><text>and cust_id</text></nodeList>"
                + "<nodeList><type>param_in2</type><paramTag>types</paramTag><text>and type</text></nodeList>"
                + "<nodeList><type>append</type><text>#APPEND_SQL_1#</text></nodeList></dataSqlNode>");
        DataSqlObj sql = viewer.getSqlObj(params("custIds", Arrays.asList(7L), "types", Arrays.asList("a", "b")),
                Arrays.asList("and x=1", "order by id"));
        // The appends fill the markers in order. custIds [7] gives = ?, types [a, b] gives IN (
        // ?,?), and the parameters follow node order: 7, a, b.
        assertEquals(" select * from t where 1=1 and x=1 and cust_id = ? and type IN ( ?,?)  order by id",
                sql.getSql().toString());
        assertEquals(Arrays.asList(7L, "a", "b"), sql.getParams());
        // With null appends the markers become empty, and the missing types key drops its clause.
        assertEquals(" select * from t where 1=1  and cust_id = ?  ",
                viewer.getSqlObj(params("custIds", Arrays.asList(7L)), (String) null).getSql().toString());
        DataViewerImpl orderType = viewer("<dataSqlNode><type>param_in2</type><paramTag>types</paramTag>"
                + "<text>select * from t where order_type</text></dataSqlNode>");
        // A one-element list uses = ? here too, even on the root node.
        assertEquals(" select * from t where order_type = ?",
                orderType.getSqlObj(params("types", Arrays.asList("a")), (String) null).getSql().toString());
    }

    @Test
    void mustAndNeedRulesRefuseMissingConditions() {
        // must requires a. need with num 1 passes when one of b and c is given, as with a and c,
        // and fails when neither is given.
        DataViewerImpl viewer = viewer("<dataSqlNode><type>append</type><text>select * from t</text>"
                + "<argRule><type>must</type><arg>a</arg></argRule>"
                + "<argRule><type>need</type><arg>b</arg><arg>c</arg><num>1</num></argRule></dataSqlNode>");
        assertEquals(" select * from t", viewer.getSqlObj(params("a", 1, "c", 2)).getSql().toString());
        RtManagerException must = assertThrows(RtManagerException.class, () -> viewer.getSqlObj(params("b", 1)));
        // b alone fails the must rule, and the message names the missing key a.
        assertTrue(must.getMessage().contains("a,必须传入"));
        RtManagerException need = assertThrows(RtManagerException.class, () -> viewer.getSqlObj(params("a", 1)));
        assertTrue(need.getMessage().contains("b,c,传入数量必须大于：1"));
        // A viewer without any configuration fails with a message that names its type, test.
        RtManagerException noSql = assertThrows(RtManagerException.class, () -> viewer(null).getSqlObj(params()));
        assertEquals("查询配置脚本test为空", noSql.getMessage());
    }
}
