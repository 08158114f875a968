/*
 * Renders one attribute template as a label and a combobox in a horizontal box, and converts
 * between the combobox text and attribute instances. create stores the cp_* attributes on that box
 * and fills the items from the template's value list. That box is the comp every later method
 * receives, and getCombobox finds the combobox as its second child. setValue selects the item
 * whose NodeVo id equals the stored param1, and getValue maps a selected item back to that id, so
 * an instance round-trips through its id. validate and signRuleHint treat an empty result from
 * getValue as a missing required value.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.utils.zul.ComboboxUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

public final class AttrComboboxComp extends AttrBaseComp {
    /**
     * Single shared instance; per-attribute state is kept only in component attributes.
     */
    private static AttrComboboxComp inst = new AttrComboboxComp();

    private AttrComboboxComp(){
    }

    public static AttrComboboxComp instance(){
        return inst;
    }

    /**
     * @param attrExt
     * @param attrTmpl
     * @param comp
     */
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl,Component comp) {
        super.create(attrExt,attrTmpl,comp);

        // The root box is created first and carries every cp_* attribute; the label div gets 40%
        // of its width and the combobox 60%.
        Hbox hbox = new Hbox();
        hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
        hbox.setAttribute("cp_attrid",attrTmpl.getAttrId());
        hbox.setAttribute("cp_javacode",attrTmpl.getJavaCode());
        hbox.setAttribute("cp_cantnull",AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));

        hbox.setAttribute("cp_cname",attrTmpl.getName());

        AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());

        hbox.setWidth("100%");
        hbox.setWidths("40%,60%");
        if( attrTmpl.getHint() != null) {
            hbox.setTooltiptext(attrTmpl.getHint());
        }

        Div labDiv = new Div();
        Label label = new Label(attrTmpl.getName());
        // Its uuid is then rebuilt from the attribute id: id 42 gives cb_42, and id -7 gives
        // cb__7, so a negative id gets a double underscore instead of a minus sign.
        Combobox combobox = new Combobox();

        //按属性ID重建组件uuid
        ZKRebuildUuid.rebuildUuidById(combobox,"cb_" + (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));
        //值列表作为下拉项
        ComboboxUtil.render(combobox, attrTmpl.getValueList(), "name", false, null);

        //属性规则
        Span infDiv = createRulebar(attrExt, hbox, attrTmpl);
        // The label div is attached to the box before the combobox, which is what getCombobox's
        // first-child, next-sibling walk relies on. The rule span from createRulebar is moved into
        // the label div after the label.
        hbox.setParent(comp);
        labDiv.setParent(hbox);
        label.setParent(labDiv);
        infDiv.setParent(labDiv);
        combobox.setParent(hbox);

        super.afterCreate(attrExt, attrTmpl, comp);
    }

    /**
     * 设置值
     * @param comp
     * @param attrInstList
     * @param attrViewMap
     */
    public void setValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
        super.setValue(attrExt,comp,attrInstList,attrViewMap);
        // Instances are matched by the id in cp_attrid, and only the first match is used; a
        // missing match or a null param1 leaves the combobox unchanged.
        ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
        //单值属性,取第1个对象:值列表中有该值则选中该项,否则显示该值
        if(theAttrList.size() > 0 && theAttrList.get(0).getParam1() != null) {
            String value = theAttrList.get(0).getParam1();
            Combobox combobox = getCombobox(comp);
            combobox.setValue(value);
            // Example: param1 "3" with items whose ids are "1" and "3" selects the second item;
            // with no matching id the text stays "3" and no item is selected.
            for(Comboitem item : combobox.getItems()) {
                if(value.equals(((NodeVo) item.getValue()).getId())) {
                    combobox.setSelectedItem(item);
                    break;
                }
            }
            AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
        }
    }

    /**
     * 标记规则提示
     * @param attrExt
     * @param comp
     * @return
     */
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        if( AttrCompUtil.isCantNull(comp) ) {
            // A required combobox with empty text gives a list with one blank ValiVo; otherwise
            // the result is null.
            ArrayList<AttrInst> valList = getValue(attrExt, comp);
            if( valList == null || valList.size() < 1 ) {
                ValiVo retVo = new ValiVo();
                ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
                retVoList.add(retVo);
                return retVoList;
            }
        }
        return null;
    }
    /**
     * 获取数据值
     */
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        // A picked item (or typed text equal to its label) gives the item's value id; other typed
        // text is the value itself. Empty text gives an empty list.
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        Combobox combobox = getCombobox(comp);
        if(!StrUtil.isNullOrEmpty(combobox.getValue())) {
            Comboitem selectedItem = combobox.getSelectedItem();
            AttrInst attrInst = attrExt.newAttrInst();
            attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
            attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
            attrInst.setAttrName(combobox.getValue());
            // attrName keeps the shown text while param1 keeps the item id, so setValue can select
            // the same item again.
            attrInst.setParam1(selectedItem == null ? combobox.getValue() : ((NodeVo) selectedItem.getValue()).getId());
            attrInst.setOp(getToolbarOp(comp));
            retList.add(attrInst);
        }
        return retList;
    }

    /**
     * 空值
     * @param attrTmpl
     * @return
     */
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        AttrInst attrInst = attrExt.newAttrInst();
        // Needs no component: only the attribute id and code are set from the template, and param1
        // stays unset.
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);
        return retList;
    }

    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag){
        super.setDisabled(attrExt, comp, tflag);
        // The root box, not the combobox, is passed to ZkUiUtil.setDisabled.
        ZkUiUtil.setDisabled(comp, tflag);
    }

    //只进行必填校验,只校验最后一层组件,通过组件上的数据标记信处理
    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        if( AttrCompUtil.isCantNull(comp) ) {
            ArrayList<AttrInst> valList = getValue(attrExt, comp);
            if( valList == null || valList.size() < 1 ) {
                // Only the required rule is checked here; the length, range and expression
                // attributes stored by create are not read.
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
            }
        }
        return null;
    }

    @Override
    public void clean(AttrExt attrExt, Component comp) {
        super.clean(attrExt, comp);
        // Empty text makes getValue return an empty list, so a required field fails validation
        // after cleaning.
        getCombobox(comp).setValue("");
    }

    public static Combobox getCombobox( Component root ) {
        // root must be the Hbox from create: its first child is the label div, and the combobox
        // follows it.
        return (Combobox) root.getFirstChild().getNextSibling();
    }

    /**
     * 设置属性显示权限和约束
     */
    @Override
    public void setAttrView(Component comp ,Map<String, Integer> attrViewMap) {
        // An empty or missing map leaves visibility alone. Otherwise the combobox is hidden first
        // and shown again only for the view or edit type mapped to its code; the view type also
        // disables it.
        if(attrViewMap != null && attrViewMap.size() > 0) {
            String attrJC = comp.getAttribute("cp_javacode") + "";
            if(!StrUtil.isNullOrEmpty(attrJC)) {
                Integer viewType = attrViewMap.get(attrJC);
                Combobox combobox = getCombobox(comp);
                if(combobox != null) {
                    combobox.setVisible(false);
                    if(AttrBaseComp.VIEW_TYPE_SHOW == viewType) {
                        combobox.setDisabled(true);
                        combobox.setVisible(true);
                    } else if(AttrBaseComp.VIEW_TYPE_EDIT == viewType) {
                        combobox.setVisible(true);
                    }
                }
            }
        }
    }
    /**
     * 设置权限控制
     * @param comp object
     * @param attrConstrainMap 控制属性
     */
    public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {
        if( attrConstrainMap != null && attrConstrainMap.size() > 0 ) {
            String attrJC = comp.getAttribute("cp_javacode") + "";
            // When the constraint text for this code contains NCP; copying is turned off on the
            // combobox, with the given message and the DISPLAY_COPY_CONTEXT_MOLD_MENU display.
            String val = attrConstrainMap.get(attrJC);
            if( val != null && val.indexOf("NCP;") != -1 ) {
                ZkUiUtil.setCompDisableCopy(getCombobox(comp), "对不起，您没有拷贝的权限！",ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
            }
        }
    }
}
