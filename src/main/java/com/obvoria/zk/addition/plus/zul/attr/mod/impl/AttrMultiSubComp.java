/*
 * Builds and drives a ZK control that shows one attribute template as a list of repeatable rows.
 * Each row holds the template's sub-controls plus "+" and "-" buttons. create builds a root Hbox
 * containing a Listbox; its first Listitem holds the sub-controls in one Hbox per template row,
 * with the buttons in a second cell. doAddLine repeats that row layout and doDelLine removes a
 * row, both checked against the "min#max" limits stored on the root. setValue adds enough rows for
 * the incoming instances and gives row i's instance to each sub-control, while getValue walks the
 * same root, listbox, row, cell, Hbox and sub-control nesting to collect sub-values tagged with
 * each row's group id; the static helpers and validate depend on that nesting too.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.zul.ErrorBox;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrInstImpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompConstants;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Toolbarbutton;

/**
 * 多规格的实例控件
 */
public final class AttrMultiSubComp extends AttrBaseComp{

	/**
	 * The single shared instance keeps no limits of its own: each control's min and max are read
	 * from its root's cp_param1.
	 */
	private static AttrMultiSubComp inst = new AttrMultiSubComp();
    private static Logger logger = Logger.getLogger(AttrMultiSubComp.class);
	/**
	 * Private so that instance() is the only way to reach the control; all per-control state lives
	 * in component attributes, not in this object.
	 */
	private AttrMultiSubComp() {
	}
	
	/**
	 * 控件根 cp_param1（"min#max"，如"1#5"）中的实例数量限制：[0]最少、[1]最多，-1为不限
	 */
	private static int[] getMinMax(Component rootComp) {
		// Both entries default to -1, the "no limit" value that doAddLine, doDelLine and validate
		// test for.
		int[] minMax = new int[] { -1, -1 };
		String param1 = AttrCompUtil.getCompAttrStr(rootComp, "cp_param1");
		if (!StrUtil.isNullOrEmpty(param1)) {
			String[] params = param1.split("#");
			// At least two parts are needed: a value with no '#', such as "3", leaves both limits
			// at -1, and any parts after the second are ignored.
			if (params.length > 1) {
				minMax[0] = NumbericUtil.toInt(params[0]);
				minMax[1] = NumbericUtil.toInt(params[1]);
			}
		}
		return minMax;
	}

	public static AttrMultiSubComp instance() {
		return inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		// The base class runs first; afterCreate is called only at the end, once the whole row
		// tree and its sub-controls exist.
		super.create(attrExt, attrTmpl, comp);
		
		Hbox chbox = new Hbox();
		// cp_attrid is read back by getValue and setValueOra as the attribute id of each row's
		// wrapper instance.
		chbox.setAttribute("cp_idx", Long.valueOf(attrTmpl.getIdx()));
    	chbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
    	chbox.setAttribute("cp_attrid", Long.valueOf(attrTmpl.getAttrId()));
    	chbox.setAttribute("cp_param1", attrTmpl.getParam1());
    	// param1 is read as "min#max" by getMinMax. For example, "1#5" allows between 1 and 5
    	// rows; -1 means no limit.
    	chbox.setWidth("100%");
    	
    	//子模板状态控件，此控件为多行控件的页面样式
		Listbox listbox = (Listbox)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null, chbox);
		// The adapter supplies the Listbox for the display mode; the rest of this method assumes
		// that cast holds.
		listbox.setWidth("99%");
		Listhead listhead = new Listhead();
		listhead.setWidth("100%");
		Listitem listitem = new Listitem();
		int mgroupId = attrExt.getGroupId();
		// getValue reads this group id back and stamps it as mgroupId on every sub-value collected
		// from this row, so values from different rows stay apart.
		listitem.setAttribute("cp_grpid", mgroupId);
		listitem.setWidth("100%");
		Listheader listheadera = new Listheader();
		listheadera.setWidth("98%");
		Listheader listheaderb = new Listheader();
		listheaderb.setWidth("38px");
		Listcell listcella = new Listcell();
		Listcell listcellb = new Listcell();
		// Each row keeps cell a first and cell b second: setValue, getValue and getSubCompAttrIds
		// reach the sub-controls through the row's first child, so swapping the cells would break
		// them.
		chbox.setParent(comp);
		listbox.setParent(chbox);
		listhead.setParent(listbox);
		listitem.setParent(listbox);
		listheadera.setParent(listhead);
		listheaderb.setParent(listhead);
		listcella.setParent(listitem);
		listcellb.setParent(listitem);
		Toolbarbutton tbtna = new Toolbarbutton();
		tbtna.setLabel("+");
		// Both buttons go to the row's second cell; getRootCompByAddOrDelBtn and
		// getListitemByAddOrDelBtn count parents up from there.
		ComposerUtil.bindComposer(tbtna, "com.obvoria.zk.addition.plus.zul.attr.evt.multi.AddBtnComposer", listcellb);
		Toolbarbutton tbtnb = new Toolbarbutton();
		tbtnb.setLabel("-");
		ComposerUtil.bindComposer(tbtnb, "com.obvoria.zk.addition.plus.zul.attr.evt.multi.DelBtnComposer", listcellb);

