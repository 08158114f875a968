/*
 * Builds an attribute-editing form as a ZK window. The constructor loads a zul template into
 * itself, wires its fellows, and keeps the attribute container div, the toolbar popup and the plug
 * box. display() picks a component factory from the root template's display mode and builds the
 * attribute components into the container. Afterwards most operations (set, get, clean, disable,
 * validate) take the container's first child and delegate to the factory chosen for that
 * component. Child value changes arrive through onSubChange, are re-sent as an onSubChange event
 * and, when auto-commit is on, recorded in a per-attribute history map that refreshAttrComp uses
 * to restore values. setAttrSpec must be called before display, getAllNullAttrInst or the template
 * lookups, since they read the spec directly.
 */
package com.obvoria.zk.addition.plus.zul.attr;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.callback.EvtCallback;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.ada.impl.DefaultAttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInstFactory;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrWind;
import com.obvoria.zk.addition.plus.zul.attr.bean.EvtData;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrInstFactoryImpl;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.impl.AttrBusImpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Window;

/**
 * A window and ID space, so the fellows of the loaded template (attrWin, attrContainer, toolbar,
 * the toolbar radios) are looked up inside this form and do not clash with those of other forms on
 * the page.
 */
public class AttrExt extends Window implements IdSpace
{

    private static final long serialVersionUID = -8006322642378758495L;

    /**
     * Static and shared by every instance; setLogger swaps it for all forms at once.
     */
    private static Logger logger = Logger.getLogger(AttrExt.class);

    /**智能组件的定义模板*/
    private final String zulTmpl = "/public/zul/comp/attr_box.zul";

    /**属性适配器*/
    private AttrAda attrAda = DefaultAttrAda.instance();

    /**智能组件*/
    private Window attrWin;
    /**属性组件容器*/
    private final Div attrContainer;

    // ===========================================================================================
    // -property
    /**设置属性规范*/
    private AttrWind attrSpec;
    /**设置初始的属性实例*/
    private List<AttrInst> initAttrInstList = new ArrayList<AttrInst>();

    /**工具按钮Id*/
    private int groupId = 1;
    /**保存、编辑用的内部组件字符串*/
    private final StringBuffer innerComp = new StringBuffer();

    /*操作属性实例用的*/
    private AttrInstFactory attrInstFactory = new AttrInstFactoryImpl();

    /**记录之前的属性变动，组件刷新时，根据用户操作的历史来组装值。*/
    private final List<AttrInst> attrInstHisList = new ArrayList<AttrInst>();
    /**
     * Latest attribute instance per attribute id. commitSubChangeToHis writes it (add or modify
     * stores the new value, remove deletes the entry) and refreshAttrComp reads it to restore or
     * clear a component.
     */
    private final Map<Object, AttrInst> attrInstHisMap = new HashMap<Object, AttrInst>();

    /**刷新的事件回调，一般用于刷新属性规则*/
    private Map<String, EvtCallback> refreshEvtCallback;

    /**是否自动提交操作历史*/
    private boolean isOpHisAutoCommit = true;	//注:默认自动提交

    /**工具框是否可见*/
    private boolean toolboxVisible = false;
    /**是否预览的模式*/
    private boolean settingPreview = false;

    /**属性工具框*/
    private Popup toolbar;
    /**当前激活的工具按钮*/
    private Toolbarbutton curToolbarbutton;

    /**实体*/
    private Object entity;

    /**
     * 属性视图
     * */
    public Map attrViewMap = new HashMap(0);

    /**属性总线，用来管理属性数据在组件间传递*/
    private AttrBus attrBus = null;

    /**插件盒子，方便增加扩展按钮*/
    private Div plugbox = null;

    /**
     * Name of the event that onSubChange sends to this window; its listeners receive the EvtData
     * as the event data.
     */
    public static final String ON_SUB_CHANGE = "onSubChange";

    public AttrInstFactory getAttrInstFactory() {
        return attrInstFactory;
    }
    public void setAttrInstFactory(AttrInstFactory attrInstFactory) {
        this.attrInstFactory = attrInstFactory;
    }

