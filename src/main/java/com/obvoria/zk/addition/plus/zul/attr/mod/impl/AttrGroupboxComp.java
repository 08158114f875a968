/*
 * Builds a group-box extended attribute: a GroupPanel from the adapter, captioned with the
 * template name, holding a Div into which the component of each sub-template is created through
 * the factory. Every other method finds that Div as the panel's last child and hands each child
 * component to the implementation the factory picks for it. Methods that return lists join the
 * children's results in child order. The class keeps no per-component fields, so one shared
 * instance serves all group boxes. `create` must run first, because the other methods depend on
 * the Div it appends and on the `cp_attrtmpl` attribute it stores.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;
import com.obvoria.zk.addition.plus.zul.panel.GroupPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * 描述：扩展属性当中的分组框属性，对应的组件
 */
@SuppressWarnings("all")
public final class AttrGroupboxComp extends AttrBaseComp {
	
	//实例化
	private  static AttrGroupboxComp inst = new AttrGroupboxComp();
	//获取日志声明
	private static Logger logger = Logger.getLogger(AttrGroupboxComp.class);
	
	/**
	 * The constructor is private, so `instance()` is the only way to get the object; any per-box
	 * state has to live in component attributes.
	 */
	private AttrGroupboxComp(){
		
	}
	
	//获取实例
	public static AttrGroupboxComp instance(){
		return inst ;
	}
	/**
	 * 方法说明：创建组件
	 * @param attrTmpl:属性模板
	 * @param comp:要添加扩展属性类组件的父组件
	 */
	@Override
	public void create(AttrExt attrExt,AttrTmpl attrTmpl,Component comp){
		//调用父类同名方法
		super.create(attrExt,attrTmpl, comp);
		//以下封装扩展属性组件
		GroupPanel groupbox = (GroupPanel) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),attrTmpl,attrTmpl.getParam2(),null,null,comp);
		// DefaultAttrAda leaves the panel unattached (the Append/Optional adapters attach it).
		groupbox.setParent(comp);
		// These attributes travel with the panel; `reCreateSub` reads `cp_attrtmpl` back and
		// throws if it is absent.
		groupbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
		groupbox.setAttribute("cp_attrid",Long.valueOf(attrTmpl.getAttrId()));
		groupbox.setAttribute("cp_attrtmpl", attrTmpl);

		//设置宽度
		groupbox.setWidth("100%");

		//设置caption
		Label caption=(Label) groupbox.getFirstChild().getFirstChild().getFirstChild();
		// The caption is reached three levels down the panel's first child, so this depends on
		// GroupPanel's internal layout; a different shape fails with a ClassCastException or a
		// NullPointerException.
		caption.setValue(attrTmpl.getName());
		//main div
		Div div=new Div();
		// The Div is appended after the panel's existing children, so it becomes the last child
		// that every other method fetches with getLastChild as the container of sub-attributes.
		div.setParent(groupbox);
		//判断是否加入界面标记
		if(logger.isDebugEnabled()){
			// The debug markup opens the tag here; sub-attributes append their own markup in
			// between, and the tag is closed after the loop.
			attrExt.appendInnerComp("<groupbox>");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
		}
		//判断是否有子属性
		if(attrTmpl.getAttrTmplList()!= null){
			// Sub-components are created in list order under the Div, and a nested group box
			// recurses the same way, so child order matches template order.
			for(AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()){
				//创建扩展属性
	            AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt,subAttrTmpl,div);
			} //end for
		}//end if
		//判断是否加入界面标记
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("</groupbox>");
		}
		/**创建后置处理语句*/
		super.afterCreate(attrExt,attrTmpl, comp);
	} 
	
	
	/**
	 * 方法说明：给扩展属性组件填充内容
	 * @param comp：要填充的界面子组件根节点
	 * @param attrInstList：要填充的扩展属性列表
	 */
	@Override
	public void setValue(AttrExt attrExt,Component comp,List<AttrInst> attrInstList,Map<String, Integer> attrViewMap){
		/**设置值之前操作*/
		super.setValue(attrExt,comp, attrInstList,attrViewMap);
		
		//填充子属性内容
		Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
		List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
		if(subCompRootList != null)
		{
			// The full instance list is passed unchanged to every child, and each child picks out
			// the entries that belong to it.
			for(Component subRootComp : subCompRootList){
				AttrCompFactory.getInstByComponent(subRootComp).setValue(attrExt,subRootComp, attrInstList,attrViewMap);
			} //end for
		}
		return ;
	} 

	/**
	 * 方法说明：给扩展属性组件填充内容 实现功能是初始化页面信息 设置扩展属性中需要删除的删除状态
	 * 
	 * @param comp
	 *            ：要填充的界面子组件根节点
	 * @param attrInstList
	 *            ：要填充的扩展属性列表
	 */
	@Override
	public void setRemovedValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		/** 设置值之前操作 */
		super.setRemovedValue(attrExt, comp, attrInstList);

		// 填充子属性内容
		Component compGroupboxDivchild = comp.getLastChild();

		// 获取根节点下所有子组件
		List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		// 判断是否有数据
		if (subCompRootList != null) {
			// Removal state is pushed down to each child in the same way, again with the full
			// list.
			for (Component subRootComp : subCompRootList) {
				AttrCompFactory.getInstByComponent(subRootComp).setRemovedValue(
						attrExt, subRootComp, attrInstList);
			} // end for
		}
		return;
	}

	/**
	 * @param attrExt
	 * @param comp
	 * @param attrInstList
	 */
	@Override
	public void setDisabledValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		/** 设置值之前操作 */
		super.setDisabledValue(attrExt, comp, attrInstList);

		// 填充子属性内容
		Component compGroupboxDivchild = comp.getLastChild();

		// 获取根节点下所有子组件
		List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		// 判断是否有数据
		if (subCompRootList != null) {
			// Each child applies the disabled state itself from the same full list.
			for (Component subRootComp : subCompRootList) {
				AttrCompFactory.getInstByComponent(subRootComp)
						.setDisabledValue(attrExt, subRootComp, attrInstList);
			} // end for
		}
		return;
	}
	
	/**
	 * 方法说明：根据组件返回扩展属性的内容
	 * @param comp：要返回的界面子组件根节点
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp){
		/**取值之前操作*/
		super.getValue(attrExt,comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

		
	    //获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        // Results are appended in child order, and null results are skipped, so an empty group
	        // yields an empty list rather than null; children returning [a] and null give [a].
	        for(Component subRootComp : subCompRootList){
	        	ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subRootComp).getValue(attrExt,subRootComp);
	            //判断是否有数据
	        	if(subRetList != null){
	        		retList.addAll(subRetList);
	        	}
			} //end for
		}
		return retList;
	} 

	/**
	 * 方法说明：获得赋null值的对象
	 * @param comp：要返回的界面子组件根节点
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,Component comp){
		/**取值之前操作*/
		super.getValue(attrExt,comp);
		
		// The null-value list is built by joining what each child returns for its own component.
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        for(Component subRootComp : subCompRootList){
	        	ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(subRootComp).getNullValue(attrExt,subRootComp);
	            //判断是否有数据
	        	if(subRetList != null){
	        		retList.addAll(subRetList);
	        	}
			} //end for
		}
		return retList;
	} 
	
	/**
	 * 方法说明：获得赋null值的对象，此时没有组件对象
	 * @param attrTmpl :扩展属性组
	 * @return : List  目前值都是为NULL
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,AttrTmpl attrTmpl) {
		super.getNullValue(attrExt,attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// One bare instance is made per direct sub-template, with only the id and java code set;
		// nested templates are not expanded, so three sub-templates give exactly three entries.
		int sum = attrTmpl.getAttrTmplListCount();
		logger.debug("subRowList size:" + sum);
		for(int i = 0; i < sum; i++){
			AttrTmpl subAttrTmpl = attrTmpl
					.getAttrTmplList(i);
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(subAttrTmpl.getAttrId());
			attrInst.setJavaCode(subAttrTmpl.getJavaCode());
			retList.add(attrInst);
		}
		return retList;
	}
	
	/**
	 * 方法说明：后台检测规则，对扩展属性进行规则检测，返回不合法的扩展属性列表
	 * @param comp：要返回的界面子组件根节点
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt,Component comp){
		//调用基类的处理
		super.signRuleHint(attrExt,comp);
		
		ArrayList<ValiVo> retList = new ArrayList<ValiVo>();
		
		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        // Validation hints from all children are merged; when no child reports a problem, the
	        // result is an empty list.
	        for(Component subRootComp : subCompRootList){
	        	ArrayList<ValiVo> subRetList = AttrCompFactory.getInstByComponent(subRootComp).signRuleHint(attrExt,subRootComp);
	            //判断是否有数据
	        	if(subRetList != null){
	        		retList.addAll(subRetList);
	        	}
			} //end for
		}
		return retList;
	}
	
	/**
	 * 方法说明：清除组件的内容
	 * 
	 */
	@Override
	public void clean(AttrExt attrExt,Component comp){
		
		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        for(Component subCompRootBox : subCompRootList)
	        {
	        	// Null entries in the child list are skipped before the factory is asked for an
	        	// implementation.
	        	if(subCompRootBox!=null)
	        		AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt,subCompRootBox);
	        }
	    }
		return ;
	}
	
	
	/**
	 * 方法说明：重新创建子组件
	 * @param attrTmpl:属性模板
	 * @param newSubAttrTmplList:新的子属性模板列表
	 * @param comp:分组框组件
	 */
	@Override
	public void reCreateSub(final AttrExt attrExt,AttrTmpl attrTmpl,List<AttrTmpl> newSubAttrTmplList,Component comp){
		//调用父类同名方法
		super.reCreateSub(attrExt,attrTmpl,newSubAttrTmplList, comp);

		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    int sum = subCompRootList==null? 0: subCompRootList.size();

	    // The existing sub-components are removed before the template check below, so the Div is
	    // already empty when that check throws.
	    if(sum > 0){
	    	compGroupboxDivchild.getChildren().clear();
	    }
		//判断是否有模板定义
	    AttrTmpl theThisTmpl = (AttrTmpl) comp.getAttribute("cp_attrtmpl");
	    
	    // Only a panel built by `create`, which stored `cp_attrtmpl`, can be rebuilt; any other
	    // component causes an RtManagerException.
	    if(theThisTmpl == null){
	    	throw new RtManagerException("无法查找到该控件对于模板根节点定义",this.getClass(),"reCreateSub","getEqualTmplNull");
	    }
	    //重新创建元素
		((Div)compGroupboxDivchild).setWidth("100%");
			if(newSubAttrTmplList != null)
				{
					// The new sub-components go into the same Div, so the other methods see them
					// at once; a null list leaves the group empty.
					for(AttrTmpl subAttrTmpl : newSubAttrTmplList){
						//创建扩展属性
			            AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt,subAttrTmpl,compGroupboxDivchild);

					}
				}
	}

	/**
	 * 方法说明：给扩展属性组件设置是否禁用
	 */
	@Override
	public void setDisabled(AttrExt attrExt,Component comp,boolean tflag){
		//调用父类同名方法
		super.setDisabled(attrExt,comp,tflag);

		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null){
	        // The flag is passed to every non-null child, so a nested group box disables its own
	        // children in turn.
	        for(Component subCompRootBox : subCompRootList){
	        	if(subCompRootBox!=null)
	        		AttrCompFactory.getInstByComponent(subCompRootBox).setDisabled(attrExt,subCompRootBox,tflag);
	        }
	    }
		return ;
	} 

	/**
	 * 方法说明：扩展属性组件执行监听器
	 * 		组件可以重载该方法，但必须先调用父类该方法
	 * @param comp:要执行的组件
	 * @param attrExecListener：执行监听器
	 */
	@Override
	public void exec(AttrExt attrExt,Component comp,AttrExecListener attrExecListener){
		//调用父类的处理方法
		super.exec(attrExt,comp,attrExecListener);
		//判断是否无监听器
		if(attrExecListener == null){
			// Without a listener, super.exec still runs, but no children are visited.
			return ;
		}
		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        for(Component subRootComp : subCompRootList){
	        	// Each child is first handled recursively and only then reported to the listener,
	        	// so events for grandchildren fire before the event for their parent child.
	        	AttrCompFactory.getInstByComponent(subRootComp).exec(attrExt,subRootComp,attrExecListener);
	        	attrExecListener.onEvent(subRootComp,attrExt);
			} //end for
		}
		return ;
	} 

	@Override
	public java.util.List<com.obvoria.zk.addition.commons.common.utils.vo.RetVO> validate(
			AttrExt attrExt, Component comp) {
		// RetVO results from all children are merged in child order, and null results are skipped.
		List<com.obvoria.zk.addition.commons.common.utils.vo.RetVO> retList = new java.util.ArrayList<com.obvoria.zk.addition.commons.common.utils.vo.RetVO>();
		
		//获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        for(Component subRootComp : subCompRootList){
	        	List<com.obvoria.zk.addition.commons.common.utils.vo.RetVO> subRetList = AttrCompFactory.getInstByComponent(subRootComp).validate(attrExt,subRootComp);
	            //判断是否有数据
	        	if(subRetList != null){
	        		retList.addAll(subRetList);
	        	}
			} //end for
		}
		return retList;
	}
	
	
	/**
	 * 
	 * 方法说明：刷新按钮上面的文字信息
	 * @param attrExt 扩展属性支持类
	 * @param comp 要操作的组件
	 * @param attrInstList:要填充的扩展属性列表
	 */
	@Override
	public void refreshButtonText(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList) {
		/**取值之前操作*/
		super.getValue(attrExt,comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
	    //获取子属性容器
	    Component compGroupboxDivchild = comp.getLastChild();
		
		//获取根节点下所有子组件
	    List<Component> subCompRootList = compGroupboxDivchild.getChildren();
		//判断是否有数据
	    if(subCompRootList != null)
	    {
	        // Each child refreshes its own button text from the full instance list.
	        for(Component subRootComp : subCompRootList){
	        	AttrCompFactory.getInstByComponent(subRootComp).refreshButtonText(attrExt,subRootComp,attrInstList);
			} //end for
		}
		return ;
	} 	

} //end class define