    	// Only with debug logging on, a markup-like outline of the tree being built is appended to
    	// attrExt; the real components are created regardless.
    	if(logger.isDebugEnabled()){
    		//控件编译前视点
    		attrExt.appendInnerComp("<hbox width=\"100%\">");
    		attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
    		attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
    		attrExt.appendInnerComp("<listbox width=\"99%\"");
    		attrExt.appendInnerComp(">");
    		attrExt.appendInnerComp("<listhead width=\"100%\">");
    		attrExt.appendInnerComp("<listheader />");
    		attrExt.appendInnerComp("<listheader />");
    		attrExt.appendInnerComp("</listhead>");
    		attrExt.appendInnerComp("<listitem width=\"100%\">");
    		attrExt.appendInnerCompAttr("cp_grpid", ""+mgroupId);
    		attrExt.appendInnerComp("<listcell>");
    	}
    	
    	
    	//处理子模板
    	int[] maxxy = getMaxxy(attrExt, attrTmpl);
    	
    	StringBuffer sbuf = new StringBuffer();
    	// maxxy[0], from getMaxxy in the base class, is taken as the column count. With 0 or 1
    	// column each row gets "100%"; with 3 columns onew is 100/3 = 33 and the widths become
    	// "33%,33%,33%".
    	if(maxxy[0] < 2){
    		sbuf.append("100%");
    	}else{
    		int onew = 100/maxxy[0];
    		sbuf.append(onew);
    		sbuf.append("%");
    		for(int i=1;i<maxxy[0];i++){
    			sbuf.append(",");
    			sbuf.append(onew);
    			sbuf.append("%");
    		}
    	}

    	logger.debug(maxxy[0]+"-"+maxxy[1]);
    	// Sub-templates are placed in list order. A new Hbox row starts each time the y address
    	// differs from the previous one, so only consecutive sub-templates sharing a y end up side
    	// by side.
    	int sum = attrTmpl.getAttrTmplListCount();
    	