    /**
     * Loads the template with this window as parent. wireVariables then assigns the attrWin field
     * from the template component of that id, and addForwards routes child events to methods named
     * like onToolClick$attrWin. The fellow lookups that follow go through attrWin, so they depend
     * on that wiring. attrContainer is final and set only here.
     */
    public AttrExt()
    {
        // Marks this window as the form root that AttrCompUtil.getAttrExtComp looks for.
        setAttribute("cp_attrwin", Boolean.TRUE);
        Executions.createComponents(this.zulTmpl, this, null);
        Components.wireVariables(this, this);
        Components.addForwards(this, this, '$');	//注:按 '$' 约定转发子组件事件
        attrContainer = (Div)attrWin.getFellow("attrContainer");
        toolbar = (Popup)attrWin.getFellow("toolbar");
        plugbox = (Div)attrWin.getFellow("plugbox");
    }

    // ===========================================================================================
    // -event callback
    public void onCreate()
    {
        logger.debug("onCreate");
    }

    // ===========================================================================================
    // -obtain, set methods
    public List<AttrInst> getInitAttrInstList()
    {
        return initAttrInstList;
    }

    // ===========================================================================================
    // -event, annotation

    /**
     * 显示出属性
     * */
    @SuppressWarnings("unchecked")
    public void display() {
        // The factory comes from the root template's display mode and builds the component tree
        // into attrContainer. Timing and the accumulated innerComp text are logged only at debug
        // level.
        if(logger.isDebugEnabled())
            logger.debug("attr ext begin:" + System.currentTimeMillis());
        //开始创建属性组件
        AttrCompFactory.getInst(this.attrSpec.getAttrTmpl().getDisplayMode()).create(this, this.attrSpec.getAttrTmpl(), this.attrContainer);
        if(logger.isDebugEnabled())
        {
            logger.debug(this.innerComp.toString());
            logger.debug("attr ext end:" + System.currentTimeMillis());
        }
    }

    /**
     * 清空界面
     */
    public void cleanDisplay()
    {
        // Removes children from the last index down, so each removal does not shift the indexes
        // still to visit in the live child list.
        List<Component> list = this.attrContainer.getChildren();
        if(list != null) {  //清空容器子组件
            int sum = list == null ? 0 : list.size();
            for(int i=sum-1; i>=0 ; i--) {
                Component comp = list.get(i);
                this.attrContainer.removeChild(comp);
            }
        }
    }

    public void refreshDisplay()
    {
        // Clearing first lets the next display build into an empty container, so the first child
        // is the new tree.
        cleanDisplay();
        display();
    }

    /**
     * 设置值
     * */
    public void setAttrInst(List<AttrInst> attrList){
        // Delegates with isDefault false, so the list shown does not become the baseline that
        // reset() restores.
        setAttrInst(attrList, false);
    }

    /**
     * 设置是否预览模式
     * @param settingPreview
     */
    public void setSettingPreview(boolean settingPreview) {
        this.settingPreview = settingPreview;// 控制的是预览模式
        // The flag is stored even without an adapter. setAttrAda pushes the stored flag to the new
        // adapter, so either call order leaves the adapter in the same mode.
        if(this.attrAda!=null){
            this.attrAda.setSettingPreview(settingPreview);
        }
    }

    /**
     * 设置属性适配器
     */
    public void setAttrAda(AttrAda attrAda) {
        this.attrAda=attrAda;
        // Copies the current preview flag into the new adapter so it matches what
        // setSettingPreview last set.
        this.attrAda.setSettingPreview(this.settingPreview);
    }

