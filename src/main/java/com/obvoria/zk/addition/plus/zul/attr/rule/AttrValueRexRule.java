/*
 * Validates the first value of an attribute against one or more regular expressions in the
 * component attribute cp_valrex, separated by _SPLIT_. The first pattern the value fails to match
 * sets "FALSE" and a message naming that pattern. Separately, when cp_param1 contains %notWeak%,
 * WeakPassword decides whether to add a weak-password failure.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import com.obvoria.zk.addition.commons.common.utils.string.Regex;
import com.obvoria.zk.addition.commons.common.utils.vipass.WeakPassword;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;

import org.zkoss.zk.ui.Component;

/**
 * 字段正则规则
 *
 * 多个表达式用_SPLIT_进行分割
 */
public final class AttrValueRexRule {

    public final static String SPLIT = "_SPLIT_";
    public final static String RULE_NOTWEAK = "notWeak";

    private AttrValueRexRule() {
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judge(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList != null && valList.size() > 0) {

            // 获取设置的正则表达式
            String sSetRex = AttrCompUtil.getCompAttrStr(rootComp, "cp_valrex");
            if (sSetRex != null) {

                AttrInst inst = valList.get(0);
                if (inst.getParam1() != null) {
                    // split takes a regular expression, but _SPLIT_ holds no special characters,
                    // so "a_SPLIT_b" yields the patterns a and b.
                    String[] arrayRex = sSetRex.split(AttrValueRexRule.SPLIT);
                    if (arrayRex != null && arrayRex.length > 0) {
                        for (int i = 0; i < arrayRex.length; i++) {
                            if (!AttrValueRexRule.match(arrayRex[i], inst.getParam1())) {
                                retVo.setResult("FALSE");
                                retVo.setRetMsg(AttrCompUtil.getCompName(rootComp)
                                        + "值无法匹配表达式:" + arrayRex[i]);
                                // Stopping at the first failure keeps the message to one pattern.
                                break;
                            }
                        }
                    }
                }
            }

            // 检查是否设置不可以被判断为简单密码
            String checkParam = AttrCompUtil.getCompAttrStr(rootComp, "cp_param1");
            if (checkParam != null && checkParam.contains("%notWeak%")) {
                AttrInst inst = valList.get(0);
                // This runs even when a pattern already failed, and its text is appended to any
                // existing message. The value reaches isWeak without a null check.
                if (WeakPassword.isWeak(inst.getParam1())) {
                    retVo.setResult("FALSE");
                    retVo.setRetMsg(retVo.getRetMsg() + "密码设置过于简单,请重新设置！");
                }
            }
        }

        return retVo;
    }

    /**
     * 密码字段的判断规则
     */
    public static RetVO judgePassword(ArrayList<AttrInst> valList, Component rootComp) {
        return AttrValueRexRule.judge(valList, rootComp);
    }

    /**
     * 正则表达式匹配
     *
     * @param regex 表达式
     * @param str   值
     * @return 验证结果
     */
    public static boolean match(String regex, String str) {
        // Delegates to Regex.check, which needs the whole string to match.
        return Regex.check(regex, str);
    }
}
