package com.obvoria.zk.addition.plus.zul.attr.ada;

import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import org.zkoss.zk.ui.Component;

/**
 * 必选配置项定制接口
 */
public interface AttrAda {


    /**
     * 是否生产空实例
     * @param displayMode
     * @return
     */
    boolean isCreateNullAttrInst(String displayMode, AttrTmpl attrTmpl);

    /**
     * 生成属性组件
     * @param displayMode
     * @param attrTmpl
     * @param sComposer 组装器
     * @param param1 组装参数1
     * @param param2 组装参数2
     * @param parentComp 父组件
     * @return
     */
    Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp);

    /**
     * 构造菜单组件
     * @param displayMode
     * @param attrTmpl
     * @param sComposer
     * @param param1
     * @param param2
     * @param parentComp
     * @return
     */
    Component getAttrMenuCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp);


    /**
     * 双密码输入框
     *
     * @param displayMode
     * @param param1
     * @param param2
     * @param parentComp
     * @return
     */
    Component getAttrPasswordTextbox2Str(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp);

    /**
     * 重置按钮
     * @param displayMode
     * @param attrTmpl
     * @param sComposer
     * @param param1
     * @param param2
     * @param parentComp
     * @return
     */
    Component getAttrResetStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp);

    /**
     * 是否显示重置复位按钮
     * @return
     */
    String isDispReset(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2);


    /**
     * 定制设定预览
     * @param settingPreview
     */
    void setSettingPreview(boolean settingPreview);

    /**
     * 是否定制预览
     * @return
     */
    boolean isSettingPreview();

    /**
     * 是否以图标按钮呈现，默认显示
     * @return
     */
    boolean isDispRulebar();

    /**
     * 排序方式
     * @return
     */
    int getSortType();

    /**
     * 获取是否是试图模式
     *
     * @return
     */
    boolean isViewMode();
}
