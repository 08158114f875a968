/*
 * Runs DataViewerManagerImpl against an in-memory H2 database loaded with product rows. It checks
 * the plain JDBC finders that bind named parameters, and the finder that runs a named data
 * viewer's query with and without paging.
 */
package com.obvoria.zk.addition.plus.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obvoria.zk.addition.commons.common.utils.vo.PageInfo;
import com.obvoria.zk.addition.plus.zul.dataview.impl.DataViewerFactoryImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class DataViewerManagerImplTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and the
     * backslash-escaped semicolon lets INIT run the two scripts in order.
     */
    private final DataViewerManagerImpl manager = new DataViewerManagerImpl(new DataViewerFactoryImpl(),
            new DriverManagerDataSource("jdbc:h2:mem:manager_test;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"
                    + "\\;RUNSCRIPT FROM 'classpath:test_products.sql'", "sa", ""));

    private static final String SQL = "select * from crmv2.product where product_type = :type order by product_id";

    @Test
    void jdbcFindersBindNamedParametersAndPage() {
        Map<String, Object> phone = Collections.<String, Object>singletonMap("type", "PHONE");
        // Page size 5 and page 3 cover rows 11 to 15, but only 13 PHONE rows exist, so 3 rows come
        // back.
        PageInfo page = manager.findPageInfoByJDBCSQLAndParams(phone, SQL, 5, 3);
        assertEquals(13, page.getTotalCount());
        assertEquals(3, page.getDataList().size());
        assertEquals("Product 21", ((Map<?, ?>) page.getDataList().get(0)).get("product_name"));
        assertEquals(13, manager.findListByJDBCSQLAndParams(phone, SQL).size());
        assertEquals(13, manager.findList(phone, SQL, true).size());
        assertEquals(13, manager.findList(phone, SQL, false).size());
    }

    @Test
    void findPageInfoRunsTheNamedViewersQuery() {
        Map<String, Object> broadband = Collections.<String, Object>singletonMap("product_type", "BROADBAND");
        // Unlike the JDBC finder, this one takes the page number before the size: page 2 of size
        // 10 holds rows 11 and 12 of the 12 BROADBAND rows.
        PageInfo page = manager.findPageInfo(broadband, "product", 2, 10, true);
        assertEquals(12, page.getTotalCount());
        assertEquals(2, page.getDataList().size());
        // With the last flag false, all 12 rows come back even though the page size is 10.
        List<?> all = manager.findPageInfo(broadband, "product", 1, 10, false).getDataList();
        assertEquals(12, all.size());
        assertThrows(UnsupportedOperationException.class, () -> manager.findListByHQLAndParams(broadband, "from Product"));
    }
}