    /**
     * 设置值【重载】
     * */
    @SuppressWarnings("unchecked")
    public void setAttrInst(List<AttrInst> attrList, boolean isDefault){
        logger.debug("setAttrInst");
        // Takes the container's first child as the root of the displayed tree, so display() is
        // expected to have run first. The factory for that component writes the values, passing
        // attrViewMap along.
        Component comp = this.attrContainer.getFirstChild();
        AttrCompFactory.getInstByComponent(comp).setValue(this, comp, attrList, this.attrViewMap);
        // Only a non-null list given as default replaces the baseline. Example: setAttrInst(list,
        // true), then user edits, then reset() shows list again.
        if (isDefault && attrList!=null){
            this.initAttrInstList = attrList;
        }
        // 设置规则提示
        AttrCompFactory.getInstByComponent(comp).signRuleHint(this, comp);
    }

    /**
     * 设置移除值
     * */
    public void setRemovedAttrInst(List<AttrInst> attrList)
    {
        Component comp = this.attrContainer.getFirstChild();
        // Works on the first child like setAttrInst and hands the list to the factory's
        // setRemovedValue.
        AttrCompFactory.getInstByComponent(comp).setRemovedValue(this, comp, attrList);
    }

    /**
     * 设置不能编辑的属性{@link AttrInst}
     * */
    public void setDisabledAttrInst(List<AttrInst> attrList){
        Component comp = this.attrContainer.getFirstChild();
        AttrCompFactory.getInstByComponent(comp).setDisabledValue(this, comp, attrList);
    }

    /**
     * 获取值，容器为空时返回null
     *
     * */
    @SuppressWarnings("unchecked")
    public ArrayList<AttrInst> getAttrInst()
    {

        // Stays null when nothing is displayed, so callers can tell a missing form (null) from a
        // form whose list is empty.
        ArrayList<AttrInst> retList = null;
        Component comp = this.attrContainer.getFirstChild();
        if(comp != null)
        {
            retList = AttrCompFactory.getInstByComponent(comp).getValue(this, comp);
        }
        return retList;
    }

    /**
     * 验证,有错误时结果为FALSE
     * */
    public RetVO validate() {
        // The result starts as "TRUE" and becomes "FALSE" at the first sub-result of "error",
        // "select" or "FALSE" (what the value rules answer). The data list still holds every
        // sub-result. An empty container yields "TRUE" with no data list.
        RetVO retVo = new RetVO();
        retVo.setResult("TRUE");

        Component comp = this.attrContainer.getFirstChild();
        if(comp != null)
        {
            List<RetVO> retList = AttrCompFactory.getInstByComponent(comp).validate(this, comp);
            if(retList != null) {
                // Stops at the first failing sub-result. Example: results TRUE, select, error give
                // FALSE after the second item, while the data list still carries all three.
                for(RetVO subVo : retList){
                    if("error".equals(subVo.getResult())
                       || "select".equals(subVo.getResult())
                       || "FALSE".equals(subVo.getResult())){
                        retVo.setResult("FALSE");
                        break;
                    }
                }
            }

            retVo.setDataList(retList);
        }

        return retVo;
    }

    /**
     * 获取组件
     * */
    @SuppressWarnings("unchecked")
    public List<Component> getAttrComp(long  attrId)
    {
        // Null when nothing is displayed; otherwise the factory returns the components it finds
        // for attrId.
        List<Component> retList = null;

        logger.debug("getAttrComp");
        Component comp = this.attrContainer.getFirstChild();
        if(comp != null)
        {
            retList = AttrCompFactory.getInstByComponent(comp).getComp(this, comp, attrId);
        }

        return retList;

    }

    /**
     * 获取所有属性,只是属性值为空
     * */
    @SuppressWarnings("unchecked")
    public ArrayList<AttrInst> getAllNullAttrInst()
    {
        ArrayList<AttrInst> retList = null;

        logger.debug("getAllNullAttrInst");
        // Built from the template rather than the displayed components, through the factory for
        // the template's display mode; a spec without a template yields null.
        if(this.attrSpec.getAttrTmpl() != null)
        {
            retList = AttrCompFactory.getInst(this.attrSpec.getAttrTmpl().getDisplayMode()).getNullValue(this, this.attrSpec.getAttrTmpl());
        }

        return retList;
    }

