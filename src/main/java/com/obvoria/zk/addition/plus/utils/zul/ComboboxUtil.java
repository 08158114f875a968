/*
 * Static helpers that fill a ZK Combobox and select an entry in it. setOrCreateValue selects the
 * child whose value equals a given value and appends a new item when none does. The two render
 * methods clear the box and rebuild its items from beans or from strings.
 */
package com.obvoria.zk.addition.plus.utils.zul;

import com.obvoria.zk.addition.commons.common.utils.obj.BeanUtilsExtend;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

/**
 * ZUL Combobox 操作的相关静态方法
 * 
 *
 */
public final class ComboboxUtil {
	
	public static final String LABEL_ALL="全部";
	
	private ComboboxUtil() {

	}
	
	/**
	 * 根据value来循环遍历combox实现选中 和 无匹配项创建一个item并选中 功能
	 * @param cbox comobox组件对象
	 * @param val 下拉列表项的值
	 * @param label 下拉列表项的显示标签
	 */
	public static void setOrCreateValue(Combobox cbox, Object val, String label) {
		if (cbox == null || val == null) {
			return;
		}
		// Every child is cast to Comboitem, so the box must hold only Comboitems; items with a
		// null value never match, and the first equal value wins.
		List<Component> clist = cbox.getChildren();
		boolean flag = true;
		for (Component citem : clist) {
			if (((Comboitem) citem).getValue() != null && val.equals(((Comboitem) citem).getValue())) {
				cbox.setSelectedItem((Comboitem) citem);
				flag = false;
				break;
			}
		}
		// When nothing matched, a new item carrying val and label is appended and selected, so a
		// later call with the same val finds it rather than adding another.
		if (flag) {// 创建item，并选择
			Comboitem cbItem = new Comboitem();
			cbItem.setLabel(label);
			cbItem.setValue(val);
			cbItem.setParent(cbox);
			cbox.setSelectedItem(cbItem);
		}
	}

	/**
	 * objs映射到combobox进行呈现<br> 
	 *  名词解释------<br>
	 *  对象属性的值 => label显示
	 * @param cbox : combobox组件对象
	 * @param objs : 其中一个转换成String的属性作为label显示
	 * @param labelPropName : bean的哪一个属性作为label显示。
	 * @param addfirstitem （是否追加一个首选项）是否会在第一个位置上添加一个显示addfirstlabel值的item
	 * @param addfirstlabel (首个选择项的标签) 当addfirstitem=true时生效，用来设定首选项的显示。除了label=addfristlabel,没有额外的值追加入value属性
	 */
	public static void render(Combobox cbox, List objs,String labelPropName,boolean addfirstitem,String addfirstlabel) {
		// Old items are cleared even when objs is null, so a null list leaves the box empty.
		if (cbox!= null && cbox.getItems()!=null && cbox.getItems().size()>0) {
			cbox.getItems().clear();
		}
		if (cbox == null || objs == null) {
			return;
		}
		if(addfirstitem){
			new Comboitem(addfirstlabel==null?"":addfirstlabel).setParent(cbox);
		}
		for (Object obj : objs) {
			String lab = BeanUtilsExtend.getAttr(obj, labelPropName)+"";
			Comboitem item = new Comboitem(lab);
			item.setValue(obj);
			item.setParent(cbox);
		}
		// If nothing is selected yet, index 0 is chosen: the first-position item when addfirstitem
		// is true, otherwise the first bean.
		if(!(cbox.getItems().size()==0)){
			if(cbox.getSelectedItem()==null){
				cbox.setSelectedIndex(0);
			}
		}
		

	}
	/**
	 * objs映射到combobox进行呈现<br> 
	 *  名词解释------<br>
	 *  对象属性的值 => label显示
	 * @param cbox : combobox组件对象
	 * @param slist : String元素的集合
	 */
	public static void render(Combobox cbox, List<String> slist) {
		if (cbox!= null && cbox.getItems()!=null && cbox.getItems().size()>0) {
			cbox.getItems().clear();
		}
		if (slist!= null&& slist.size()>0) {
			for (String str : slist) {
				Comboitem item = new Comboitem(str);
				item.setValue(str);
				item.setParent(cbox);
			}
		}
		

	}

}
