/*
 * Holder describing a page element for data binding; its map is private and toString gives
 * Object's default form.
 */
package com.obvoria.zk.addition.plus.databind;

import java.util.HashMap;

/**
 * @Fule:可以用来描述页面上的一个的元素，在数据绑定的时候有用<br>
 * <br>
 *                 从另一个角度来看，此bean也是一个cond
 */
public class CompBeanSpec {
	private HashMap<Object,Object> compMap=new HashMap<Object,Object>();
	public CompBeanSpec(){
		
	}
	@Override
	public String toString(){
		
		return super.toString();
	}
}
