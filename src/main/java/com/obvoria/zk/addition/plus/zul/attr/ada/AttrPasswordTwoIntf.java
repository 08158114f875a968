package com.obvoria.zk.addition.plus.zul.attr.ada;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;

/**
 * 属性popup接口
 */
public interface AttrPasswordTwoIntf {

    /**
     * 验证
     * @return
     */
    RetVO validate();

    /**
     * brief 获取界面显示值
     * @return
     */
    String getValue();

    /**
     * brief 获取实际值
     * @return 实际值
     */
    String getRealValue();




}
