/*
 * Tests CommonComparator, which orders beans by the properties named in setFields_user. It
 * compares them as numbers when type is 1 and as strings when type is 0.
 */
package com.obvoria.zk.addition.commons.common.utils.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonComparatorTest {

    /**
     * Public, with public getters for code and name, the properties the tests name.
     */
    public static class Item {
        private final String code;
        private final String name;

        Item(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    private static List<String> sortedCodes(int type, String... fields) {
        // Codes 10, 9 and 10 make numeric order and string order differ. The two 10s differ only
        // in name, and Collections.sort is stable, so their input order shows whenever name is not
        // a field.
        List<Item> items = new ArrayList<Item>(Arrays.asList(new Item("10", "b"), new Item("9", "a"), new Item("10", "a")));
        CommonComparator comparator = new CommonComparator();
        comparator.setFields_user(fields);
        comparator.setType(type);
        Collections.sort(items, comparator);
        List<String> result = new ArrayList<String>();
        for (Item item : items) {
            result.add(item.getCode() + item.getName());
        }
        return result;
    }

    @Test
    void sortsNumericallyOrAsStringsByTheNamedFields() {
        assertEquals(Arrays.asList("9a", "10b", "10a"), sortedCodes(1, "code"));
        // As strings "10" sorts before "9". Adding name as a second field puts 10a before 10b.
        assertEquals(Arrays.asList("10b", "10a", "9a"), sortedCodes(0, "code"));
        assertEquals(Arrays.asList("10a", "10b", "9a"), sortedCodes(0, "code", "name"));
    }

    @Test
    void eachComparatorKeepsItsOwnModeAndNullsComeFirst() {
        CommonComparator numeric = new CommonComparator();
        numeric.setFields_user(new String[] {"code"});
        numeric.setType(1);
        // Setting type 0 on another instance must leave numeric in mode 1.
        new CommonComparator().setType(0);
        assertEquals(1, numeric.compare(new Item("10", "a"), new Item("9", "a")));
        List<Item> items = new ArrayList<Item>(Arrays.asList(new Item("2", "b"), new Item("1", null), new Item("3", "a")));
        CommonComparator byName = new CommonComparator();
        byName.setFields_user(new String[] {"name"});
        byName.setType(0);
        Collections.sort(items, byName);
        // The item with a null name sorts first, giving codes 1, 3, 2.
        assertEquals("132", items.get(0).getCode() + items.get(1).getCode() + items.get(2).getCode());
        // A non-numeric code in mode 1 must throw IllegalArgumentException; NumberFormatException
        // is a subclass of it and would pass too.
        assertThrows(IllegalArgumentException.class, () -> numeric.compare(new Item("x", "a"), new Item("9", "a")));
    }

    @Test
    void withoutFieldsItAnswersTwo() {
        // With no fields set, compare answers 2 rather than a sign taken from the values.
        assertEquals(2, new CommonComparator().compare(new Item("1", "a"), new Item("2", "b")));
    }
}
