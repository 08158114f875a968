package com.obvoria.zk.addition.plus.utils.zul;

import java.util.List;

import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;

/**
 * ZUL Listbox 操作的相关静态方法
 */
public final class ListboxUtils {

	private ListboxUtils() {
	}

	/**
	 * Removes the items and keeps the head.
	 */
	public static void clearListbox(Listbox listbox) {
		if (listbox != null) {
			listbox.getItems().clear();
		}
	}

	/**
	 * One item per string, its label and value the string.
	 */
	public static void render(Listbox listbox, List<String> list) {
		clearListbox(listbox);
		for (String str : list) {
			Listitem item = new Listitem(str, str);
			item.setParent(listbox);
		}
	}
}
