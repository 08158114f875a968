/*
 * Builds a plain Div that holds each sub-template's component one after another, then forwards
 * every later operation to the handlers of the Div's children. create tags the Div with cp_type
 * and lets AttrCompFactory build each sub-template straight into it, so those roots become the
 * Div's direct children in template order. The other methods receive that Div and iterate its
 * children, most of them after a base class step, resolving each child's handler with
 * getInstByComponent. Collecting methods concatenate the children's lists in that order, drop null
 * results and return a new list. Because a sub-template may itself be a wrapper or tree, calls
 * recurse down the nested layout.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

/**
 * 描述: 容器型组件
 *
 */
public final class AttrWarperComp extends AttrBaseComp {
	
	/**
	 * Single shared instance behind a private constructor; all per-form data lives in the
	 * components and attrExt, not in this object.
	 */
	private static AttrWarperComp inst = new AttrWarperComp();
	private static Logger logger = Logger.getLogger(AttrWarperComp.class);
	
	private AttrWarperComp(){}
	
	public static AttrWarperComp instance(){
		return AttrWarperComp.inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		
		Div div = new Div();
		div.setParent(comp);
		div.setAttribute("cp_type", attrTmpl.getDisplayMode());
		
		int sum = attrTmpl.getAttrTmplListCount();
		for(int i=0; i<sum; i++){
			AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
			// Each sub-template picks its handler by its own display mode, so nesting is handled
			// by recursion; an empty template list leaves an empty Div.
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, div);
		}
	}

	@Override
	public void setValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		List<Component> subCompList = comp.getChildren();
		// Every direct child of the Div is treated as a sub-component root placed there by create,
		// and each gets the same instance list and view map.
		for(Component subCompRootBox : subCompList){
			AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, attrInstList, attrViewMap);
		}
	}
	
	@Override
	public void setRemovedValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		// Same delegation as setValue: the base class step runs for the Div, then each child root
		// handles the removed values itself.
		super.setRemovedValue(attrExt, comp, attrInstList);
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
		}
	}
	
	@Override
	public void setDisabledValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		super.setDisabledValue(attrExt, comp, attrInstList);
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			AttrCompFactory.getInstByComponent(subCompRootBox).setDisabledValue(attrExt, subCompRootBox, attrInstList);
		}
	}

	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		List<Component> subCompList = comp.getChildren();
		// Example: a text field returning one AttrInst and a nested tree returning three give a
		// result of four entries, the text field's first.
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getValue(attrExt, subCompRootBox);
				if(subRetList != null){
					retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}

	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt, comp);
		
		ArrayList<ValiVo> retList = new ArrayList<ValiVo>();
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// Rule hints from all children are merged in child order; a child returning null
				// contributes nothing.
				ArrayList<ValiVo> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).signRuleHint(attrExt, subCompRootBox);
				if(subRetList != null){
					retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// This variant takes blank values from the live children rather than from the template,
		// each child's handler producing its own.
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getNullValue(attrExt, subCompRootBox);
				if(subRetList != null){
					retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// Template-based variant: recurses through the factory by each sub-template's display
		// mode, so a nested tree contributes one blank AttrInst per row while a nested wrapper
		// expands further.
		for(AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()){
			ArrayList<AttrInst> subRetList = AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt, subAttrTmpl);
			if(subRetList != null){
				retList.addAll(subRetList);
			}
		}
		return retList;
	}

	@Override
	public void clean(AttrExt attrExt, Component comp) {
		// Delegates cleaning to every child root in order, reaching all nesting levels through
		// each child's handler.
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
		}
	}

	/**
	 * 描述: 设置组件是否有效<br>
	 * @param attrExt
	 * @param comp
	 * @param tflag
	 *
	 */
	@Override
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag){
		super.setDisabled(attrExt, comp, tflag);
		
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// The same flag is pushed down to every non-null child, so disabling a wrapper
				// reaches its whole nested subtree.
				AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt, subCompRootBox, tflag);
			}
		}
	}
	
	/**
	 * 描述: 组件联动运行方法<br>
	 * @param attrExt
	 * @param comp
	 * @param attrExecListener
	 *
	 */
	@Override
	public void exec(AttrExt attrExt, Component comp, AttrExecListener attrExecListener){
		super.exec(attrExt, comp, attrExecListener);
		// With no listener nothing further runs, though the base class exec has already been
		// called for the Div.
		if(attrExecListener == null){
			return;
		}
		
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// A child's own exec runs before the listener fires for that child, so deeper
				// roots are notified first; for children A and B the listener sees A's
				// descendants, A, B's descendants, then B.
				AttrCompFactory.getInstByComponent(subCompRootBox).exec(attrExt, subCompRootBox, attrExecListener);
				attrExecListener.onEvent(subCompRootBox, attrExt);
			}
		}
	}
	
	/**
	 * 描述: 在非提交时的校验<br>
	 * @param attrExt
	 * @param comp
	 *
	 */
	@Override
	public List<RetVO> validate(AttrExt attrExt, Component comp){
		List<RetVO> retList = new ArrayList<RetVO>();
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			// Errors from all children are concatenated in child order; an empty list means every
			// child passed.
			if(subCompRootBox != null){
				List<RetVO> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt, subCompRootBox);
				if(subRetList != null){
					retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}
	
	/**
	 * 描述: 更新按钮组件的最新文本<br>
	 * @param attrExt
	 * @param comp
	 * @param attrInstList
	 *
	 */
	@Override
	public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList){
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// Forwarded to every non-null child, so button texts anywhere in the nested layout
				// are refreshed from the same instance list.
				AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
			}
		}
	}
	
	/**
	 * 描述: 设置整个表达的显示或逆向运行<br>
	 * @param comp
	 * @param attrViewMap
	 *
	 */
	@Override
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap){
		super.setAttrView(comp, attrViewMap);
		
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// The same view map goes unchanged to every non-null child and so reaches all
				// nesting levels.
				AttrCompFactory.getInstByComponent(subCompRootBox).setAttrView(subCompRootBox, attrViewMap);
			}
		}
	}

	/**
	 * 描述: 设置整个表达的字段约束<br>
	 * @param comp
	 * @param attrConstrainMap
	 *
	 */
	@Override
	public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap){
		super.setAttrConstrain(comp, attrConstrainMap);
		
		List<Component> subCompList = comp.getChildren();
		for(Component subCompRootBox : subCompList){
			if(subCompRootBox != null){
				// Constraints follow the same path, passed unchanged to every non-null child root
				// after the base class step for the Div.
				AttrCompFactory.getInstByComponent(subCompRootBox).setAttrConstrain(subCompRootBox, attrConstrainMap);
			}
		}
	}
}