    	int line = -1;
    	Hbox hbox = null;
    	logger.debug("hbox");
    	for(int i=0;i<sum;i++){
    		AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
        	if(logger.isDebugEnabled()){
        		logger.debug("x:"+subAttrTmpl.getXAddr()+",y:"+subAttrTmpl.getYAddr()+",widths:"+sbuf.toString());
        	}
   		
    		if(line != subAttrTmpl.getYAddr()){
    			hbox = new Hbox();
    			hbox.setWidth("100%");
    			hbox.setWidths(sbuf.toString());
    			hbox.setParent(listcella);
                logger.debug("hbox");
    	    	if(logger.isDebugEnabled()){
    	    		// The first row has no open Hbox in the trace, so no closing tag is written
    	    		// before it.
    	    		if(line != -1)
    	    			attrExt.appendInnerComp("</hbox>");
        			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"");
        			attrExt.appendInnerComp(sbuf.toString());
        			attrExt.appendInnerComp("\">");
    	    	}
    			// line tracks the current row's y so the following sub-templates with the same y
    			// reuse this Hbox.
    			line = subAttrTmpl.getYAddr();
    		}
    		// Each sub-template builds its own control through the factory, with the current row's
    		// Hbox as its parent.
    		AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, hbox);
    	}

    	if(logger.isDebugEnabled()){
    		//控件编译前视点
    		attrExt.appendInnerComp("</hbox>");
    		attrExt.appendInnerComp("</listcell>");
    		attrExt.appendInnerComp("<listcell>+-</listcell>");
    		attrExt.appendInnerComp("</listitem>");
    		attrExt.appendInnerComp("</listbox>");
    		attrExt.appendInnerComp("</hbox>");
    	}
    	
    	super.afterCreate(attrExt, attrTmpl, comp);
	}
	

    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
    	super.setValue(attrExt, comp, attrInstList, attrViewMap);

    	//每个实例控件应该有的唯一子控件数据（模板同时包含多行实例，唯一）
        Listbox listbox = (Listbox)comp.getFirstChild();
        // Only the first row exists after create, so the sub-attribute id is taken from the first
        // control in its first Hbox.
        List<Listitem> listitemList = listbox.getItems();
        Listitem firstListitem = listitemList.get(0);
        // Path is row, its first cell, that cell's first Hbox row, then the first sub-control
        // root.
        Component subRoot = firstListitem.getFirstChild().getFirstChild().getFirstChild();
 	    long theSubAttrId  = NumUtils.toLong(subRoot.getAttribute("cp_attrid")+"");

	    //先找出属于同一实例控件的属性
	    ArrayList<AttrInst> theSubAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theSubAttrId);
	    if(theSubAttrList !=null && theSubAttrList.size()>0) {
		    String v =theSubAttrList.get(0).getParam1();
		    // Row data comes either from the first instance's nested sub-instances or, failing
		    // that, from its param1.
		    if (theSubAttrList.get(0).getSubAttrInsts() != null && theSubAttrList.get(0).getSubAttrInsts().size()>0)
		    	theSubAttrList = (ArrayList<AttrInst>) theSubAttrList.get(0).getSubAttrInsts();
	    	else if(v!=null && v.indexOf(AttrCompConstants.ATTR_VALUES_SEPARATOR)>-1) {
	    		String[] vals = v.split(AttrCompConstants.ATTR_VALUES_SEPARATOR);
	    	    int vSum = vals.length;
	    	    ArrayList<AttrInst> tAttrInsts = new ArrayList<AttrInst>();
	    	    for (int i =0;i< vSum; i++){
	    	        AttrInst tInst = new AttrInstImpl();
                    tInst.copyFrom(theSubAttrList.get(0));
                    tInst.setParam1(vals[i]);
                    tAttrInsts.add(tInst);
	    	    }
	    		theSubAttrList = tAttrInsts;
	    	}
	    }
	    
    	// sumA is the number of rows to show; one row already exists from create.
    	int sumA = theSubAttrList.size();
        
        if(sumA >= 1){

        	//多实例模板数据
        	AttrTmpl mltiAttrTmpl = AttrCompUtil.getEqualAttrTmpl(attrExt.getAttrSpec().getAttrTmpl(),comp);
        	// The template for this control is looked up again from the spec because doAddLine
        	// needs it to build extra rows.
        	if(mltiAttrTmpl == null) {
        		throw new RtManagerException("多实例控件，获取模板数据为空",this.getClass(),"onClick","multiAttrTmplNull");
        	}
        	
        	
        	if(sumA > 1){
        		// Adds sumA - 1 rows; doAddLine stops each time the max limit is reached and shows
        		// an error, so fewer rows than instances may be created.
        		for(int i=1;i<sumA;i++){
        			doAddLine(attrExt,mltiAttrTmpl, firstListitem);
        		}
	        }
        	

            // The size is taken after the rows were added, so the loop covers the new rows as
            // well.
            int sum = (listitemList==null)?0:listitemList.size();
            for(int i=0;i<sum;i++){
            	Component listitem = (Component) listitemList.get(i);
                List<Component> subBoxList = listitem.getFirstChild().getChildren();
                int jsum = (subBoxList==null)?0:subBoxList.size();
                for(int j=0;j<jsum;j++){
                	Component subBox = subBoxList.get(j);
                    List<Component> subCompRootBoxList = subBox.getChildren();
                    int ksum = (subCompRootBoxList==null)?0:subCompRootBoxList.size();

             	    // The attribute id for a whole Hbox row is taken from its first control, and
             	    // every control in that Hbox is fed from the list found for that id.
             	    Component subCompRootBoxFir = subCompRootBoxList.get(0);
                	long thisSubAttrId  = NumUtils.toLong(subCompRootBoxFir.getAttribute("cp_attrid")+"");
                    ArrayList<AttrInst> thisSubAttrInstList = AttrBaseComp.getAttrInstListById(attrInstList, thisSubAttrId);     
                    // The same expansion as above is applied per Hbox: nested sub-instances first,
                    // otherwise a param1 split on ATTR_VALUES_SEPARATOR.
                    if(thisSubAttrInstList !=null && thisSubAttrInstList.size()>0 && thisSubAttrInstList.get(0).getSubAttrInsts() != null && thisSubAttrInstList.get(0).getSubAttrInsts().size()>0) {
            		    thisSubAttrInstList = (ArrayList<AttrInst>) thisSubAttrInstList.get(0).getSubAttrInsts();
                    }else  if(thisSubAttrInstList !=null && thisSubAttrInstList.size()>0){
                    	 String v =thisSubAttrInstList.get(0).getParam1();
                    	 if(v!=null && v.indexOf(AttrCompConstants.ATTR_VALUES_SEPARATOR)>-1) {
                     		String[] vals = v.split(AttrCompConstants.ATTR_VALUES_SEPARATOR);
                     	    int vSum = vals.length;
                     	    ArrayList<AttrInst> tAttrInsts = new ArrayList<AttrInst>();
                     	    for (int mm =0;mm< vSum; mm++){
                     	        AttrInst tInst = new AttrInstImpl();
                                tInst.copyFrom(thisSubAttrInstList.get(0));
                                tInst.setParam1(vals[mm]);
                                tAttrInsts.add(tInst);
                      	    }
                     		thisSubAttrInstList = tAttrInsts;
                     	}
                    }
            		for(int k=0;k<ksum;k++){
                		
                		Component subCompRootBox = subCompRootBoxList.get(k);
                		// Row i takes instance i; a row past the attribute's last instance is left as
                		// it is.
                		if(subCompRootBox!=null && i < thisSubAttrInstList.size()){
                			ArrayList<AttrInst> thisSubAttrInstListOut = new ArrayList<AttrInst>();
                			// Each sub-control receives a one-element list so that its own
                			// setValue sees only this row's instance.
                			thisSubAttrInstListOut.add(thisSubAttrInstList.get(i));
                			AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, thisSubAttrInstListOut, attrViewMap);
                    	}
                	}
                }
            }
        }
    }
    
    /**
     * Counts rows from instances matching the root's own cp_attrid, and passes the first
     * instance's whole sub-instance list to every sub-control in every row, rather than one
     * instance per row.
     */
    public void setValueOra(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
    	super.setValue(attrExt, comp, attrInstList, attrViewMap);
        long theAttrId  = NumUtils.toLong(comp.getAttribute("cp_attrid")+"");
        ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
    	int sumA = theAttrList.size();
        
        if(sumA >= 1){
            List<Component> listitemListA = comp.getFirstChild().getChildren();

        	//多实例模板数据
        	AttrTmpl mltiAttrTmpl = AttrCompUtil.getEqualAttrTmpl(attrExt.getAttrSpec().getAttrTmpl(),comp);
        	if(mltiAttrTmpl == null) {
        		throw new RtManagerException("多实例控件，获取模板数据为空",this.getClass(),"onClick","multiAttrTmplNull");
        	}

        	{
    			Component listitemA = listitemListA.get(0);
    			
        		if(sumA > 1){
            		for(int i=1;i<sumA;i++){
            			doAddLine(attrExt,mltiAttrTmpl, (Listitem)listitemA);
            		}
    	        }
            	
	            // The child list is read again after rows were added so the loop below includes
	            // them.
	            List<Component> listitemList = comp.getFirstChild().getChildren();
	            int sum = (listitemList==null)?0:listitemList.size();
	            for(int i=0;i<sum;i++){
	            	Component listitem = listitemList.get(i);
	                List<Component> subBoxList = listitem.getFirstChild().getChildren();
	                int jsum = (subBoxList==null)?0:subBoxList.size();
	                for(int j=0;j<jsum;j++){
	                	Component subBox = subBoxList.get(j);
	                    List<Component> subCompRootBoxList = subBox.getChildren();
	                    int ksum = (subCompRootBoxList==null)?0:subCompRootBoxList.size();
	                    for(int k=0;k<ksum;k++){
	                		
	                		Component subCompRootBox = subCompRootBoxList.get(k);
	                		if(subCompRootBox!=null){
	                			AttrCompFactory.getInstByComponent(subCompRootBox).setValue(attrExt, subCompRootBox, theAttrList.get(0).getSubAttrInsts(), attrViewMap);
	                    	}
	                	}
	                }
	            }
        	}
        }
    }

    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
    	super.getValue(attrExt, comp);
    	
    	ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // The listbox's children include the Listhead. Its first Listheader has no children, so
        // its entry collects no sub-values and adds nothing after the flattening below.
        List<Component> listitemList = comp.getFirstChild().getChildren();
        int sum = (listitemList==null)?0:listitemList.size();
        for(int i=0;i<sum;i++){
        	// One wrapper instance is made per child, carrying the root's attribute id with an
        	// empty param1; it only gathers that row's sub-values.
        	AttrInst attrInst = attrExt.newAttrInst();
        	attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
        	attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
        	attrInst.setParam1("");
        	// The op comes from the control's toolbar state, and the same op is given to every
        	// row's wrapper.
        	attrInst.setOp(getToolbarOp(comp));//暂定规则属性的op跟随控制按钮
            retList.add(attrInst);
            
        	ArrayList<AttrInst> msubRetList = new ArrayList<AttrInst>();
        	Component listitem = listitemList.get(i);
        	// Group id set on the row by create or doAddLine; it marks which row each sub-value
        	// came from.
        	int groupId = NumUtils.toInt(listitem.getAttribute("cp_grpid")+"");
            List<Component> subBoxList = listitem.getFirstChild().getChildren();
            int jsum = (subBoxList==null)?0:subBoxList.size();
            for(int j=0;j<jsum;j++){
            	Component subBox = subBoxList.get(j);
                List<Component> subCompRootBoxList = subBox.getChildren();
                int ksum = (subCompRootBoxList==null)?0:subCompRootBoxList.size();
                for(int k=0;k<ksum;k++){
            		
            		Component subCompRootBox = subCompRootBoxList.get(k);
            		if(subCompRootBox!=null){
            			ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subCompRootBox).getValue(attrExt, subCompRootBox);
            			if(subRetList != null){
                			int msum = subRetList.size();
                			for(int m=0;m<msum;m++){
                				// Tagging every sub-value with the row's group id is the only row
                				// marker left once the wrappers are dropped below.
                				subRetList.get(m).setMgroupId(groupId);
                			}
                			msubRetList.addAll(subRetList);
            			}
                	}
            	}
            }
            attrInst.setSubAttrInsts(msubRetList);
        }
		
		// Callers get only the flattened sub-values of all rows, in row order; the wrapper
		// instances built above are not returned.
		ArrayList<AttrInst> retList2 = new ArrayList<AttrInst>();
		if(retList != null) {
			for(AttrInst tinst: retList) {
				if(tinst.getSubAttrInsts()!= null) {
					retList2.addAll(tinst.getSubAttrInsts());
				}
			}
		}
        return retList2;
    }
	
    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
    	super.signRuleHint(attrExt, comp);
    	
		// Checked only for controls marked as not nullable: if getValue yields no sub-values, one
		// empty ValiVo is returned as the hint; in every other case the result is null.
		if(AttrCompUtil.isCantNull(comp)){
			ArrayList<AttrInst> valList = getValue(attrExt, comp);
			if(valList == null || valList.size() < 1){
            	ValiVo retVo = new ValiVo();
            	ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
            	retVoList.add(retVo);
            	return retVoList;
			}
		}
		return null;
    }

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
    	
    	// Produces one blank instance per sub-template, carrying only its attribute id and java
    	// code, regardless of how many rows are shown.
    	ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        int sum = attrTmpl.getAttrTmplListCount();
        logger.debug("subRowList size:"+sum);
        for(int i=0;i<sum;i++){
        	AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
        	
        	AttrInst attrInst = attrExt.newAttrInst();
        	attrInst.setAttrId(subAttrTmpl.getAttrId());
        	attrInst.setJavaCode(subAttrTmpl.getJavaCode());
            retList.add(attrInst);
        }

		return retList;
	}

	/**
	 * +按钮事件
	 * 
	 * @param attrTmpl-多实例控件模板数据
	 * @param item-最后一个行实例
	 */
	public void doAddLine(AttrExt attrExt, AttrTmpl attrTmpl, Listitem item){

		// The row is used only to find the listbox; the new row is always appended at the end, not
		// after the clicked row.
		Listbox listbox = (Listbox)item.getParent();
		// Limits live on the root Hbox, the listbox's parent, where create stored cp_param1.
		int max = getMinMax(listbox.getParent())[1];
		// With max 5 and five rows the add is refused; getItemCount counts only Listitems, not the
		// Listhead.
		if(max != -1 && listbox.getItemCount() >= max){
			ErrorBox.newInstance().showError(item.getParent(), "实例数量已经达到最大值["+max+"]不能再增加，请确认！");
			return;
		}
		
		Listitem listitem = new Listitem();
		listitem.setWidth("100%");
		// Each new row takes its own group id from attrExt at the time it is added.
		int mgroupId = attrExt.getGroupId();
		listitem.setAttribute("cp_grpid", mgroupId);
		Listcell listcella = new Listcell();
		Listcell listcellb = new Listcell();
		listitem.setParent(listbox);
		listcella.setParent(listitem);
		listcellb.setParent(listitem);
		Toolbarbutton tbtna = new Toolbarbutton();
		tbtna.setLabel("+");
		ComposerUtil.bindComposer(tbtna, "com.obvoria.zk.addition.plus.zul.attr.evt.multi.AddBtnComposer", listcellb);
		Toolbarbutton tbtnb = new Toolbarbutton();
		tbtnb.setLabel("-");
		ComposerUtil.bindComposer(tbtnb, "com.obvoria.zk.addition.plus.zul.attr.evt.multi.DelBtnComposer", listcellb);

		//处理子模板
    	int[] maxxy = getMaxxy(attrExt, attrTmpl);
    	
    	StringBuffer sbuf = new StringBuffer();
    	if(maxxy[0] < 2){
    		sbuf.append("100%");
    	}else{
    		int onew = 100/maxxy[0];
    		sbuf.append(onew);
    		sbuf.append("%");
    		for(int i=1;i<maxxy[0];i++){
    			sbuf.append(",");
    			sbuf.append(onew);
    			sbuf.append("%");
    		}
    	}

    	logger.debug(maxxy[0]+"-"+maxxy[1]);
    	int sum = attrTmpl.getAttrTmplListCount();
    	
    	int line = -1;
    	Hbox hbox = null;
    	logger.debug("hbox");
    	for(int i=0;i<sum;i++){
    		AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
        	if(logger.isDebugEnabled()){
        		logger.debug("x:"+subAttrTmpl.getXAddr()+",y:"+subAttrTmpl.getYAddr()+",widths:"+sbuf.toString());
        	}
   		
    		if(line != subAttrTmpl.getYAddr()){
    			hbox = new Hbox();
    			hbox.setWidth("100%");
    			hbox.setWidths(sbuf.toString());
    			hbox.setParent(listcella);
                logger.debug("hbox");
    	    	if(logger.isDebugEnabled()){
    	    		if(line != -1)
    	    			attrExt.appendInnerComp("</hbox>");
        			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"");
        			attrExt.appendInnerComp(sbuf.toString());
        			attrExt.appendInnerComp("\">");
    	    	}
    			line = subAttrTmpl.getYAddr();
    		}
    		AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, hbox);
    	}
	}

	/**
	 * -按钮事件
	 * 
	 * @param attrTmpl-多实例控件模板数据
	 * @param item-操作行实例
	 */
    public void  doDelLine(AttrExt attrExt, AttrTmpl attrTmpl, Listitem item){
		Listbox listbox = (Listbox)item.getParent();
		// With min 1 and one row left the delete is refused; the check is "<=", while validate
		// uses "<".
		int min = getMinMax(listbox.getParent())[0];
		if(min != -1 && listbox.getItemCount() <= min){
			ErrorBox.newInstance().showError(item.getParent(), "实例数量已经达到最小值["+min+"]不能再删除，请确认！");
			return;
		}
		
		// Even with no minimum set, the last remaining row is never removed, and no message is
		// shown in that case.
		if(listbox.getItemCount()>1){
			listbox.removeChild(item);
		}
    }

    
	/**
	 * 获取+-事件的用户控件根对象
	 * 
	 * @param btn-调用事件的按钮
	 */
    public static Hbox getRootCompByAddOrDelBtn(Component btn){
    	// Goes four parents up from the button. With the button inside a row's second cell this
    	// passes the cell, the row and the listbox, reaching the root Hbox built in create.
    	return (Hbox)btn.getParent().getParent().getParent().getParent();
    }

	/**
	 * 获取+-事件的行实例
	 * 
	 * @param btn-调用事件的按钮
	 */
    public static Listitem getListitemByAddOrDelBtn(Component btn){
    	// Two parents up: the button's cell, then its row.
    	return (Listitem)btn.getParent().getParent();
    }

	/**
	 * 引发多实例控件的用户控件被改变时间，可外发多实例控件被改变时间
	 * 
	 * @param rootComp-用户控件根对象
	 */
    public static void fireChangeVal(Component rootComp){
    	// The event goes to the listbox, the root's first child, and Events.sendEvent delivers it
    	// synchronously.
    	Events.sendEvent("onChangeVal", rootComp.getFirstChild(), null);
    }
    
	/**
	 * 获取多实例控件中用户控件的ATTR_ID
	 * 
	 * @param rootComp-用户控件根对象
	 */
    public static List<Long> getSubCompAttrIds(Component rootComp){
    	//每个实例控件应该有的唯一子控件数据（模板同时包含多行实例，唯一）
        Listbox listbox = (Listbox)rootComp.getFirstChild();
        List<Listitem> listitemList = listbox.getItems();
        Listitem firstListitem = listitemList.get(0);
        // Only the first control of the first Hbox in the first row is inspected, so the returned
        // list always has exactly one id.
        Component subRoot = firstListitem.getFirstChild().getFirstChild().getFirstChild();
 	    long theSubAttrId  = NumUtils.toLong(subRoot.getAttribute("cp_attrid")+"");

 	    ArrayList<Long> subAttrIds = new ArrayList<Long>();
 	    subAttrIds.add(theSubAttrId);
 	    
 	    
 	    return subAttrIds;
    }

	/**
	 * 验证实例数目
	 * 
	 * @param rootComp-用户控件根对象
	 */
    @Override
    public List<RetVO> validate(AttrExt ext,Component rootComp) {
    	//每个实例控件应该有的唯一子控件数据（模板同时包含多行实例，唯一）
        Listbox listbox = (Listbox)rootComp.getFirstChild();
        List<Listitem> listitemList = listbox.getItems();
        
        // l is the listbox that rootComp's first child already gives; the minimum is read from
        // rootComp's cp_param1.
        Listbox l = (Listbox)listitemList.get(0).getParent();
        int min = getMinMax(rootComp)[0];
        // With min 2 and one row this returns an error list; the level string is also appended to
        // the message text.
        if(min != -1 && l.getItemCount() < min){
        	String level = "error";
        	String message = "实例数量小于最小值["+min+"]，请确认！" + level;
        	return AttrCompUtil.getRetVoList(level, message, rootComp);
        }
        // Null means the row count passes, including when no minimum is set.
        return null;
    }
}
