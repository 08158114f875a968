/*
 * Builds a toolbar of attribute widgets from a template and passes every later operation on to the
 * widgets inside it. create adds a Toolbar under the given component and tags it with the
 * template's display mode in cp_type. It then asks AttrCompFactory for the handler of each
 * sub-template's display mode and has that handler build the sub-template inside the toolbar. The
 * other methods walk the children of the component they receive and dispatch each child through
 * AttrCompFactory.getInstByComponent, so the handler is chosen from the child component itself.
 * List results from the children are joined in child order.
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
import org.zkoss.zul.Toolbar;

public final class AttrTabboxTbarComp extends AttrBaseComp {
    // 构建私有构造函数
    private AttrTabboxTbarComp() {
    }

    // 内部对象
    private static AttrTabboxTbarComp inst = new AttrTabboxTbarComp();

    // 日志操作类
    private static Logger logger = Logger.getLogger(AttrTabboxTbarComp.class);

    // 获取实例方法
    public static AttrTabboxTbarComp instance() {
        // One eagerly built instance serves all callers; the class keeps no instance fields, so
        // sharing it carries no per-call state.
        return inst;
    }

    // 通用创建实例方法
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);

        // Toolbar对象创建
        Toolbar toolbar = new Toolbar();
        // The toolbar is attached to comp before any child is built, so each sub-template handler
        // gets a parent that is already in the tree.
        toolbar.setParent(comp);
        toolbar.setAttribute("cp_type", attrTmpl.getDisplayMode());

        // 子模板数量
        int sum = attrTmpl.getAttrTmplListCount();

        // Children are created in template index order, which fixes the order of the toolbar's
        // children and so the order in which getValue and validate later gather results.
        for (int i = 0; i < sum; i++) {
            AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);

            // 构建子模板对应元素
            AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, toolbar);
        }

        // afterCreate runs only after every sub-template has been built inside the toolbar.
        super.afterCreate(attrExt, attrTmpl, comp);
    }

    // 通用设置值方法
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        // Every child receives the whole attribute list and view map, not a filtered part of them.
        for (Component subCompRootBox : subCompList) {
            // 获取子元素
            AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, attrInstList, attrViewMap);
        }
    }

    public void setRemovedValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {
        super.setRemovedValue(attrExt, comp, attrInstList);

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        for (Component subCompRootBox : subCompList) {
            // 获取子元素
            AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
        }
    }

    // 通用获取值方法
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        // The base result is dropped and only the children's values are returned; for example, two
        // text children where one box holds a value and the other is empty give a one-element
        // list.
        super.getValue(attrExt, comp);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        for (Component subCompRootBox : subCompList) {

            // 如果为空的话
            if (subCompRootBox == null) {
                continue;
            }

            // 获取子元素值
            ArrayList<AttrInst> subRetList = AttrCompFactory
                    .getInstByComponent(subCompRootBox).getValue(attrExt, subCompRootBox);

            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }

        return retList;
    }

    // 获取空值方法
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        // Works from the template tree rather than from components, so it needs no prior create;
        // an empty sub-template list gives an empty list, not null.
        super.getNullValue(attrExt, attrTmpl);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        for (AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()) {
            ArrayList<AttrInst> subRetList = AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt, subAttrTmpl);

            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }

        return retList;
    }

    // 清空方法
    public void clean(AttrExt attrExt, Component comp) {
        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        // Each child's handler clears its own widgets; the toolbar itself holds no value.
        for (Component subCompRootBox : subCompList) {

            // 清空子元素
            AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
        }
    }

    // 设定是否禁用方法
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        for (Component subCompRootBox : subCompList) {
            // 如果为空的话
            if (subCompRootBox == null) {
                continue;
            }

            // 设定禁用
            AttrCompFactory
                    .getInstByComponent(subCompRootBox).setDisabled(attrExt, subCompRootBox, tflag);
        }
    }

    public void exec(AttrExt attrExt, Component comp, AttrExecListener attrExecListener) {
        super.exec(attrExt, comp, attrExecListener);

        // With no listener, nothing past the base call runs, so the children's exec is skipped as
        // well.
        if (attrExecListener == null) {
            return;
        }

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        for (Component subCompRootBox : subCompList) {
            // 如果为空的话
            if (subCompRootBox == null) {
                continue;
            }

            // 获取子元素
            AttrCompFactory.getInstByComponent(subCompRootBox).exec(attrExt, subCompRootBox, attrExecListener);

            // The child's own exec runs before the listener sees the child, so events for deeper
            // levels fire before the event for their container.
            attrExecListener.onEvent(subCompRootBox, attrExt);
        }
    }

    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        // 获取子元素值
        List<RetVO> retList = new ArrayList<RetVO>();

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        // Problems from all children are collected rather than stopping at the first; the returned
        // list is never null, and an empty list means no child reported one.
        for (Component subCompRootBox : subCompList) {
            // 如果为空的话
            if (subCompRootBox == null) {
                continue;
            }

            // 子元素校验
            List<RetVO> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt, subCompRootBox);

            if (subRetList != null) {
                retList.addAll(subRetList);
            }
        }

        return retList;
    }

    public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {

        // 获取子组件
        List<Component> subCompList = comp.getChildren();

        // Children that are not buttons still receive the call; what each does with it depends on
        // its handler.
        for (Component subCompRootBox : subCompList) {
            // 如果为空的话
            if (subCompRootBox == null) {
                continue;
            }

            // 按钮类刷新数据
            AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
        }
    }
}
