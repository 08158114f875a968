/*
 * Tests the attribute value rules. Each rule reads its limits from attributes on the component
 * passed in and returns a RetVO whose result is the text TRUE or FALSE. The value under test is
 * the param1 of the first AttrInst in the list. cp_cname gives the field name used in failure
 * messages.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrInstImpl;
import com.obvoria.zk.addition.plus.zul.attr.rule.impl.MoneyAttrValueFormatImpl;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.zkoss.zul.Div;

class AttrValueRulesTest {

    private static ArrayList<AttrInst> value(String param1) {
        AttrInst inst = new AttrInstImpl();
        inst.setParam1(param1);
        ArrayList<AttrInst> list = new ArrayList<AttrInst>();
        list.add(inst);
        return list;
    }

    /**
     * Every field carries cp_cname age, and a null attr leaves the rule with no setting at all.
     */
    private static Div field(String attr, Object setting) {
        Div root = new Div();
        root.setAttribute("cp_cname", "age");
        if (attr != null) {
            root.setAttribute(attr, setting);
        }
        return root;
    }

    @Test
    void lengthRuleFailsOnlyAboveAPositiveLimit() {
        assertEquals("TRUE", AttrValueLengthRule.judge(value("12345"), field("cp_vallength", 5)).getResult());
        assertEquals("FALSE", AttrValueLengthRule.judge(value("123456"), field("cp_vallength", 5)).getResult());
        assertTrue(AttrValueLengthRule.judge(value("123456"), field("cp_vallength", 5)).getRetMsg().startsWith("age"));
        // A limit of 0, or no limit at all, turns the length check off.
        assertEquals("TRUE", AttrValueLengthRule.judge(value("123456"), field("cp_vallength", 0)).getResult());
        assertEquals("TRUE", AttrValueLengthRule.judge(value("123456"), field(null, null)).getResult());
    }

    @Test
    void fromAndToRulesCompareTextOrNumbersAndSkipExpressions() {
        assertEquals("TRUE", AttrValueFromRule.judge(value("abc"), field("cp_valfrom", "abb")).getResult());
        // judge compares values as text, so 9 passes a lower bound of 10 because 9 sorts after 1.
        // judgeInt below compares them as numbers and fails the same value.
        assertEquals("TRUE", AttrValueFromRule.judge(value("9"), field("cp_valfrom", "10")).getResult());
        assertEquals("FALSE", AttrValueFromRule.judgeInt(value("9"), field("cp_valfrom", "10")).getResult());
        assertEquals("TRUE", AttrValueFromRule.judgeInt(value("10"), field("cp_valfrom", "10")).getResult());
        // A bound written as an expression such as ${sysdate} is skipped, and so is a null value.
        assertEquals("TRUE", AttrValueFromRule.judgeInt(value("1"), field("cp_valfrom", "${sysdate}")).getResult());
        assertEquals("TRUE", AttrValueFromRule.judgeInt(value(null), field("cp_valfrom", "10")).getResult());
        assertEquals("FALSE", AttrValueToRule.judgeInt(value("11"), field("cp_valto", "10")).getResult());
        assertEquals("TRUE", AttrValueToRule.judgeInt(value("10"), field("cp_valto", "10")).getResult());
        // 10.5 exceeds the upper bound of 10 when compared as a double.
        assertEquals("FALSE", AttrValueToRule.judgeDouble(value("10.5"), field("cp_valto", "10")).getResult());
    }

    @Test
    void rexRuleNeedsEveryPatternAndCanRefuseWeakPasswords() {
        // _SPLIT_ separates patterns that must all match the whole value. 123 matches both
        // patterns, 1234 fails \d{3}, and the message ends with the pattern that failed.
        assertEquals("TRUE", AttrValueRexRule.judge(value("123"), field("cp_valrex", "\\d+_SPLIT_\\d{3}")).getResult());
        RetVO ret = AttrValueRexRule.judge(value("1234"), field("cp_valrex", "\\d+_SPLIT_\\d{3}"));
        assertEquals("FALSE", ret.getResult());
        assertTrue(ret.getRetMsg().endsWith("\\d{3}"));
        // 12a fails because the pattern must cover the whole value, not just part of it.
        assertEquals("FALSE", AttrValueRexRule.judge(value("12a"), field("cp_valrex", "\\d+")).getResult());
        // With %notWeak% in cp_param1, the all-digit 123456 is refused, while a mix of cases, a
        // digit and a symbol passes.
        assertEquals("FALSE", AttrValueRexRule.judge(value("123456"), field("cp_param1", "x%notWeak%")).getResult());
        assertEquals("TRUE", AttrValueRexRule.judge(value("Ab1#xyz"), field("cp_param1", "x%notWeak%")).getResult());
    }

    @Test
    void moneyFormatScalesTheDecimalItIsGiven() {
        // 0.1 comes out as 1000.0, which is a factor of 10000.
        assertEquals("1000.0", new MoneyAttrValueFormatImpl().formatValue("0.1"));
    }
}
