/*
 * Shared logic for composers that report dynamic attribute values as they change. Subclasses say
 * where the attribute root sits through getRootComp. Their event handlers then call onSetVal.
 * onSetVal validates the root, then hands the change to an enclosing multisub root or sends an add
 * or remove EvtData to the AttrExt.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.EvtData;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrBaseComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMultiSubComp;
import com.obvoria.zk.addition.plus.zul.attr.msg.AttrMsgSupport;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 动态属性基类composer
 *
 */
abstract public class AttrRtimeBaseComposer extends AttrBaseComposer {
	private static final long serialVersionUID = 4579587521568091904L;
	private static Logger logger = Logger.getLogger(AttrRtimeBaseComposer.class);
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	/**
	 * Each subclass climbs a fixed number of parents from self. This walk must land on the
	 * component that AttrCompUtil and AttrCompFactory recognise as the attribute root.
	 */
	abstract public Component getRootComp();

	/**
	 * 触发属性值修改时的动作
	 */
	public void onSetVal(){
	    EvtData evtData = new EvtData();
        Component attrComp = getRootComp();
        AttrExt attrExt = AttrCompUtil.getAttrExtComp(attrComp);
        AttrComp attrCompAda = AttrCompFactory.getInstByComponent(attrComp);
        // The adapter comes from the component itself, so one onSetVal serves text, date, select
        // and tree inputs alike.
        List<RetVO> valiRetVo = attrCompAda.validate(attrExt, attrComp);

        // Validation runs before any mode check or value read, so anything raised here stops the
        // event before a change is reported.
        AttrMsgSupport.validateThrow(valiRetVo, attrComp);
		logger.debug("fire onSetVal");
		String thisMode = AttrCompUtil.getAttrCompMode(attrComp);
		Component multiRootComp = AttrCompUtil.getSupCompRootByMode(attrComp, "multisub");
		// A component nested inside a multisub root, and not multisub itself, does not report
		// alone: the enclosing multisub root is told to fire its change instead.
		if(multiRootComp!=null && !"multisub".equals(thisMode)){
		    AttrMultiSubComp.fireChangeVal(multiRootComp);
		}else {
		    ArrayList<AttrInst> retList = attrCompAda.getValue(attrExt, attrComp);
		    // A null or empty value list is treated as a removal in the else branch.
		    if(retList!=null && retList.size()>=1){
		        logger.debug("fire onSetVal change");
		        evtData.setAttrExt(attrExt);
		        evtData.setAttrComp(attrComp);
		        // Several values go in newValList with newVal left unset; e.g. three selected
		        // items become a three-element list, while one item goes into newVal.
		        if(retList.size()>1){
		            evtData.setNewValList(retList);
		        }else {
		            evtData.setNewVal(retList.get(0));
		        }
		        evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
		        evtData.setOp(AttrCompConstants.OP_ADD);
		        evtData.setDisplayMode(AttrCompUtil.getAttrCompMode(attrComp));
		        attrExt.onSubChange(evtData);
		    }else{
		        logger.debug("fire onSetVal remove");
		        evtData.setAttrExt(attrExt);
		        evtData.setAttrComp(attrComp);
		        evtData.setAttrId(AttrCompUtil.getAttrCompAttrId(attrComp));
		        // For a multisub component being cleared, the removal targets the first
		        // sub-attribute id when one exists. Otherwise the root's own attribute id, set
		        // above, stays.
		        if("multisub".equals(thisMode)){
		        	List<Long> subAttrIds = AttrMultiSubComp.getSubCompAttrIds(attrComp);
		        	if(subAttrIds.size()>0){
		        		evtData.setAttrId(subAttrIds.get(0));
		        	}
		        }
		        // A remove event carries no new value, only the attribute id, component and mode.
		        evtData.setOp(AttrCompConstants.OP_REMOVE);
		        evtData.setDisplayMode(AttrCompUtil.getAttrCompMode(attrComp));
		        attrExt.onSubChange(evtData);
		    }
		}
		
    }
}
