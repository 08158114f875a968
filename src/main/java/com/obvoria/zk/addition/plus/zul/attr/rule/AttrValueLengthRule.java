/*
 * Checks that the first value of an attribute is no longer than the limit in the component
 * attribute cp_vallength. It returns a "TRUE" RetVO when the value fits or no limit applies.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;

import org.zkoss.zk.ui.Component;

/**
 * 最大长度规则
 */
public final class AttrValueLengthRule {

    private AttrValueLengthRule() {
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
        if (valList == null || valList.size() <= 0) {
            return retVo;
        }

        // 获取设置的最大长度
        String sSetLength = AttrCompUtil.getCompAttrStr(rootComp, "cp_vallength");
        if (sSetLength == null) {
            return retVo;
        }

        // A limit that converts to zero or less turns the check off.
        int setLength = NumbericUtil.toInt(sSetLength);
        if (setLength <= 0) {
            return retVo;
        }

        AttrInst inst = valList.get(0);

        // Length comes from StrUtil.getLength, and a null value is not skipped first. With limit 4
        // and a length of 6 the result is "FALSE", and the message carries both numbers, 6 and 4.
        if (StrUtil.getLength(inst.getParam1()) > setLength) {
            retVo.setResult("FALSE");
            retVo.setRetMsg(AttrCompUtil.getCompName(rootComp) + "值长度："
                    + StrUtil.getLength(inst.getParam1()) + "，不符合限制值：" + setLength);
        }

        return retVo;
    }

    /**
     * 密码字段的判断规则
     */
    public static RetVO judgePassword(ArrayList<AttrInst> valList, Component rootComp) {
        // Password fields share the same length limit.
        return AttrValueLengthRule.judge(valList, rootComp);
    }

}
