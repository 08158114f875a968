package com.obvoria.zk.addition.plus.zul.combox;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

/**继承实现getComboItems()，返回的每一项都需实现BaseItemNode
 */
public abstract class ComboboxExt extends Combobox {

	private static final long serialVersionUID = 134237781043072872L;
	private static Logger logger = Logger.getLogger(ComboboxExt.class);
	private String dataFrom=null;

	/**
	 * Fills the combobox from getComboItems() when the component is created.
	 */
	public void onCreate() {
		logger.debug("ComboboxExt onCreatre");
		List<Comboitem> items = getComboItems();
		bind(items);
		logger.debug("ComboboxExt bind");
	}
	/**
	 * Elements returned here must implement BaseItemNode, even though the list is typed as
	 * Comboitem. Not getItems(): ZK reads the combobox's own items through that.
	 */
	public abstract List<Comboitem> getComboItems();

	/**
	 * Builds every new item before appending any. Items are appended, never replaced, so calling
	 * bind twice duplicates the entries. An element without BaseItemNode throws
	 * ClassCastException.
	 */
	public void bind(List<Comboitem> items) {
		logger.debug(items.size());
		List<Comboitem> itemList = new ArrayList<Comboitem>();
		for (int i = 0; i < items.size(); i++) {
			Comboitem item = new Comboitem();
			BaseItemNode node = (BaseItemNode) items.get(i);
			item.setValue(node.getId());
			item.setLabel(node.getName());
			itemList.add(item);
		}
		for (int i = 0; i < itemList.size(); i++) {
			this.appendChild(itemList.get(i));
		}
	}
	public String getDataFrom() {
		return dataFrom;
	}
	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}


}
