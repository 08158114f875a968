/*
 * Handles a checkbox inside an attribute component and reports its changes to the enclosing panel.
 * Each handler climbs from the checkbox to its root attribute component and finds the enclosing
 * AttrExt. It reads the current value through the AttrComp implementation registered for the
 * root's cp_type, then passes an EvtData to AttrExt.onSubChange. onCheck sends an add or remove
 * operation depending on the checked state, onShow sends a show operation, and onShowOrHide sends
 * a disp operation. doAfterCompose adds a hidden toolbar button whose clicks are forwarded to
 * onShowOrHide.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.withsub;

import static com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants.OP_ADD;
import static com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants.OP_DISP;
import static com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants.OP_REMOVE;
import static com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants.OP_SHOW;

import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.EvtData;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrInstImpl;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrBaseComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrCheckboxComp;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Toolbarbutton;

/**
 * Description: Checkbox类型组件行为处理类，用于触发子组件更新
 *
 */
public class AttrCheckboxComposer extends AttrBaseComposer {
	
	private static final long serialVersionUID = 4579587521568091904L;
	
	private  final Logger logger = Logger.getLogger(AttrCheckboxComposer.class);
	
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp,ComponentInfo compInfo) {
		// Returns the component info unchanged, so nothing about the checkbox is altered before it
		// is built.
		return compInfo;
	}
	
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
		// Runs after the base composer has finished with the component, so the checkbox already
		// has the parent the button is attached to.
		init(comp);
	}
	
	public void init(Component comp){
		Toolbarbutton tbbtnShow = new Toolbarbutton();
		tbbtnShow.setImage("/public/images/sort_down.gif");
		// The button becomes a sibling of the checkbox, not a child, and starts hidden; its
		// onClick is forwarded to this composer's onShowOrHide.
		tbbtnShow.setParent(comp.getParent());
		tbbtnShow.setVisible(false);
		tbbtnShow.addForward("onClick",this.self,"onShowOrHide",null);

	}
	
	
	/**
	 * @Description: 当前组件触发onCheck事件
	 * 
	 */
	public void onCheck(){
		
		EvtData evtData = new EvtData();
		Component attrComp = AttrCheckboxComp.getRootCompByCheckbox(self);
		AttrExt attrExt = AttrCompUtil.getAttrExtComp(attrComp);
		
		// check状态为true追加
		if(((Checkbox) self).isChecked()){
			logger.debug("fire onSubChange dischecked");
			ArrayList<AttrInst> retList = AttrCompFactory.getInstByComponent(attrComp).getValue(attrExt, attrComp);
			// Only the first returned value is sent; with no values the check is only logged and
			// no event reaches the panel.
			if(retList != null && retList.size() >= 1){//NOPMD
				
				evtData.setAttrExt(attrExt);
				evtData.setAttrComp(attrComp);
				evtData.setNewVal(retList.get(0));
				evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
				// The default offer id is set only on the add path; the remove path leaves it
				// unset.
				evtData.setDefProdOfferId(NumUtils.toLong(""+attrComp.getAttribute("cp_defpo_id")));
				evtData.setOp(OP_ADD);
				
				// Any previously removed value stored on the root is sent as the old value, so the
				// panel sees both the added value and what it replaces.
				Object oldObj =AttrCheckboxComp.getRemovedObject(attrComp);
				if(oldObj != null){
					AttrInst oldInst = new AttrInstImpl();
					oldInst.setData(oldObj);
					evtData.setOldVal(oldInst);
				}

				attrExt.onSubChange(evtData);
			}else {
				
				logger.debug("size=0");
			}	 
			
			
			
		}
		// check状态为false移除
		else {
			logger.debug("fire onSubChange checked");

			evtData.setAttrExt(attrExt);
			evtData.setAttrComp(attrComp);
			evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
			// Unchecking sends no new value, only the attribute id and, when present, the earlier
			// removed object as the old value.
			evtData.setOp(OP_REMOVE);
			
			Object oldObj =AttrCheckboxComp.getRemovedObject(attrComp);
			if(oldObj != null){
				AttrInst oldInst = new AttrInstImpl();
				oldInst.setData(oldObj);
				evtData.setOldVal(oldInst);
			}
			
			attrExt.onSubChange(evtData);
			
		}
		
	}
	
	/**
	 * @Description: 当前组件触发onShow事件
	 * @param event
	 * 
	 */
	public void onShow(Event event) {

		EvtData evtData = new EvtData();
		Component attrComp = AttrCheckboxComp.getRootCompByCheckbox(self);
		Object obj = AttrCompUtil.getAttrInstData(attrComp);
		AttrExt attrExt = AttrCompUtil.getAttrExtComp(attrComp);
		ArrayList<AttrInst> retList = AttrCompFactory.getInstByComponent(attrComp).getValue(attrExt, attrComp);
		if (retList != null && retList.size() >= 1) {
			evtData.setAttrExt(attrExt);
			evtData.setAttrComp(attrComp);
			evtData.setNewVal(retList.get(0));
			evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
			evtData.setOp(OP_SHOW);

			attrExt.onSubChange(evtData);
		} else if (obj != null) {
			// With no current value, this branch falls back to the data bound on the root under
			// cp_data, wrapped in a new AttrInstImpl; if that is also missing, nothing is sent.
			evtData.setAttrExt(attrExt);
			evtData.setAttrComp(attrComp);
			AttrInst attrInst = new AttrInstImpl();
			attrInst.setData(obj);
			evtData.setNewVal(attrInst);
			evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
			evtData.setOp(OP_SHOW);

			attrExt.onSubChange(evtData);
		} else {
			logger.debug("size=0");
		}

	}
	
	/**
	 * @Description: 当前组件触发onShowOrHide事件
	 * 
	 */
	public void onShowOrHide(){

		EvtData evtData = new EvtData();
		Component attrComp = AttrCheckboxComp.getRootCompByCheckbox(self);
		AttrExt attrExt = AttrCompUtil.getAttrExtComp(attrComp);
		
		// check状态为true显示
		if(((Checkbox) self).isChecked()){
			logger.debug("fire onSubChange onShowOrHide");
			ArrayList<AttrInst> retList = AttrCompFactory.getInstByComponent(attrComp).getValue(attrExt, attrComp);
			if(retList != null && retList.size() >= 1){//NOPMD
				
				evtData.setAttrExt(attrExt);
				evtData.setAttrComp(attrComp);
				evtData.setNewVal(retList.get(0));
				evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
				evtData.setOp(OP_DISP);

				attrExt.onSubChange(evtData);
			}else {
				logger.debug("size=0");
			}	 
			
		}
		// check状态为false隐藏
		else {
			logger.debug("fire onSubChange onShowOrHide");

			evtData.setAttrExt(attrExt);
			evtData.setAttrComp(attrComp);
			evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
			
			Object oldObj =AttrCheckboxComp.getRemovedObject(attrComp);
			if(oldObj != null){
				AttrInst oldInst = new AttrInstImpl();
				oldInst.setData(oldObj);
				evtData.setOldVal(oldInst);
			}
			
			// Both branches send OP_DISP; the checked branch carries the first current value as
			// the new value, and this branch carries only the removed object as the old value.
			evtData.setOp(OP_DISP);

			attrExt.onSubChange(evtData);
			
		}
		
	}
	

}
