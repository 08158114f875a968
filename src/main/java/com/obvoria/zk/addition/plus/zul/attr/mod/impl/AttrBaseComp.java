/*
 * Default renderer for the attribute form. It keeps per-field state as key-value attributes on ZK
 * components and supplies the shared attribute keys, layout percentages and helpers that renderer
 * subclasses build on. Most interface methods here are empty or return null, so a subclass
 * overrides only what its widget needs. Subclasses such as AttrBandComp build their widgets in
 * create and then call afterCreate, which runs dispCheckRight on the component. Also here are a
 * toolbox button whose op attribute getToolbarOp reads back, the red required marker, width
 * strings for label, content and toolbar columns, and masking of text boxes with VIEW_NONE.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrComp;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrCheckRight;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;

/**
 * 实现基类，数值放置在Component中，通过key-value的attribute进行保存
 *
 */
public class AttrBaseComp implements AttrComp {

    /**
     * 组件模式标签
     */
    public static final String COMP_MODE = "cp_type";

    /**
     * 组件 显示名称
     */
    public static final String COMP_COMP_NAME = "cp_cname";
    /**
     * 组件style
     */
    public static final String COMP_STYLE = "cp_style";

    /**
     * 是否可以为空
     */

    public static final String COMP_CANTNULL = "cp_cantnull";
    /**
     * 组件显示或者导入导出时参数
     */
    public static final String COMP_ARG = "cp_arg";
    /**
     * 组件值的长度
     */
    public static final String COMP_VALUE_LENGTH = "cp_vallength";
    /**
     * 组件取值范围from值
     */
    public static final String COMP_VALUE_FROM = "cp_valfrom";
    /**
     * 组件取值范围to值
     */
    public static final String COMP_VALUE_TO = "cp_valto";
    /**
     * 校验规则
     */
    public static final String COMP_VALUE_REX = "cp_valrex";
    /**
     * 组件值Id
     */
    public static final String COMP_ATTR_INSTID = "cp_attr_instid";
    /**
     * 组件IDX
     */
    public static final String COMP_IDX = "cp_idx";
    /**
     * 组件所属属性Id
     */
    public static final String COMP_ATTRID = "cp_attrid";

    /**
     * 组件所在属性组id
     */
    public static final String COMP_GROUPID = "cp_grpid";

    /**
     * 组件对应的Java代码属性
     */
    public static final String COMP_JAVACODE = "cp_javacode";
    /**
     * 组件对应的Comp代码
     */
    public static final String COMP_COMPCODE = "cp_compcode";
    /**
     * 组件对应的属性定义
     */
    public static final String COMP_ATTRTMPL = "cp_attrtmpl";

    /**
     * 参数定义
     */
    public static final String COMP_PARAM1 = "cp_param1";
    public static final String COMP_PARAM2 = "cp_param2";

    /**
     * 数据定义
     */
    public static final String COMP_DATA = "cp_data";

    /**
     * 值是否被移除
     */
    public static final String COMP_REMOVED = "cp_removed";

    /**
     * 原值
     */
    public static final String COMP_OLD_VAL = "cp_old_val";

    /**
     * 对应模板的id
     */
    public static final String COMP_DEFPO_ID = "cp_defpo_id";

    /**
     * 布局总宽度
     */
    public static final int LCT_TOTAL_WIDTH = 100;
    /**
     * 标签宽度
     */
    public static final int LCT_LABEL_WIDTH = 40;
    /**
     * 后面预留操作区域
     */
    public static final int LCT_TOOLBAR_WIDTH = 5;

    /**
     * 排序方式按order序号
     */
    public static final int SORT_BY_ORDER = 1;
    /**
     * 排序方式按xy轴
     */
    public static final int SORT_BY_XY = 0;
    /**
     * 文本框宽度
     */
    public static final String WIDTH_TEXT = "80%";
    /**
     * 下拉框宽度
     */
    public static final String WIDTH_SELECT = "81%";
    /**
     * 按钮框宽度
     */
    public static final String WIDTH_BTNTEXT = "80%";

