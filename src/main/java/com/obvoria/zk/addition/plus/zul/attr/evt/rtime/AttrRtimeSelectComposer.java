/*
 * Base for selection composers. onSelect reads the selected values from the attribute root and
 * checks each flagged option against the attrCheckRight bean. On the first refusal it refreshes
 * the component and throws WrongValueException. Only when every flagged option passes does it call
 * onSetVal to report the value.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrEntityIntf;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrCheckRight;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrConstants;

import java.util.ArrayList;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 动态属性基类composer
 *
 */
abstract class AttrRtimeSelectComposer extends AttrRtimeBaseComposer {
	private static final long serialVersionUID = 4579587521568091904L;
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	public void onSelect(){
		Component attrComp = getRootComp();
		AttrExt attrExt = AttrCompUtil.getAttrExtComp(attrComp);
		AttrComp attrCompAda = AttrCompFactory.getInstByComponent(attrComp);
		// The loop below assumes getValue returns a list. Items whose isCheckRight is false skip
		// the check.
		ArrayList<AttrInst> retList = attrCompAda.getValue(attrExt, attrComp);
		//检查选项权限
		for (AttrInst attrInst : retList) {
			if(attrInst.isCheckRight()){
				// Both beans are fetched from the application context for each flagged item.
				AttrCheckRight acr = (AttrCheckRight) ApplicationContextUtil.getBean("attrCheckRight");
				AttrEntityIntf aei = (AttrEntityIntf) ApplicationContextUtil.getBean("attrEntityIntf");
				String cId = "";
				// The class-id prefix is used only when the adapter exists and returns a non-null,
				// non-zero id for the entity; otherwise cId stays empty.
				if(aei!=null&&aei.getEntityClassId(attrExt.getEntity())!=null&&aei.getEntityClassId(attrExt.getEntity())!=0L){
					cId = StrUtil.strnull(aei.getEntityClassId(attrExt.getEntity()));
				}
					
				// With no attrCheckRight bean the item passes unchecked.
				if(acr!=null){
					// The right key is cId, the value prefix, the attribute id and param1 joined
					// together; e.g. cId "12", attrId 5 and param1 "A" give "12" + prefix + "5A".
					if(!acr.hasRight(cId + AttrConstants.CHECK_RIGHT_PREFIX_VALUE + attrInst.getAttrId() + "" + attrInst.getParam1())){
						// The component is refreshed before the throw, so the refused choice does
						// not stay shown.
						attrExt.refreshAttrComp(attrComp);
						throw new WrongValueException(self, "该工号没有选择【" + attrInst.getAttrName() + "】的权限！");
					}
				}
				
			}
		}
		// Reached only when no flagged option was refused.
		super.onSetVal();
	}
}
