/*
 * ZK UI factory that creates a component and sets its id before attaching it, then runs
 * beforeCompose and applies all properties. For a Window, the raw id is kept in the "_CRM2ID_"
 * attribute instead, and GrinderIdGenerator reads that attribute when it builds uuids.
 */
package com.obvoria.zk.addition.plus.ui.id;

import java.util.Iterator;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.ext.BeforeCompose;
import org.zkoss.zk.ui.http.SerializableUiFactory;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zk.ui.metainfo.Property;
import org.zkoss.zul.Window;

public class CrmUiFactory extends SerializableUiFactory {
	public Component newComponent(Page page, Component parent, ComponentInfo compInfo, Component insertBefore) {
		Component comp = compInfo.newInstance(page, parent);
		List list = compInfo.getProperties();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Property p = (Property) it.next();
			if (!"id".equals(p.getName()))
				continue;
			if (comp instanceof Window)
				((Window) comp).setAttribute("_CRM2ID_", p.getRawValue());
			else
				p.assign(comp);
			break;
		}
		// Attaching happens after the id step, so the id or the attribute is already present when
		// the component joins the page.
		if (parent != null)
			parent.insertBefore(comp, insertBefore);
		else
			comp.setPage(page);
		if (comp instanceof BeforeCompose)
			((BeforeCompose) comp).beforeCompose();
		compInfo.applyProperties(comp);
		return comp;
	}
}
