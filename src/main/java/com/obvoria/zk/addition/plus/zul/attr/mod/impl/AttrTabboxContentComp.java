/*
 * Builds the panel for one tab. create adds a Tabpanel to the given container, tags it with the
 * template's display mode and builds each sub-template inside it through the handler
 * AttrCompFactory returns for that sub-template's display mode. The remaining methods treat the
 * container's direct children as sub-control roots. They resolve each root's handler with
 * AttrCompFactory.getInstByComponent and forward the call, concatenating list results in child
 * order. The class holds no per-call state and is reached through instance().
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Tabpanel;

/**
 * 控件
 * 
 */
public final class AttrTabboxContentComp extends AttrBaseComp
{
    private AttrTabboxContentComp()
    {
    }

    /**
     * 静态实例
     */
    private static AttrTabboxContentComp inst = new AttrTabboxContentComp();

    private static Logger logger = Logger.getLogger(AttrTabboxContentComp.class);

    /**
     * 获取当前组件实例
     *
     * @return 当前组件实例
     */
    public static AttrTabboxContentComp instance()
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

        Tabpanel tabpanel = new Tabpanel();
        // The Tabpanel is appended to comp; when called from the tabbox handler comp is the
        // Tabpanels, so this panel's position decides which Tab it pairs with.
        tabpanel.setParent(comp);
        // cp_type stores the display-mode string that selected this handler in
        // AttrCompFactory.getInst.
        tabpanel.setAttribute("cp_type", attrTmpl.getDisplayMode());
        int sum = attrTmpl.getAttrTmplListCount();

        // An empty sub-template list leaves an empty panel.
        for (int i = 0; i < sum; i++) {
            AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
            AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, tabpanel);

        }

        // afterCreate runs only once all sub-controls exist inside the panel.
        super.afterCreate(attrExt,attrTmpl,comp);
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
        // Direct children only; deeper levels are reached through each child handler's own
        // setValue.
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {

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
            // Every child receives the full attrInstList, as in setValue.
            AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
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
            // Null children are skipped, and a null child result adds nothing; children returning
            // [a], null and [b, c] give [a, b, c].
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
     * 获取控件对应的属性
     * @param attrExt
     * @param attrTmpl
     * @return
     */
    public ArrayList<AttrInst> getNullValue(final AttrExt attrExt, final AttrTmpl attrTmpl)
    {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // Works from the template tree, visiting every sub-template and choosing its handler by
        // display mode as create does.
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
     * @param attrExt
     * @param comp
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
            // The same flag goes to every non-null child after the base call.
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
        super.exec(attrExt, comp, attrExecListener);

        // The base exec runs even when the listener is null; only the child walk is skipped.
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
        // Starts empty and no base validation runs, so a panel without children or errors returns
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
        // Only forwards to the children; nothing is refreshed on the panel itself.
        List<Component> subCompList = comp.getChildren();
        for (Component subCompRootBox : subCompList) {
            if (subCompRootBox == null) {
                continue;
            }
            AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
        }
    }
}
