/*
 * Builds a group of sub-attribute controls whose display depends on a rule, then forwards every
 * value, state and view call to the controls found under a container. create adds a Div tagged
 * with the template's display mode. In settings preview it builds every sub-template straight into
 * the container. Otherwise it builds them inside the Div, and only when the Spring bean named by
 * param2 answers isShow with true. Each other method walks the container's direct children,
 * resolves each child's handler through AttrCompFactory.getInstByComponent and passes the call
 * down, concatenating any returned lists in child order. The class holds no per-call state and is
 * reached through instance().
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrShowRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

/**
 * 显示设置控件
 * 
 */
public final class AttrShowSettingComp extends AttrBaseComp
{
    /**
     * 私有构造函数
     */
    private AttrShowSettingComp()
    {
    }

    /**
     * 静态实例
     */
    private static AttrShowSettingComp inst = new AttrShowSettingComp();

    private static Logger logger = Logger.getLogger(AttrShowSettingComp.class);

    /**
     * 获取当前组件实例
     *
     * @return 当前组件实例
     */
    public static AttrShowSettingComp instance()
    {
        return inst;
    }

    /**
     * 创建控件
     *
     * @param attrExt    属性组件参数
     * @param attrTmpl   属性模板
     * @param comp zul组件容器
     */
    public void create(final AttrExt attrExt, final AttrTmpl attrTmpl, final Component comp)
    {
        super.create(attrExt, attrTmpl, comp);
        Div div = new Div();
        div.setParent(comp);
        // cp_type stores the same display-mode string that AttrCompFactory.getInst is keyed by
        // when this template is built.
        div.setAttribute("cp_type", attrTmpl.getDisplayMode());

        // Number of sub-templates; zero leaves only the empty Div in comp.
        int sum = attrTmpl.getAttrTmplListCount();
        // 属性全部显示
        if (attrExt.isSettingPreview()) {
            if (!StrUtil.isNullOrEmpty(attrTmpl.getParam2())) {
                AttrShowRule bean = (AttrShowRule) ApplicationContextUtil.getBean(attrTmpl.getParam2());
            }

            // In preview every sub-template is built whatever the rule says, and each root goes
            // into comp itself beside the Div rather than into it; with three sub-templates comp
            // gains the Div plus three roots.
            for (int i = 0; i < sum; i++) {
                AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
                AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, comp);
            }
        }
        // 非设置预览时，根据显示规则决定是否显示下级属性
        else {
            // Outside preview an empty param2 builds nothing, so sub-controls appear only when a
            // rule bean is named and approves.
            if (!StrUtil.isNullOrEmpty(attrTmpl.getParam2())) {
                // param2 is used as a bean name and the bean is cast to AttrShowRule; a bean of
                // another type fails here with ClassCastException.
                AttrShowRule showRule = (AttrShowRule) ApplicationContextUtil.getBean(attrTmpl.getParam2());
                // isShow is asked once, at creation; when it answers false the Div stays empty and
                // the later walks find no sub-controls inside it.
                if (showRule.isShow(attrExt)) {
                    for (int i = 0; i < sum; i++) {
                        AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
                        // Here the sub-controls are nested in the Div, one level below comp.
                        AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, div);
                    }
                }
            }
        }
    }

    /**
     * 给控件赋值
     *
     * @param attrExt           属性组件参数
     * @param comp        zul组件容器
     * @param attrInstList      属性值列表
     * @param attrViewMap       属性视觉布局信息，如width,heigth,constrain=required 等
     */
    public void setValue(final AttrExt attrExt, final Component comp, final List<AttrInst> attrInstList,
        final Map<String, Integer> attrViewMap)
    {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);
        // Only direct children are visited; deeper levels are reached through each child handler's
        // own setValue.
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {

            // The same attrInstList and attrViewMap go unchanged to every child.
            AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, attrInstList,
                attrViewMap);
        }
    }

    /**
     * 给控件赋空值
     *
     * @param attrExt      属性组件参数
     * @param comp   zul组件容器
     * @param attrInstList 属性值列表
     */
    public void setRemovedValue(final AttrExt attrExt, final Component comp, final List<AttrInst> attrInstList)
    {
        super.setRemovedValue(attrExt, comp, attrInstList);
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            // Each child receives the full attrInstList, as in setValue.
            AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
        }
    }

    /**
     * 给控件设置禁用值
     *
     * @param attrExt      属性组件参数
     * @param comp   zul组件容器
     * @param attrInstList 属性值列表
     */
    public void setDisabledValue(final AttrExt attrExt, final Component comp, final List<AttrInst> attrInstList)
    {
        super.setDisabledValue(attrExt, comp, attrInstList);
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            // Forwarded to every direct child in order, with no null check here.
            AttrCompFactory.getInstByComponent(subCompRootBox).setDisabledValue(attrExt, subCompRootBox, attrInstList);
        }
    }

    /**
     * 获取控件对应的属性
     *
     * @param attrExt 属性组件参数
     * @param comp zul 组件容器
     * @return 属性实例列表
     */
    public ArrayList<AttrInst> getValue(final AttrExt attrExt, final Component comp)
    {
        // The base result is discarded; the returned list comes only from the children.
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            // Null children are skipped, and a child returning null adds nothing; children
            // returning [a, b], null and [c] give [a, b, c].
            if (subCompRootBox == null) {
                continue;
            }
            ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getValue(
                attrExt, subCompRootBox);
            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }
        return retList;
    }
    /**
     * 拿到当前节点内部的属性，并且值为null的属性，用于删除该属性
     * @param attrExt
     * @param comp
     * @return
     */
    public ArrayList<AttrInst> getNullValue(final AttrExt attrExt, final Component comp)
    {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            // Each child's own getNullValue(AttrExt, Component) supplies the entries, which are
            // concatenated in child order.
            ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getNullValue(
                attrExt, subCompRootBox);
            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }
        return retList;
    }
    
    /**
     * 获取控件对应的属性
     * @param attrExt
     * @param attrTmpl
     * @return
     */
    public ArrayList<AttrInst> getNullValue(final AttrExt attrExt, final AttrTmpl attrTmpl)
    {
        // Works from the template tree rather than live components, choosing each sub-template's
        // handler by display mode as create does.
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // Every sub-template is visited, regardless of the preview flag or the show rule.
        for (AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()) {
            ArrayList<AttrInst> subRetList = AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(
                attrExt, subAttrTmpl);
            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }
        return retList;
    }
    /**
     * 清理属性，用于表示删除该属性
     *
     * @param attrExt 属性组件参数
     * @param comp zul 组件容器
     */
    public void clean(final AttrExt attrExt, final Component comp)
    {
        // No base-class call is made; only the children are cleaned.
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
        }
    }
    /**
     * 是否禁用控件
     *
     * @param attrExt      属性组件参数
     * @param comp   zul组件容器
     * @param tflag        禁用标志。true为禁用；false为启用
     */
    public void setDisabled(final AttrExt attrExt, final Component comp, final boolean tflag)
    {
        super.setDisabled(attrExt, comp, tflag);
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt, subCompRootBox, tflag);
        }
    }

    /**
     * 事件运行
     *
     * @param attrExt      属性组件参数
     * @param comp   zul组件容器
     * @param attrExecListener 属性执行事件
     */
    public void exec(final AttrExt attrExt, final Component comp, final AttrExecListener attrExecListener)
    {
        // The base exec runs even when the listener is null; only the child walk is skipped.
        super.exec(attrExt, comp, attrExecListener);

        if (attrExecListener == null) {
            return;
        }

        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            // The child's own exec finishes before onEvent is called for it, so the listener sees
            // the child after its subtree has run.
            AttrCompFactory.getInstByComponent(subCompRootBox).exec(attrExt, subCompRootBox, attrExecListener);
            attrExecListener.onEvent(subCompRootBox, attrExt);
        }
    }
    /**
     * 校验控件的数据合法性
     *
     * @param attrExt 属性组件参数
     * @param comp zul 组件容器
     * @return retList 如果校验失败，则返回设置属性界面内的错误原因 当返回值中没有报错信息时，表示没有校验错误内容；
     */
    public List<RetVO> validate(final AttrExt attrExt, final Component comp)
    {
        // Starts empty and no base validation runs, so a group without children or errors returns
        // an empty list, never null.
        List<RetVO> retList = new ArrayList<RetVO>();
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            List<RetVO> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt,
                subCompRootBox);

            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }
        return retList;
    }
    /**
     * 刷新按钮显示文本
     * @param attrExt
     * @param comp
     * @param attrInstList
     */
    public void refreshButtonText(final AttrExt attrExt, final Component comp, final List<AttrInst> attrInstList)
    {
        // Only forwards to the children; nothing is refreshed on the group itself.
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
        }
    }
    
    /**
     * 视觉控制
     *
     * @param comp   zul组件容器
     * @param attrViewMap  视觉信息
     */
    public void setAttrView(final Component comp, final Map<String, Integer> attrViewMap)
    {
        // The same map goes to the base and then to every non-null child.
        super.setAttrView(comp, attrViewMap);
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            AttrCompFactory.getInstByComponent(subCompRootBox).setAttrView(subCompRootBox, attrViewMap);
        }

    }

    /**
     * 约束控制
     * @param comp
     * @param attrConstrainMap
     */
    public void setAttrConstrain(final Component comp, final Map<Object, String> attrConstrainMap)
    {
        // The same constraint map goes to the base and then to every non-null child.
        super.setAttrConstrain(comp, attrConstrainMap);
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            AttrCompFactory.getInstByComponent(subCompRootBox).setAttrConstrain(subCompRootBox, attrConstrainMap);
        }

    }
}
