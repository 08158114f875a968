/*
 * Builds and runs a single-select tree field on an attribute form: a read-only textbox and a find
 * button that opens a popup holding a search toolbar and a paged tree of attribute values. The
 * chosen item's code and label are stored as the textbox attributes "cp_param1" and "cp_param2",
 * which the select listener, setValue, setByCodeValue and getValue all read or write. create must
 * run first, because getTree and getTextbox find the parts by fixed child positions under either
 * the outer Hbox or the popup Div. genTree builds the tree recursively from flat rows linked by
 * parent id, and filterKey hides items whose label and descendants do not contain the search text.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.utils.ZkUtils;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbar;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

/**
 * 树型组件（单选）
 */
public class AttrSelectTreeComp extends AttrBaseComp{

    /**
     * One shared instance serves every field, so each field's state lives in its own components
     * and listener closures rather than in this object.
     */
    private static AttrSelectTreeComp inst=new AttrSelectTreeComp();
    private static Logger logger=Logger.getLogger(AttrSelectTreeComp.class);

    protected AttrSelectTreeComp() {}
    public static AttrSelectTreeComp instance() {return inst;}

    //所属类(调用树的类名)
    private String className;
    //属性名
    private String propertyName;

    @Override
    public void create(final AttrExt attrExt,final AttrTmpl attrTmpl,final Component comp) {
        super.create(attrExt,attrTmpl,comp);

        //创建主组件-hbox
        final Hbox hbox=new Hbox();
        /*生成属主性与属性值的基本信息-hbox*/
        genHbox(hbox,attrTmpl);
        hbox.setParent(comp);
        hbox.setVflex("1");

        //属性名div
        final Div labDiv=new Div();
        Span infDiv=createRulebar(attrExt,labDiv,attrTmpl);
        Label label=new Label(attrTmpl.getName());
        label.setSclass("zp-lt-label");
        // Child order matters: the label Div must stay first and the value Div second, because
        // getTree and getTextbox walk first child and next sibling to reach the textbox and the
        // popup.
        labDiv.setParent(hbox); label.setParent(labDiv); infDiv.setParent(labDiv);


        // The children of this Div are, in order, textbox, button and popup; getTextbox takes the
        // first as the textbox and getTree takes index 2 as the popup.
        final Div divcont =new Div();
        divcont.setParent(hbox);

        //值文本框
        final Textbox textbox=new Textbox();
        // Read-only, so the value can only come from a tree selection, which keeps the shown label
        // in step with the stored code.
        textbox.setReadonly(true);
        textbox.setStyle("width:78%;");
        textbox.setParent(divcont);

        //按钮定义
        final Button btn=new Button(); btn.setStyle("width:28px;height:21px;");
        btn.setImage("/public/images/pub_button/find.png");
        btn.setParent(divcont);

        //弹出popup
        final Popup pop=new Popup(); pop.setParent(divcont);
        //弹出窗口的Div
        final Div div=new Div(); div.setStyle("width:600px;");  div.setParent(pop);
        // genDiv adds the search toolbar before the tree is requested with this Div as its last
        // argument; the search handlers and getTree expect the tree right after the toolbar and as
        // the Div's last child.
        genDiv(div,attrTmpl);  div.setVflex("1");

        //把树形初始化的代码指向同一处
        /*	公共树：属性分类-属性元数据-属性值描述（递归）	*/
        //用属性值组件中的树
        final Tree attrValueTree=(Tree)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl,
                attrTmpl.getParam2(), null, null, div);
        // For IE6 and older, the popup and the tree get fixed pixel widths.
        if(ZkUtils.isBrowser("ie6-")){
            pop.setStyle("width:620px;"); attrValueTree.setStyle("width:600px;");
        }

