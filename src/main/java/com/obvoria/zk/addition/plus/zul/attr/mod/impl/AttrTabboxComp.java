/*
 * Builds a ZK Tabbox from a template whose sub-templates may only be tab contents or a tab
 * toolbar, then forwards value, validation, cleaning and event calls two levels down its tree.
 * create tags the Tabbox with the display mode and attribute id and adds a Tabs and a Tabpanels
 * under it. For each tab-content template it adds a labelled Tab plus a panel built by that
 * template's handler, which keeps tabs and panels paired by position. The other methods walk the
 * container's children and grandchildren, resolve each grandchild's handler through
 * AttrCompFactory.getInstByComponent and merge the results. The class holds no per-call state.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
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
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanels;
import org.zkoss.zul.Tabs;

/**
 * Tabbox 属性组件实例
 *
 */
public final class AttrTabboxComp extends AttrBaseComp
{
    private AttrTabboxComp()
    {
    }

    /**
     * 静态实例
     */
    private static AttrTabboxComp inst = new AttrTabboxComp();

    private static Logger logger = Logger.getLogger(AttrTabboxComp.class);

    /**
     * 获取当前组件实例
     *
     * @return 当前组件实例
     */
    public static AttrTabboxComp instance()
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

        Tabbox tabbox = new Tabbox();
        tabbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        // cp_attrid puts the template's attribute id on the Tabbox alongside cp_type.
        tabbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
        Tabs tabs = new Tabs();
        Tabpanels tabpanels = new Tabpanels();
        // Tabs is attached before Tabpanels, so they are the Tabbox's first two children and a
        // toolbar built later follows them.
        tabbox.setParent(comp);
        tabs.setParent(tabbox);
        tabpanels.setParent(tabbox);
        // The markup text appended to attrExt is only assembled when debug logging is enabled.
        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("<tabbox>");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
            attrExt.appendInnerComp("<treecols><treecol width=\"80px\" /><treecol /></treecols>");
        }
        int sum = attrTmpl.getAttrTmplListCount();
        // Sub-templates are handled in order: the nth tab-content entry yields the nth Tab and the
        // nth panel, and ZK pairs tabs with panels by that position; a toolbar entry adds neither,
        // so it does not shift the pairing.
        for (int i = 0; i < sum; i++) {
            AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
            if ("tabcontent".equals(subAttrTmpl.getDisplayMode())) {
                Tab tab = new Tab();
                // For the tab template's attrId 12 the uuid is "tb_12"; for -5 or 0 the sign is
                // dropped behind an extra underscore, giving "tb__5" or "tb__0".
                ZKRebuildUuid.rebuildUuidById(
                        tab,
                        "tb_"
                        + (subAttrTmpl.getAttrId() > 0 ? subAttrTmpl.getAttrId() : "_"
                                + Math.abs(subAttrTmpl.getAttrId())));
                // A null template name becomes an empty tab label.
                tab.setLabel(subAttrTmpl == null ? "" : (subAttrTmpl.getName() == null ? "" : subAttrTmpl.getName()));
                tab.setParent(tabs);
                // The tab-content handler attaches its panel to tabpanels in the same iteration
                // that added the matching Tab.
                AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, tabpanels);
            }
            else if ("tabtbar".equals(subAttrTmpl.getDisplayMode())) {
                // The toolbar is built directly under the Tabbox, not under Tabs or Tabpanels.
                AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, tabbox);
            }
            else {
                // Any other display mode aborts creation; tabs and panels built for earlier
                // entries stay attached to the Tabbox, and afterCreate is not reached.
                throw new RtManagerException("Tabbox控件下级只允许配置为tab及toolbar类型控件", this.getClass(),
                    "create", "subCompTypeErr");
            }
        }
        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("</tabbox>");
        }
        // Reached only after every sub-template has been accepted.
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
        // Walks two levels, comp's children and then their children, so the components handed to
        // the factory are the Tab and Tabpanel components and any toolbar children.
        List<Component> subCompList = comp.getChildren();
        List<Component> subChilds;
        for (Component subCompRootBox : subCompList) {
            subChilds = subCompRootBox.getChildren();
            for (Component child : subChilds) {
                AttrCompFactory.getInstByComponent(child)
                    .setValue(attrExt, child, attrInstList, attrViewMap);
            }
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

        // The base result is discarded; the list is built from the grandchildren only.
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        List<Component> subCompList = comp.getChildren();
        List<Component> subChilds = null;
        for (Component subCompRootBox : subCompList) {
            subChilds = subCompRootBox.getChildren();
            for (Component child : subChilds) {
                ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(child).getValue(attrExt,
                    child);
                // Grandchildren returning null add nothing; lists are concatenated in tree order.
                if (subRetList != null) {
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }
    /**
     * 校验控件，与 getValue 一样访问下级组件
     *
     * @param attrExt 属性组件参数
     * @param comp zul 组件容器
     * @return 各下级组件的校验信息，全部通过时为空列表
     */
    public List<RetVO> validate(final AttrExt attrExt, final Component comp)
    {
        // No base validation runs; the result concatenates the grandchildren's messages in tree
        // order and is empty when none report.
        List<RetVO> retList = new ArrayList<RetVO>();
        for (Component subCompRootBox : comp.getChildren()) {
            for (Component child : subCompRootBox.getChildren()) {
                List<RetVO> subRetList = AttrCompFactory.getInstByComponent(child).validate(attrExt, child);
                if (subRetList != null) {
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }
    /**
     * 获取值为null的属性，当前不收集下级属性，返回空列表
     * @param attrExt
     * @param attrTmpl
     * @return
     */
    public ArrayList<AttrInst> getNullValue(final AttrExt attrExt, final AttrTmpl attrTmpl)
    {

        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        return retList;
    }
    /**
     * 清理属性，用于表示删除该属性
     * @param attrExt
     * @param comp
     */
    public void clean(final AttrExt attrExt, final Component comp)
    {
        
        // The children of comp (tabs, tabpanels and any toolbar) and their children are visited,
        // two levels deep, as getValue visits them.
        List<Component> subHboxList = comp.getChildren();

        // A null child list counts as zero, so cleaning an empty container does nothing.
        int sum = subHboxList == null ? 0 : subHboxList.size();
        logger.debug("subHboxList size:" + sum);
        Component subHbox;
        List<Component> subCompRootBoxList;
        
        for (int i = 0; i < sum; i++) {
            subHbox = subHboxList.get(i);

            subCompRootBoxList = subHbox.getChildren();
            // The second level uses the same guard, and null grandchildren are skipped.
            int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
            for (int j = 0; j < jsum; j++) {
                Component subCompRootBox = subCompRootBoxList.get(j);

                if (subCompRootBox == null) {
                    continue;
                }
            AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
            }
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
        List<Component> subCompList = comp.getChildren();
        List<Component> subChilds = null;
        for (Component subCompRootBox : subCompList) {
            subChilds = subCompRootBox.getChildren();
            for (Component child : subChilds) {
                // For each grandchild its exec runs first, then onEvent is called with the
                // first-level parent, so a parent with three grandchildren is reported three
                // times.
                AttrCompFactory.getInstByComponent(child).exec(attrExt, child, attrExecListener);
                attrExecListener.onEvent(subCompRootBox, attrExt);
            }
        }

    }

}