    /**
     * 清空所有属性值
     * */
    @SuppressWarnings("unchecked")
    public void clean()
    {
        logger.debug("clean");
        Component comp = this.attrContainer.getFirstChild();
        if(comp != null)
        {
            AttrCompFactory.getInstByComponent(comp).clean(this, comp);
        }
    }

    /**
     * 恢复原始值
     * */
    public void reset()
    {
        logger.debug("reset");
        // Clears first so attributes absent from the baseline end up empty, then reapplies
        // initAttrInstList with isDefault false, leaving the baseline untouched. The baseline
        // comes from setAttrInst(list, true) or setInitAttrInstList.
        clean();
        setAttrInst(this.initAttrInstList);
    }

    /**
     * 设置智能组件中的属性组件不可编辑
     * */
    public void setDisabled(){
        setDisabled(true);
    }
    /**
     * 设置智能组件中的属性组件是否不可编辑
     * @param disabled 是否不可编辑
     * */
    public void setDisabled(boolean disabled){
        logger.debug("setDisabled");
        Component comp = this.attrContainer.getFirstChild();
        if(comp != null) {
            AttrCompFactory.getInstByComponent(comp).setDisabled(this, comp, disabled);
        }
    }

    /**
     * 新建属性实例
     * */
    public AttrInst newAttrInst(){
        // Delegates to the replaceable factory, so callers get instances from whatever factory
        // setAttrInstFactory installed.
        return this.attrInstFactory.newAttrInst();
    }

    // ===========================================================================================
    // -custom method

    /**
     * 追加内部组件字符串
     * */
    public void appendInnerComp(String text)
    {
        // This class only appends to innerComp and never clears it; display logs its content at
        // debug level.
        this.innerComp.append(text);
    }

    /**
     * 追加内部组件的 custom-attributes 定义
     * */
    public void appendInnerCompAttr(String key, String value)
    {
        // Example: key size and value 5 append <custom-attributes size="5"/>. The value is
        // inserted as given.
        this.innerComp.append("<custom-attributes ");
        this.innerComp.append(key);
        this.innerComp.append("=\"");
        this.innerComp.append(value);
        this.innerComp.append("\"/>");
    }

    public int getGroupId()
    {
        // Pre-increments, so with the default of 1 the first call returns 2 and the next 3.
        // setGroupId(n) makes the next call return n+1.
        return ++this.groupId;
    }

    /**
     * 监听子组件值变化事件
     * @param evtData
     */
    @SuppressWarnings("unchecked")
    public void onSubChange(EvtData evtData)
    {
        if(logger.isDebugEnabled()){
            logger.debug(evtData.getAttrComp()+"");
            logger.debug(evtData.getNewVal()+"");
            logger.debug(evtData.getOldVal()+"");
            logger.debug(evtData.getAttrId()+"");
            logger.debug(evtData.getOp()+"");
        }
        // sendEvent runs the onSubChange listeners at once, before the history commit below, so a
        // listener still sees the previous history entry for the attribute.
        Event evt = new Event(ON_SUB_CHANGE, this, evtData);
        Events.sendEvent(this, evt);
        // With auto-commit off the caller has to call commitSubChangeToHis itself, or
        // refreshAttrComp restores the older value.
        if(this.isOpHisAutoCommit){
            commitSubChangeToHis(evtData);
        }
    }

    public void commitSubChangeToHis(EvtData evtData){
        // A null event is ignored, as is any op other than remove, add or modify.
        if(evtData != null){
            // A remove drops the entry by the event's attribute id. Add and modify store the new
            // value keyed by that value's own attribute id.
            if(AttrCompConstants.OP_REMOVE.equals(evtData.getOp())){
                this.attrInstHisMap.remove(evtData.getAttrId());
            } else if(AttrCompConstants.OP_ADD.equals(evtData.getOp()) || AttrCompConstants.OP_MOD.equals(evtData.getOp())){
                if(evtData.getNewVal()!=null){
                    this.attrInstHisMap.put(evtData.getNewVal().getAttrId(), evtData.getNewVal());
                }else if(evtData.getNewValList()!=null && evtData.getNewValList().size()>0){
                    AttrInst firstAttrInst = evtData.getNewValList().get(0);
                    this.attrInstHisMap.put(firstAttrInst.getAttrId(), firstAttrInst);
                }
            }
        }
    }