        attrValueTree.addEventListener("onSelect",new EventListener(){

            @Override
            public void onEvent(Event event) throws Exception {
                Treeitem selectedItem=attrValueTree.getSelectedItem();
                // A missing selection or an item with an empty value clears both stored attributes
                // and the text, so getValue then returns an empty list; otherwise the code and
                // label are stored and the label is shown. The popup closes in either case.
                if(selectedItem==null || "".equals(StrUtil.strnull(selectedItem.getValue()))) {
                    textbox.removeAttribute("cp_param1");
                    textbox.removeAttribute("cp_param2");
                    textbox.setValue("");
                    textbox.setTooltiptext("");
                }else{
                    textbox.setAttribute("cp_param1",StrUtil.strnull(selectedItem.getValue()));
                    textbox.setAttribute("cp_param2",StrUtil.strnull(selectedItem.getLabel()));
                    textbox.setValue(selectedItem.getLabel());
                    textbox.setTooltiptext(selectedItem.getLabel());

                }
                pop.close();

            }

        });

        //属性值数据内容
        if(attrTmpl.getAttrValueMapList()!=null){
            // Building starts at the root level, parent id 0.
            genTree(attrTmpl.getAttrValueMapList(), attrValueTree, 0L);
        }
        btn.addEventListener("onClick",new EventListener(){

            @Override
            public void onEvent(Event event) throws Exception {
                // Opens the popup under the textbox's left edge, then selects the item that
                // matches the stored code so the tree shows the current value.
                pop.open(textbox,"after_start");
                //原先选中的值
                String val=StrUtil.strnull(textbox.getAttribute("cp_param1"));
                selectByCodeValue(attrValueTree, val);
            }
        });

        attrValueTree.setWidth("200%");
        attrValueTree.setVflex("1");
        attrValueTree.setZclass("z-dottree");
        // Paging mold shows 10 items per page.
        attrValueTree.setMold("paging");
        attrValueTree.setPageSize(10);
        //创建工具条容器
        Div divtool=new Div();

        // An empty Div fills the Hbox's third slot, after the label part and the value part.
        divtool.setParent(hbox);