    /**
     * 非模式
     */
    public static final String VIEW_NONE = "******";

    /**
     * 修改权限
     */
    public static final Integer VIEW_TYPE_EDIT = 12;

    /**
     * 显示权限
     */
    public static final Integer VIEW_TYPE_SHOW = 10;

    /**
     * 不显示
     */
    public static final Integer VIEW_TYPE_NONE = 0;

    /**
     * 数据填充NCP.Name
     */
    public static final String CNS_TYPE_EXTRA_NCP = "NCP";
    /**
     * 界面值切分标签
     */
    public static final String SPLIT_FLAG = "#";

    /**
     * Shared instance; the class declares no instance fields, so all per-field state lives on the
     * components rather than on this object.
     */
    private static AttrBaseComp inst = new AttrBaseComp();

    public static AttrBaseComp instance() {
        return inst;
    }

    /**
     * Does nothing; subclasses call it first and then build their own widgets.
     */
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {

    }

    /**
     * 处理子类中的公共方法
     *
     * @param comp
     */
    public void afterCreate(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        // The permission check is skipped when no component is given, and its boolean result is
        // ignored here.
        if (comp != null) {
            dispCheckRight(attrTmpl, comp);
        }
    }

    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        return null;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
        return null;
    }

    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInst, Map<String, Integer> attrViewMap) {
    }

    @Override
    public void setRemovedValue(AttrExt attrExt, Component comp, List<AttrInst> attrInst) {
    }

    @Override
    public void setDisabledValue(AttrExt attrExt, Component comp, List<AttrInst> attrInst) {
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {

        return null;
    }

    @Override
    public void clean(AttrExt attrExt, Component comp) {

    }

    /**
     * 获取x,y的最大值
     * <p>
     * return x=[0]; y=[1]
     * </p>
     *
     * @param attrExt
     * @param attrTmpl
     * @return
     */
    public static int[] getMaxxy(AttrExt attrExt, AttrTmpl attrTmpl) {
        // Both maxima start at 0, so negative addresses never lower them, and a template with no
        // children yields {0, 0} before the sort-type override.
        int[] xy = new int[2];
        xy[0] = 0;
        xy[1] = 0;
        final int sum = attrTmpl.getAttrTmplListCount();
        for (int i = 0; i < sum; i++) {
            AttrTmpl tAttrTmpl = attrTmpl.getAttrTmplList(i);
            if (tAttrTmpl.getXAddr() > xy[0]) {
                xy[0] = tAttrTmpl.getXAddr();
            }
            if (tAttrTmpl.getYAddr() > xy[1]) {
                xy[1] = tAttrTmpl.getYAddr();
            }
        }
        // 如果是按序号排序，则X取当前模板的X值
        if (AttrBaseComp.SORT_BY_ORDER == attrExt.getAttrAda().getSortType()) {
            // Example: children at (1,2) and (3,1) scan to {3, 2}; with order sorting and this
            // template at x 0 the result becomes {0, 2}.
            xy[0] = attrTmpl.getXAddr();
        }
        return xy;
    }

    /**
     * 获得属性值根据属性Id
     *
     * @param allList
     * @param attrId
     * @return
     */
    public static ArrayList<AttrInst> getAttrInstListById(List<AttrInst> allList, long attrId) {
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // A null or empty source yields an empty list, never null; matches keep their source
        // order, and duplicates are kept.
        final int sum = allList == null ? 0 : allList.size();
        for (int i = 0; i < sum; i++) {
            AttrInst attrInst = allList.get(i);
            if (attrInst.getAttrId() == attrId) {
                retList.add(attrInst);
            }
        }
        return retList;
    }

    @Override
    public void reCreateSub(AttrExt attrExt, AttrTmpl attrTmpl, List<AttrTmpl> newSubAttrTmplList, Component comp) {
    }

    @Override
    public List<Component> getComp(AttrExt attrExt, Component comp, long attrId) {
        return null;
    }

    @Override
    public List<Component> getComp(AttrExt attrExt, Component comp, String javaCode) {
        return null;
    }


    @Override
    public void setValueInstId(AttrExt attrExt, Component comp, long attrInstId) {
        // Overwrites any instance id stored earlier on the same component.
        comp.setAttribute(COMP_ATTR_INSTID, attrInstId);
    }


    @Override
    public void setValueInstData(AttrExt attrExt, Component comp, Object data) {
        comp.setAttribute(COMP_DATA, data);
    }

    @Override
    public Div createToolbox(Component parentComp, boolean isVisible, AttrTmpl attrTmpl) {
        // Builds a div that holds a "?" toolbar button followed by an empty inner div; the div and
        // the button each carry toolbar=true and op=UPDATE.
        Div div = new Div();
        div.setParent(parentComp);

        Toolbarbutton toolbarbutton = new Toolbarbutton();
        toolbarbutton.setLabel("?");

        toolbarbutton.setVisible(isVisible);
        // The button is added first, so it is the div's first child, which is where getToolbarOp
        // reads op.
        toolbarbutton.setParent(div);
        toolbarbutton.setAttribute("toolbar", true);

        // 默认是更新
        toolbarbutton.setAttribute("op", "UPDATE");

        // On click, resolves an AttrExt from the clicked button through ComposerUtil.getSupExt and
        // passes the button to onToolClick. A null event, target or AttrExt means nothing happens.
        EventListener eListener = new EventListener() {

            @Override
            public void onEvent(Event event) throws Exception {
                if (event != null) {
                    if (event.getTarget() != null) {
                        Component btncomp = event.getTarget();
                        AttrExt attrExt = (AttrExt) ComposerUtil.getSupExt(btncomp, AttrExt.class);
                        if (attrExt != null) {
                            attrExt.onToolClick((Toolbarbutton) btncomp);
                        }
                    }

                }

            }
        };
        toolbarbutton.addEventListener("onClick", eListener);

        div.setAttribute("toolbar", true);
        div.setAttribute("op", "UPDATE");
        Div divsub = new Div();
        divsub.setParent(div);

        return div;
    }

    /**
     * 创建规则标签
     *
     * @return
     */
    public Span createRulebar(AttrExt attrExt, Component parentComp, AttrTmpl attrTmpl) {
        // The span is attached and returned in every case, empty when any condition fails. The red
        // " *" is added only when the adapter asks for the rule bar and the template reports the
        // field as required for the current entity.
        Span span = new Span();
        span.setParent(parentComp);
        span.setSclass("zp-lt-label");
        if (attrExt != null && attrExt.getEntity() != null
                && attrExt.getAttrAda() != null
                && attrExt.getAttrAda().isDispRulebar()
                && attrTmpl != null
                && attrTmpl.isCantNull(attrExt.getEntity())) {

            Label label = new Label();
            label.setValue(" *");
            label.setStyle("color:red;");
            label.setParent(span);
        }
        return span;
    }

    /**
     * Returns the op of the first child marked toolbar, read from that child's first child, which
     * for a div built by createToolbox is the button. Concatenating with "" turns a missing op
     * into the text "null". A null parent or no marked child gives null.
     */
    public String getToolbarOp(Component parentComp) {
        if (parentComp != null) {
            List<Component> subComps = parentComp.getChildren();
            if (subComps != null) {
                for (Component subComp : subComps) {
                    if (subComp.hasAttribute("toolbar")) {
                        return subComp.getFirstChild().getAttribute("op") + "";
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
    }

    @Override
    public void setVisible(AttrExt attrExt, Component comp, boolean tflag) {
        // A null component is ignored.
        if (comp != null) {
            comp.setVisible(tflag);
        }

    }

    @Override
    public void exec(AttrExt attrExt, Component comp, AttrExecListener attrExecListener) {
        // Without a listener nothing runs; otherwise the listener receives the component and the
        // extension.
        if (attrExecListener == null) {
            return;
        }
        attrExecListener.onEvent(comp, attrExt);
    }

    @Override
    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        return null;
    }

    @Override
    public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {

    }

    /**
     * 计算Label、Content、Toolbar宽度百分比
     *
     * @param attrTmpl
     * @return
     */
    public String getWidthsLCT(AttrTmpl attrTmpl) {
        // A width of 0 counts as one column. The label share is 40 divided by the column count,
        // using integer division; the toolbar keeps 5, and content gets the rest. Width 0 or 1
        // gives "40%,55%,5%", width 2 gives "20%,75%,5%", and width 3 gives "13%,82%,5%".
        int col = attrTmpl.getWidth() == 0 ? 1 : attrTmpl.getWidth();
        int labelW = AttrBaseComp.LCT_LABEL_WIDTH / col;
        int toolW = AttrBaseComp.LCT_TOOLBAR_WIDTH;
        int contentW = AttrBaseComp.LCT_TOTAL_WIDTH - labelW - toolW;

        return labelW + "%," + contentW + "%," + toolW + "%";
    }


    /**
     * 计算Label、Content、Toolbar宽度百分比，Content再扣除Label宽度的1/3
     *
     * @param attrTmpl
     * @return
     */
    public String getWidthsLCTS(AttrTmpl attrTmpl) {
        int col = attrTmpl.getWidth() == 0 ? 1 : attrTmpl.getWidth();
        int labelW = AttrBaseComp.LCT_LABEL_WIDTH / col;
        int toolW = AttrBaseComp.LCT_TOOLBAR_WIDTH;
        // Content also loses a third of the label share, rounded down. Width 1 gives 100 - 40 - 5
        // - 13, that is "40%,42%,5%", for a total of 87.
        int contentW = AttrBaseComp.LCT_TOTAL_WIDTH - labelW - toolW - labelW / 3;

        return labelW + "%," + contentW + "%," + toolW + "%";
    }

    @Override
    public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {

    }

    @Override
    public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {

    }

    @Override
    public Component getMsgComp(Component comp) {
        // Messages target the component itself unless a subclass returns another one.
        return comp;
    }

    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        return null;
    }

    /**
     * Shows the VIEW_NONE mask in the box and keeps the value it held under VIEW_NONE.
     */
    protected static void maskValue(Textbox textbox) {
        // The saved value is not overwritten when the box already shows the mask, so masking twice
        // keeps the first value.
        if (!VIEW_NONE.equals(textbox.getValue())) {
            textbox.setAttribute(VIEW_NONE, textbox.getValue());
        }
        textbox.setValue(VIEW_NONE);
    }

    /**
     * The box's value; for a box that maskValue masked, the value it held before the mask.
     */
    protected static String getUnmaskedValue(Textbox textbox) {
        // Both checks are needed: a box whose text merely equals VIEW_NONE, with no saved value,
        // returns that text as is.
        boolean masked = VIEW_NONE.equals(textbox.getValue()) && textbox.hasAttribute(VIEW_NONE);
        return masked ? (String) textbox.getAttribute(VIEW_NONE) : textbox.getValue();
    }


    /**
     * 检查权限
     *
     * @param attrTmpl
     * @param rootComp
     */
    public static boolean dispCheckRight(AttrTmpl attrTmpl, Component rootComp) {
        // Checks only when a component is given and the template asks for it. The right name is
        // CHECK_RIGHT_PREFIX followed by the attribute id. The bean is looked up by the name
        // "attrCheckRight" on every call.
        if (rootComp != null && attrTmpl.isNeedCheckRight()) {
            AttrCheckRight acr = (AttrCheckRight) ApplicationContextUtil.getBean("attrCheckRight");
            if (acr != null) {
                if (!acr.hasRight(AttrConstants.CHECK_RIGHT_PREFIX + attrTmpl.getAttrId())) {
                    // A denied right disables rootComp through ZkUiUtil and reports false. No
                    // check, no bean or a granted right reports true.
                    ZkUiUtil.setDisabled(rootComp, true);
                    return false;
                }
            }
        }
        return true;
    }

}
