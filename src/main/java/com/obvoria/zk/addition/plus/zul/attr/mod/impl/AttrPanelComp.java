/*
 * Builds an attribute group as a titled Panel and forwards every lifecycle call to the components
 * of its child templates. create lays the children out in Hbox rows under a Panelchildren,
 * choosing row breaks by y address or by accumulated width depending on the adapter's sort type,
 * and creates each child through AttrCompFactory.getInst by display mode, which recurses for
 * nested panels. The other methods expect comp to be that Panel: they step to its last child, the
 * Panelchildren, then to each row Hbox and each child root inside it, resolve a handler with
 * AttrCompFactory.getInstByComponent, and merge any non-null results in row order.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Panelchildren;

/**
 * 面板属性.
 */
public final class AttrPanelComp extends AttrBaseComp {
	/**
	 * Single shared instance; the class holds only static fields, so one object serves every
	 * panel.
	 */
	private static AttrPanelComp inst = new AttrPanelComp();
	private AttrPanelComp(){}
	public static AttrPanelComp instance(){
		return inst;
	}
	/**
	 * Debug level also switches on the markup trace appended to attrExt during create.
	 */
	private static Logger logger = Logger.getLogger(AttrPanelComp.class);
	/**
	 * 创建一个子组件，该组件是按照AttrTmpl 定义来的
	 */
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		// The Panel is the root this handler leaves under comp; the walk methods below start from
		// it and reach the Panelchildren as the child appended here.
		Panel panel=new Panel();
		panel.setWidth("100%");
		panel.setAttribute("cp_type", attrTmpl.getDisplayMode());
		panel.setAttribute("cp_attrid", attrTmpl.getAttrId());
		panel.setTitle(attrTmpl.getName());
		panel.setSclass("zp-panel");
		Panelchildren panelchildren=new Panelchildren();
		comp.appendChild(panel);//把板子放到组件下
		panel.appendChild(panelchildren);//循环开始后，hbox直接添加到panelchildren中
		if (logger.isDebugEnabled()){
			attrExt.appendInnerComp("<panel title=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" width=\"100%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", ""+attrTmpl.getAttrId());
			attrExt.appendInnerComp("<panelchildren>");
		}
		//循环生成子面板,此处生成零个也允许
		int[] maxxy=getMaxxy(attrExt,attrTmpl);//最大x/最大y
		StringBuffer sbuf=new StringBuffer();
		// Fewer than two columns gets one full width; otherwise each of the maxx[0] columns gets
		// 100/maxx[0] percent by integer division, so for 3 columns the string is "33%,33%,33%"
		// and 1% stays unassigned.
		if (maxxy[0]<2){
			sbuf.append("100%");
		}else{
			//应该先判断能否被整除，如果不能则修改小数点,暂略
			int onew=100/maxxy[0];
			sbuf.append(onew);
			sbuf.append("%");
			for (int i=1;i<maxxy[0];i++){
				sbuf.append(",");
				sbuf.append(onew);
				sbuf.append("%");
			}
		}
		logger.debug(maxxy[0]+"-"+maxxy[1]);
		// Loop state: line is the y address of the open row, hbox the open row, and rowSpansNum
		// the columns it has used, starting at -1 so order sorting opens a row for the first
		// child.
		int sum=attrTmpl.getAttrTmplListCount();
		int line=-1;
		Hbox hbox=null;
		logger.debug("hbox");
		String spans=null;
		int rowSpansNum=-1;
		for (int i=0;i<sum;i++){
			AttrTmpl subAttrTmpl=attrTmpl.getAttrTmplList(i);
			if (logger.isDebugEnabled()){
				logger.debug("x:"+subAttrTmpl.getXAddr()+",y:"+subAttrTmpl.getYAddr()+",widths:"+sbuf.toString());
			}
			//此处应该取 sortType
			if ((SORT_BY_XY == attrExt.getAttrAda().getSortType()&&line!=subAttrTmpl.getYAddr())
					||(SORT_BY_ORDER == attrExt.getAttrAda().getSortType()&&(rowSpansNum<0||rowSpansNum>=attrTmpl.getXAddr()))){
				hbox=new Hbox();
				hbox.setWidth("100%");
				hbox.setWidths(sbuf.toString());
				hbox.setParent(panelchildren);
				// Each new row restarts the width count and the spans list, and every row gets the
				// same widths string.
				spans="";
				rowSpansNum=0;
				logger.debug("hbox");
				//组件生成代码调试
				if (logger.isDebugEnabled()){
					// The trace closes the previous row's hbox only once a row has been opened,
					// which line no longer being -1 marks.
					if (line!=-1){
						attrExt.appendInnerComp("</hbox>");
					}
					attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"");
					attrExt.appendInnerComp(sbuf.toString());
					attrExt.appendInnerComp("\">");
				}
				// Set under both sort types; under order sorting it only drives the trace's
				// closing tag.
				line=subAttrTmpl.getYAddr();
			}
			//rowSpansNum加上这一个的阔度
			//超标会自动修改，如果有需要的话
			int thisWidth=(subAttrTmpl==null||subAttrTmpl.getWidth()==0)?1:subAttrTmpl.getWidth();
			if (rowSpansNum + thisWidth>attrTmpl.getXAddr()){
				thisWidth=attrTmpl.getXAddr()-rowSpansNum;
				subAttrTmpl.setWidth(thisWidth);
			}
			spans=spans+("".equals(spans)?"":",")+thisWidth;
			rowSpansNum=rowSpansNum+thisWidth;
			// The open row Hbox is the container the child handler builds into, so the child's
			// root lands in this row, which is exactly where the walk methods look for it.
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, hbox);
		}
		if (logger.isDebugEnabled()){
			// The loop leaves the last row open in the trace, so it is closed here together with
			// the panel tags.
			attrExt.appendInnerComp("</hbox>");//最后一个hbox关闭开标签
			attrExt.appendInnerComp("</panelchildren>");
			attrExt.appendInnerComp("</panel>");
		}
    	// afterCreate runs only once every child component exists.
    	super.afterCreate(attrExt, attrTmpl, comp);
	}
	public void setValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
		// The base fills first, then each child root in row order gets the same instance list and
		// view map, so nested panels recurse the same way.
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				// Null entries are skipped, and the handler is found from the child component
				// itself, so no template list is needed to walk the tree.
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, attrInstList,  attrViewMap);
			}
		}
	}
	public void setRemovedValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		// Same walk as setValue, forwarding only the instance list to each child root.
		super.setRemovedValue(attrExt, comp, attrInstList);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setRemovedValue(attrExt, subCompRootBox, attrInstList);
			}
		}
	}

	public void setDisabledValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList){
		// Same walk again, letting each child mark the listed instances as disabled values its own
		// way.
		super.setDisabledValue(attrExt, comp, attrInstList);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null)
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabledValue(attrExt, subCompRootBox, attrInstList);
			}
		}
	}


	/**
	 * Concatenates each child's list in row order; children that return null, such as AttrNullComp
	 * and AttrNullValComp, add nothing, and a panel with no children yields an empty list rather
	 * than null.
	 */
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<AttrInst> subRetList=AttrCompFactory.getInstByComponent(subCompRootBox).getValue(attrExt, subCompRootBox);
					if (subRetList!=null) retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}

	/**
	 * Gathers each child's ValiVo list in row order into one list, which stays empty when no child
	 * returns any.
	 */
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<ValiVo> retList=new ArrayList<ValiVo>();
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<ValiVo> subRetList=AttrCompFactory.getInstByComponent(subCompRootBox).signRuleHint(attrExt, subCompRootBox);
					if (subRetList!=null) retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}
	/**
	 * Component-based variant that asks each built child for its empty values; the overload below
	 * reaches the same children through templates instead.
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					ArrayList<AttrInst> subRetList=AttrCompFactory.getInstByComponent(subCompRootBox).getNullValue(attrExt, subCompRootBox);
					if (subRetList!=null) retList.addAll(subRetList);
				}
			}
		}
		return retList;
	}
	/**
	 * Walks the child templates rather than components, so it needs no built tree; each
	 * AttrNullValComp child adds one entry with its attribute id and java code, and nested panels
	 * recurse through their own templates.
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl){
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		for(AttrTmpl subAttrTmpl:attrTmpl.getAttrTmplList()){
			ArrayList<AttrInst> subRetList=AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt, subAttrTmpl);
			if (subRetList!=null) retList.addAll(subRetList);
		}
		return retList;
	}

	/***
	 * 清理
	 */
	public void clean(AttrExt attrExt, Component comp){
		// Unlike most walks here, clean calls no base method first and only forwards to the child
		// roots.
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
				}
			}
		}
	}

	/**
	 * The base applies the flag first, then each child root gets the same flag, so one call
	 * enables or disables a whole nested group.
	 */
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag){
		super.setDisabled(attrExt, comp, tflag);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt, subCompRootBox, tflag);
				}
			}
		}

	}
	/**
	 * No base call here; the result is every child's RetVO list merged in row order, empty when
	 * all children pass or return null.
	 */
	public List<RetVO> validate(AttrExt attrExt, Component comp){
		ArrayList<RetVO> retList=new ArrayList<RetVO>();
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					List<RetVO> subRetList=AttrCompFactory.getInstByComponent(subCompRootBox).validate(attrExt, subCompRootBox);
					if (subRetList!=null) retList.addAll(subRetList);
				}
			}
		}
		return retList;

	}

	/***
	 * 刷新子组件的按钮文字
	 */
	public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {
		// Only forwards the instance list so each child root can refresh its own button text; the
		// panel itself has none to change.
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).refreshButtonText(attrExt, subCompRootBox, attrInstList);
				}
			}
		}
	}
	//设置ATTRVIEW
	public void setAttrView(Component comp, Map<String,Integer>  attrViewMap){
		// The base applies the view map first, then the same map goes to every child root.
		super.setAttrView(comp, attrViewMap);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).setAttrView(subCompRootBox,attrViewMap);
				}
			}
		}
	}
	//设置ATTR约束，限定那些代码下的属性可以读取
	public void setAttrConstrain(Component comp,Map<Object,String> attrConstrainMap){
		// The base applies the constraint map first, then every child root gets the same map, and
		// each child's handler class name is printed to standard output.
		super.setAttrConstrain(comp, attrConstrainMap);
		Component compPanelchild=comp.getLastChild();
		List<Component> subHboxList=compPanelchild.getChildren();
		int sum=subHboxList==null?0:subHboxList.size();
		logger.debug("subHboxList size:"+sum);
		for (int i=0;i<sum;i++){
			Component subHbox=subHboxList.get(i);
			List<Component> subCompRootBoxList=subHbox.getChildren();
			int jsum=subCompRootBoxList==null?0:subCompRootBoxList.size();
			for (int j=0;j<jsum;j++){
				Component subCompRootBox=subCompRootBoxList.get(j);
				if(subCompRootBox!=null){
					AttrCompFactory.getInstByComponent(subCompRootBox).setAttrConstrain(subCompRootBox,attrConstrainMap);
					System.out.println(AttrCompFactory.getInstByComponent(subCompRootBox).getClass().getName());
				}
			}
		}
	}


}