        //合计适配器操作新增界面（调用模块替换）
        super.afterCreate(attrExt,attrTmpl,comp);
    }



    //设置属性值显示状态
    @Override
    public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
        //获取属性元数据的javacode
        if(attrViewMap!=null && attrViewMap.size()>0){
            String attrJC=comp.getAttribute("cp_javacode")+"";
            if(!StrUtil.isNullOrEmpty(attrJC)){
                //获取属性显示状态
                Integer viewType=attrViewMap.get(attrJC);
                //获取本组件下的树组件
                Tree compTree=this.getTree(comp);
                // The tree is hidden unless the map gives this javacode the show or edit state;
                // any other state, or a javacode with no entry, leaves it hidden. Only the tree's
                // visibility changes here.
                if(compTree!=null){
                    //默认不展现
                    compTree.setVisible(false);
                    //如果显示就展现
                    if(AttrBaseComp.VIEW_TYPE_SHOW==viewType){
                        compTree.setVisible(true);
                        //如果编辑也展现
                    }else if(AttrBaseComp.VIEW_TYPE_EDIT==viewType){
                        compTree.setVisible(true);
                    }
                }

            }
        }
    }

    //属性值赋值(赋给component)
    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt,comp,attrInstList,attrViewMap);
        //树对下拉组件进行赋值
        Component compTree=this.getTree(comp);
        if(compTree != null){
            //获得此树形组件的ID
            long theAttrId= NumUtils.toLong(""+comp.getAttribute("cp_attrid"));
            //从整个属性值集合中按ID取得需用的值集合
            ArrayList<AttrInst> theAttrList=getAttrInstListById(attrInstList,theAttrId);
            // Only the first instance stored for this attribute id is used; its param1 is looked
            // up in the tree, and if no item carries that code the textbox keeps its current text.
            if(theAttrList.size()>0){
                this.setByCodeValue((Tree)compTree, theAttrList.get(0).getParam1(),comp);
                //为此行界面属性行赋值
                AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
            }
        }
    }
    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt,comp);
        // The result comes from the textbox attributes, not from the tree's current selection, so
        // it reflects the last chosen item. An empty code gives an empty list. Before returning,
        // the popup holding the tree (the parent of the tree's Div) is closed, so every call,
        // including the one from signRuleHint, also closes the popup.
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        //获取属性树
        Component compTree=this.getTree(comp);
        if(compTree != null){
            //获取文本框
            Textbox textbox= this.getTextbox(comp);
            String value1=StrUtil.strnull(textbox.getAttribute("cp_param1"));
            //如果没有属性编码，不要
            if(!StrUtil.isNullOrEmpty(value1)){

                AttrInst attrInst=attrExt.newAttrInst();
                //绑定属性元数据信息
                attrInst.setAttrId(NumUtils.toLong(""+comp.getAttribute("cp_attrid")));
                attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
                attrInst.setOp(getToolbarOp(comp));
                //为属性值集合添加此数据
                retList.add(attrInst);
                //赋值
                attrInst.setParam1(StrUtil.strnull(textbox.getAttribute("cp_param1")));
                attrInst.setParam2(StrUtil.strnull(textbox.getAttribute("cp_param2")));
            }

        }
        ((Popup)compTree.getParent().getParent()).close();
        return retList;
    }



    //1-属性值合法性验证
    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        //1--属性是否为必填项
        if(AttrCompUtil.isCantNull(comp)){
            //2--如果为必填项验证取值
            ArrayList<AttrInst> valList=getValue(attrExt, comp);
            //3--如果没值就报错
            if(valList==null || valList.size()<1){
                // For a required field with no stored code, one empty ValiVo is returned as the
                // failure marker; null means the check passed, which is always the result for a
                // field that is not required.
                ValiVo vo= new ValiVo();
                ArrayList<ValiVo> voList=new ArrayList<ValiVo>();
                voList.add(vo);
                return voList;
            }
        }
        return null;
    }

    //属性值为空时的签名
    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        // The empty value is one instance carrying only attribute id and javacode, so a cleared
        // field is still reported rather than left out.
        AttrInst attrInst=attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);
        return retList;
    }

    //清除属性值
    @Override
    public void clean(AttrExt attrExt, Component comp) {
        super.clean(attrExt, comp);
    }

    //只读
    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);
        // The disabled flag is applied to the whole root component through ZkUiUtil.
        ZkUiUtil.setDisabled(comp, tflag);
    }

    /**
     * 生成属性树
     * @Description:生成分布树
     * @param list
     * @param comp
     * @param parentValueId
     */

    private static void genTree(List<Map<String,Object>> list,Component comp,Long parentValueId){
        //按照类别循环
        for(Map<String,Object> map:list){
            //按照父节点循环
            if(NumbericUtil.nullToLongZero(map.get("parent_value_id")).longValue()==parentValueId.longValue()){
                // Each row whose parent id equals the one passed in becomes an item; a missing
                // parent id counts as 0, so such rows become roots on the first call. Example:
                // rows {attr_value_id 5, no parent, "North"} and {attr_value_id 9, parent 5,
                // "Lake"} make North a root, then the call with 5 finds Lake as its child, and the
                // call with 9 finds nothing.
                Treeitem subTreeitem=new Treeitem();
                subTreeitem.setValue(StrUtil.strnull(map.get("attr_value")));
                subTreeitem.setOpen(false);
                subTreeitem.setLabel(StrUtil.strnull(map.get("attr_value_name")));
                subTreeitem.setTooltiptext(StrUtil.strnull(map.get("attr_value_name")));
                // The item's own children are built before the item is attached to its parent, and
                // each level scans the whole list again.
                genTree(list, subTreeitem,NumbericUtil.nullToLongZero(map.get("attr_value_id")));
                if(comp  instanceof Tree){
                    Tree tree=(Tree)comp;
                    Treechildren treechildren=tree.getTreechildren();
                    // Treechildren is created on the first child only, so leaf items never get an
                    // empty Treechildren.
                    if(treechildren==null){
                        treechildren=new Treechildren();
                        tree.appendChild(treechildren);
                    }
                    treechildren.appendChild(subTreeitem);
                }
                if(comp  instanceof Treeitem){
                    Treeitem treeitem=(Treeitem)comp;
                    Treechildren treechildren=treeitem.getTreechildren();
                    if(treechildren==null){
                        treechildren=new Treechildren();
                        treeitem.appendChild(treechildren);
                    }
                    treechildren.appendChild(subTreeitem);
                }
            }
        }
    }

    /**
     * 用新的属性值列表重建树
     */
    public static void changeRangeTree(List<Map<String,Object>> attrValueMapList,Component comp){
        if(comp instanceof Tree){
            Tree tree=(Tree) comp;

            // Detaching the old Treechildren drops every existing item before rebuilding from the
            // root; a component that is not a Tree is left unchanged.
            if(tree!=null && tree.getTreechildren()!=null){
                tree.getTreechildren().detach();
            }
            //重新赋值
            genTree(attrValueMapList, tree, 0L);


        }
    }


    /**
     * 生成属主性与属性值的基本信息
     * @param hbox
     */
    private void genHbox(Hbox hbox,AttrTmpl attrTmpl){
        // These cp_ attributes are what setAttrView, setValue and getValue read when they are
        // handed this Hbox as the root.
        hbox.setSclass("zh-hbox-widths");
        hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
        hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
        hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute("cp_cname", attrTmpl.getName());
        //存储参数
        AttrCompUtil.setCompAttr(hbox,"cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox,"cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(hbox,"cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(hbox,"cp_valrex", attrTmpl.getValidExpr());

        hbox.setWidth("100%");
        hbox.setWidths(getWidthsLCT(attrTmpl));
    }


    /*创建操作按钮*///搜索字段
    private void genDiv(Div div,AttrTmpl attrTmpl){
        //存储属性基本信息
        div.setAttribute("cp_type", attrTmpl.getDisplayMode());
        // The same markers are copied onto the popup Div so it can also act as the root; getTree
        // and getTextbox then take their Popup branch.
        div.setAttribute("cp_attrid", attrTmpl.getAttrId());
        div.setAttribute("cp_javacode", attrTmpl.getJavaCode());
        div.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        div.setAttribute("cp_cname", attrTmpl.getName());
        //工具条
        Toolbar queryBar=new Toolbar(); queryBar.setWidth("199%");
        queryBar.setHeight("28px");
        queryBar.setParent(div);

        final  Textbox text=new Textbox(); text.setValue("");
        Button btn=new Button(); btn.setLabel("定位"); btn.setStyle("margin-left:2px;");
        text.setParent(queryBar); btn.setParent(queryBar);
        // Enter in the search box and the locate button both filter the same way: the key is
        // lowercased and trimmed, and the tree is found as the toolbar's next sibling.
        text.addEventListener("onOK",new EventListener() {

            public void onEvent(Event event) throws Exception {
                Component thiscomp=event.getTarget();
                Textbox text=(Textbox)thiscomp;
                String key=(text.getValue()+"").toLowerCase().trim();
                Tree tree=(Tree)thiscomp.getParent().getNextSibling();
                Collection<Treeitem> items=tree.getItems();
                if(items!=null){
                    for(Treeitem item:items){
                        filterKey(item,key);
                    }
                }
            }
        });

        btn.addEventListener("onClick",new EventListener() {
            public void onEvent(Event event) throws Exception {
                Component thiscomp=event.getTarget();
                // The locate button's previous sibling is the search textbox.
                Textbox text=(Textbox)thiscomp.getPreviousSibling();
                String key=(text.getValue()+"").toLowerCase().trim();
                Tree tree=(Tree)thiscomp.getParent().getNextSibling();
                Collection<Treeitem> items=tree.getItems();
                if(items!=null){
                    for(Treeitem item:items){
                        filterKey(item,key);
                    }
                }
            }
        });

        Button btn2=new Button(); btn2.setLabel("全部"); btn2.setParent(queryBar);
        btn2.setStyle("margin-left:2px;");
        btn2.addEventListener("onClick",new EventListener() {

            public void onEvent(Event event) throws Exception {
                // Filtering with the empty key shows every item again, since indexOf of an empty
                // string is 0 for any label.
                String key="";
                Component thiscomp=event.getTarget();
                Tree tree=(Tree)thiscomp.getParent().getNextSibling();
                Collection<Treeitem> items=tree.getItems();
                if(items!=null){
                    for(Treeitem item:items){
                        filterKey(item,key);
                    }
                }
            }
        });
        //存储参数
        AttrCompUtil.setCompAttr(div,"cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(div,"cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(div,"cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(div,"cp_valrex", attrTmpl.getValidExpr());
    }





    //树搜索


    public boolean filterKey(Treeitem item,String key){
        // An item stays visible if its lowercased label contains the key or any descendant
        // matches; every child is visited even after a match, so each one is shown or hidden. The
        // key must already be lower case. Example: with key "ke", parent "North" with child
        // "Lake": the child matches, so the parent is shown too although its own label does not
        // contain "ke".
        if(item==null) return false;

        boolean bool=false;
        if(item.getTreechildren()!=null && item.getTreechildren().getItemCount()>0)
        { bool=true; }


        if(bool==true){
            boolean chdFlag=false;
            Collection<Treeitem> chditems=item.getTreechildren().getItems();
            for(Treeitem chditem:chditems){
                boolean ret=filterKey(chditem,key);
                if(ret!=false) chdFlag=true;
            }
            if(chdFlag==true){
                item.setVisible(true);
                return true;
            }else{
                if((item.getLabel()+"").toLowerCase().indexOf(key)>-1){
                    item.setVisible(true);
                    return true;
                }
            }
        }else{
            String lab=(item.getLabel()+"").toLowerCase();
            if(lab.indexOf(key)>-1){
                item.setVisible(true);
                return true;
            }
        }
        item.setVisible(false);
        return false;
    }




    //下拉树
    public static Tree getTree(Component root){
        // From the popup Div, the tree is the child after the toolbar. From the Hbox, the path is
        // label Div, then value Div, its third child the popup, the popup's Div, and that Div's
        // last child.
        if(root.getParent() instanceof Popup)
        {
            return  (Tree)root.getFirstChild().getNextSibling();
        }
        else{
            return (Tree)root.getFirstChild().getNextSibling().getChildren().get(2).getFirstChild().getLastChild();
        }
    }

    /**
     * 设置指定code为选中的节点（根据code值）
     */
    public static void setByCodeValue(Tree tree, String value, Component rootcomp) {
        // The first item whose value string equals the code wins; it fills the textbox label,
        // tooltip and both stored attributes. A null code returns without any change.
        if(tree==null) throw new IllegalArgumentException("tree must not null!");
        if(value==null) { return; }

        for(Object object:tree.getItems()){
            Treeitem item=(Treeitem)object;
            // The cast to String holds for items built by genTree, which store their values as
            // strings.
            String itemValue=(String)item.getValue();
            if(itemValue!=null && itemValue.equals(value)){
                //找到文本框赋值
                Textbox textbox=getTextbox(rootcomp);
                textbox.setValue(item.getLabel());
                textbox.setAttribute("cp_param1",StrUtil.strnull(item.getValue()));
                textbox.setAttribute("cp_param2",StrUtil.strnull(item.getLabel()));
                textbox.setTooltiptext(item.getLabel());
                return;
            }
        }

    }

    /**
     * 根据树形属性值ID设置选中
     */
    public static void selectByCodeValue(Tree tree, String value) {
        // Only marks the matching item as selected; this method does not touch the textbox.
        if(tree==null) throw new IllegalArgumentException("tree must not null!");
        if(value==null) { return; }
        for(Object object:tree.getItems()){
            Treeitem item=(Treeitem)object;
            String itemValue=(String)item.getValue();
            if(itemValue!=null && itemValue.equals(value)){
                item.setSelected(true);
                return;
            }
        }

    }
    public static Textbox getTextbox( Component rootComp){
        // From the popup Div, climb to the popup and then the value Div and take its first child;
        // from the Hbox, take the second child's first child.
        if(rootComp.getParent() instanceof Popup){
            return (Textbox)rootComp.getParent().getParent().getFirstChild();
        }
        else{
            return (Textbox)rootComp.getFirstChild().getNextSibling().getFirstChild();
        }

    }

    /**
     * 获取进行错误提示的信息组
     * @param comp
     * @return
     */
    @Override
    public Component getMsgComp(Component comp) {
        // Validation hints are anchored on the value textbox.
        return this.getTextbox(comp);
    }
}