    /**
     * 刷新属性组件，用于规则刷新恢复值
     * */
    @SuppressWarnings("unchecked")
    public void refreshAttrComp(Component attrComp){
        long attrId = AttrCompUtil.getAttrCompAttrId(attrComp);
        // Only positive ids are looked up; otherwise the component is left as it is.
        if(attrId>0){
            AttrInst hisAttrInst = this.attrInstHisMap.get(attrId);
            // With no history entry the component is cleared. Otherwise it is set from a
            // one-element list through the same factory setValue that setAttrInst uses.
            if(hisAttrInst == null){
                AttrCompFactory.getInstByComponent(attrComp).clean(this, attrComp);
            } else {
                ArrayList<AttrInst> attrInstList = new ArrayList<AttrInst>(1);
                attrInstList.add(hisAttrInst);
                AttrCompFactory.getInstByComponent(attrComp).setValue(this, attrComp,
                        attrInstList, this.attrViewMap);
            }
        }
    }

    // ===========================================================================================
    public void onToolClick$attrWin(Event evt){
//      Render for clicked
        this.curToolbarbutton = (Toolbarbutton)((ForwardEvent)((ForwardEvent)evt).getOrigin()).getOrigin().getTarget();
        // The click arrives forwarded twice, so the event is unwrapped two levels to reach the
        // clicked toolbar button. Its op attribute picks the radio, and the popup opens at the
        // form window.
        setToolbarRadio(this.curToolbarbutton.getAttribute("op") + "");
        this.toolbar.open(this.attrWin);
    }
    public void onToolClick(Toolbarbutton toolbarbutton){
//      Render for clicked
        this.curToolbarbutton = toolbarbutton;
        // Same as the forwarded handler but takes the button directly. A missing op attribute
        // becomes the text "null" and selects update.
        setToolbarRadio(this.curToolbarbutton.getAttribute("op") + "");
        this.toolbar.open(this.attrWin);
    }

    public void setToolbarRadio(String op){
        // Only the exact text DELETE checks the delete radio; any other op checks update. Both
        // radios are set each time so exactly one ends up checked.
        if("DELETE".equals(op)){
            ((Radio)this.attrWin.getFellow("tbarUpdateBtn")).setChecked(false);
            ((Radio)this.attrWin.getFellow("tbarDeleteBtn")).setChecked(true);
        } else {
            ((Radio)this.attrWin.getFellow("tbarUpdateBtn")).setChecked(true);
            ((Radio)this.attrWin.getFellow("tbarDeleteBtn")).setChecked(false);
        }
    }

    public void onToolbarSetAttr$attrWin(Event evt){
        // Writes the chosen radio back into the op attribute of the button from the last
        // onToolClick, so a click must have set curToolbarbutton before this event.
        if(((Radio)this.attrWin.getFellow("tbarUpdateBtn")).isChecked()){
            this.curToolbarbutton.setAttribute("op", "UPDATE");
        } else {
            this.curToolbarbutton.setAttribute("op", "DELETE");
        }
    }

    /**
     * 属性字段重新设置值事件
     * @param attrExecListener
     */
    public void exec(AttrExecListener attrExecListener)
    {
        // Unlike the other methods, visits every child of the container, each with the factory
        // matching its own component.
        List<Component> compList = this.attrContainer.getChildren();
        if(compList != null) {
            for(Component comp : compList) {
                if(comp!=null)
                    AttrCompFactory.getInstByComponent(comp).exec(this, comp, attrExecListener);
            }

        }
    }

