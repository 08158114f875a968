/*
 * Checks that the first value of an attribute is not below the minimum stored in the component
 * attribute cp_valfrom. Each variant starts from a "TRUE" RetVO and returns it unchanged when the
 * list is empty, no minimum is set, the minimum starts with "$", or the value is null. Otherwise
 * it compares the value with the minimum. On a shortfall it sets "FALSE" and a message made of the
 * component name followed by the minimum. The variants differ only in how they compare: as
 * strings, or after converting both sides with NumbericUtil to int, long or double.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.val.ValExprUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;

/**
 * 最小值规则
 */
public final class AttrValueFromRule {

    private AttrValueFromRule() {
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
        // Every path returns this object, never null. Callers read its result field, "TRUE" or
        // "FALSE".
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        // A missing cp_valfrom means the field has no minimum, so it passes.
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Compares strings by character code, so minimum "b" rejects "a" and accepts "b" or "c".
        if (inst.getParam1().compareTo(sSetFrom) < 0) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeInt(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Both sides are converted with NumbericUtil.toInt first. Value "5" with minimum "10"
        // gives 5 < 10 and fails, while "12" passes.
        if (NumbericUtil.toInt(inst.getParam1()) < NumbericUtil.toInt(sSetFrom)) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeLong(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Same check as judgeInt, converting both sides with NumbericUtil.toLong.
        if (NumbericUtil.toLong(inst.getParam1()) < NumbericUtil.toLong(sSetFrom)) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeDouble(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Compared as doubles, so value "2.5" with minimum "3" fails because 2.5 < 3.0.
        if (NumbericUtil.toDouble(inst.getParam1()) < NumbericUtil.toDouble(sSetFrom)) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeDate(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Dates are compared as text. This relies on value and minimum sharing one format whose
        // character order matches date order.
        if (inst.getParam1().compareTo(sSetFrom) < 0) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeDatetime(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // 将值表达式转换为实际值
        if (ValExprUtil.isExpr(sSetFrom)) {
            sSetFrom = ValExprUtil.getExprVal(sSetFrom);
        }

        if (inst.getParam1().compareTo(sSetFrom) < 0) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 判断规则
     *
     * @param valList  值列表，只需要第1个
     * @param rootComp 根节点
     * @return 结果
     */
    @SuppressWarnings("rawtypes")
    public static RetVO judgeTime(ArrayList<AttrInst> valList, Component rootComp) {
        RetVO retVo = RetVO.newInstance("TRUE", "");
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最小值
        String sSetFrom = AttrCompUtil.getCompAttrStr(rootComp, "cp_valfrom");
        if (sSetFrom == null) {
            return retVo;
        }
        // 如果是表达式，不进行判断
        if (StringUtils.startsWith(sSetFrom, "$")) {
            return retVo;
        }

        AttrInst inst = valList.get(0);
        // 如果当前值是空，不进行判断
        if (inst.getParam1() == null) {
            return retVo;
        }

        // Times are compared as text too, with the same format requirement as judgeDate.
        if (inst.getParam1().compareTo(sSetFrom) < 0) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值必须大于等于:" + sSetFrom);
        }

        return retVo;
    }

    /**
     * 密码字段的判断规则
     */
    public static RetVO judgePassword(ArrayList<AttrInst> valList, Component rootComp) {
        // Password fields use the plain string comparison of judge.
        return AttrValueFromRule.judge(valList, rootComp);
    }

}