    /**
     * 根据显示类型和javaCode递归查找属性模板
     * */
    public AttrTmpl getAttrTmplByTypeCode(String displayType, String javaCode) {
        // Tests the root template first, then searches its children depth-first with the static
        // overload.
        if(this.attrSpec.getAttrTmpl()!=null)
        {
            // Concatenating with "" turns a null argument into the text "null", so a null argument
            // matches only a template whose mode or code is that text.
            if((""+displayType).equals(this.attrSpec.getAttrTmpl().getDisplayMode())
                    && (""+javaCode).equals(this.attrSpec.getAttrTmpl().getJavaCode())) {
                return this.attrSpec.getAttrTmpl();
            }

            return getAttrTmplByTypeCode(this.attrSpec.getAttrTmpl().getAttrTmplList(), displayType, javaCode);
        }
        return null;
    }

    /**
     * 根据显示类型和javaCode在模板列表中递归查找属性模板
     * */
    public static AttrTmpl getAttrTmplByTypeCode(List<AttrTmpl> attrTmplList, String displayType, String javaCode) {

        if(attrTmplList != null) {
            // Pre-order search: each template is tested before its subtree, and a subtree is
            // searched fully before the next sibling, so the first match in that order wins. Null
            // entries are skipped.
            for(AttrTmpl attrTmpl : attrTmplList) {
                if(attrTmpl != null) {
                    if((""+displayType).equals(attrTmpl.getDisplayMode())
                            && (""+javaCode).equals(attrTmpl.getJavaCode()))   {
                        return attrTmpl;
                    } else {
                        AttrTmpl subRet = getAttrTmplByTypeCode(attrTmpl.getAttrTmplList(), displayType, javaCode);
                        if(subRet != null) {
                            return subRet;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 刷新按钮的显示文字
     */
    public void refreshButtonText(){
        Component comp = attrContainer.getFirstChild();
        if (comp!=null){
            // Does nothing while the container is empty; otherwise passes null as the factory's
            // third argument.
            AttrCompFactory.getInstByComponent(comp).refreshButtonText(this, comp, null);
        }
    }

    /**
     * 增加事件监听器
     * @param evtCallback
     */
    public void registerEvtCallback(String key,EvtCallback evtCallback) {
        // The map is created on the first registration; registering an existing key replaces its
        // callback.
        if(this.refreshEvtCallback==null){
            this.refreshEvtCallback = new HashMap<String, EvtCallback>();
        }
        this.refreshEvtCallback.put(key, evtCallback);
    }

    /**
     * 清理事件回调监听器
     */
    public void clearRefreshEventListener() {
        // Empties the map but keeps it, so later registrations reuse it.
        if(this.refreshEvtCallback!=null){
            this.refreshEvtCallback.clear();
        }
    }

    /**
     * 设置属性视图
     *
     * @param attrViewMap
     */
    @SuppressWarnings("unchecked")
    public void setAttrView(Map<String, Integer> attrViewMap) {
        // Null or empty maps are ignored. The map goes to the displayed components only and is not
        // stored; setAttrViewMap instead sets the map that setAttrInst and refreshAttrComp pass
        // on.
        if(attrViewMap!=null && attrViewMap.size()>0){
            Component comp = this.attrContainer.getFirstChild();
            AttrCompFactory.getInstByComponent(comp).setAttrView(comp, attrViewMap);
        }
    }

    /**
     * 设置属性约束
     *
     * @param attrConstrainMap
     */
    @SuppressWarnings("unchecked")
    public void setAttrConstrain(Map<Object, String> attrConstrainMap) {
        // Null or empty maps are ignored; otherwise applied through the first child like
        // setAttrView.
        if(attrConstrainMap!=null && attrConstrainMap.size()>0){
            Component comp = this.attrContainer.getFirstChild();
            AttrCompFactory.getInstByComponent(comp).setAttrConstrain(comp, attrConstrainMap);
        }
    }

    /**
     * 获取属性总线
     * */
    public AttrBus getAttrBus() {
        // Created on first use and bound back to this form, so later calls return the same bus.
        if(this.attrBus==null){
            this.attrBus = new AttrBusImpl();
            this.attrBus.setAttrExt(this);
        }
        return attrBus;
    }

    /**
     * 设置属性总线
     * @param attrBus
     */
    public void setAttrBus(AttrBus attrBus) {
        this.attrBus = attrBus;
        // A null bus is stored as is; the next getAttrBus then creates a new one.
        if(this.attrBus!=null){
            this.attrBus.setAttrExt(this);
        }
    }

    /**
     * 获取属性适配器
     * */
    public AttrAda getAttrAda() {
        return this.attrAda;
    }

    /**
     * 获取实体
     * */
    public Object getEntity() {
        return entity;
    }

    /**
     * 返回工具框是否可见
     * */
    public boolean isToolboxVisible() {
        return toolboxVisible;
    }

    /*---- ---- ---- ---- ---- ---- ---- ---- ----
     | set | get | add | put | remove |
     */

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger $logger) {
        // Replaces the logger of every instance, since the field is static.
        AttrExt.logger = $logger;
    }

    public String getZulTmpl() {
        return zulTmpl;
    }

    public Window getAttrWin() {
        return attrWin;
    }

    /**
     * Only the field changes; the container, toolbar and plug box found in the constructor stay as
     * they were.
     */
    public void setAttrWin(Window $attrWin) {
        this.attrWin = $attrWin;
    }

    public Div getAttrContainer() {
        return attrContainer;
    }

    public AttrWind getAttrSpec() {
        return attrSpec;
    }

    public void setAttrSpec(AttrWind $attrSpec) {
        this.attrSpec = $attrSpec;
    }

    public void setInitAttrInstList(List<AttrInst> $initAttrInstList) {
        // Sets the baseline that reset() restores, without touching the displayed values.
        this.initAttrInstList = $initAttrInstList;
    }

    public void setGroupId(int $groupId) {
        this.groupId = $groupId;
    }

    public StringBuffer getInnerComp() {
        // Returns the live buffer, so appending to it changes what display logs.
        return innerComp;
    }

    public List<AttrInst> getAttrInstHisList() {
        return attrInstHisList;
    }

    public Map<Object, AttrInst> getAttrInstHisMap() {
        // Returns the live map, so changes made through it affect refreshAttrComp.
        return attrInstHisMap;
    }

    public Map<String, EvtCallback> getRefreshEvtCallback() {
        return refreshEvtCallback;
    }

    public void setRefreshEvtCallback(Map<String, EvtCallback> $refreshEvtCallback) {
        this.refreshEvtCallback = $refreshEvtCallback;
    }

    public boolean isOpHisAutoCommit() {
        return isOpHisAutoCommit;
    }

    public void setOpHisAutoCommit(boolean $isOpHisAutoCommit) {
        // When false, onSubChange still sends its event but records no history.
        this.isOpHisAutoCommit = $isOpHisAutoCommit;
    }

    public void setToolboxVisible(boolean $toolboxVisible) {
        this.toolboxVisible = $toolboxVisible;
    }

    public boolean isSettingPreview() {
        return settingPreview;
    }

    public Popup getToolbar() {
        return toolbar;
    }

    public void setToolbar(Popup $toolbar) {
        this.toolbar = $toolbar;
    }

    public Toolbarbutton getCurToolbarbutton() {
        return curToolbarbutton;
    }

    public void setCurToolbarbutton(Toolbarbutton $curToolbarbutton) {
        this.curToolbarbutton = $curToolbarbutton;
    }

    public void setEntity(Object $entity) {
        this.entity = $entity;
    }

    public Map getAttrViewMap() {
        return attrViewMap;
    }

    public void setAttrViewMap(Map $attrViewMap) {
        // Replaces the map that setAttrInst and refreshAttrComp hand to the factory's setValue;
        // components already filled are not updated.
        this.attrViewMap = $attrViewMap;
    }

    public Div getPlugbox() {
        return plugbox;
    }

    public void setPlugbox(Div $plugbox) {
        this.plugbox = $plugbox;
    }

}
