package com.obvoria.zk.addition.plus.ui.id;

import org.zkoss.zk.ui.Component;

/**
 * Gives a component a readable uuid built from an id: the id is parked in _CRM2ID_, where
 * GrinderIdGenerator reads it when it makes the component's uuid ("__ID__..." with "_ADD_n" where
 * the desktop already uses it).
 */
public class ZKRebuildUuid {

	private ZKRebuildUuid() {
	}

	public static void rebuildUuidById(Component comp, String id) {
		comp.setAttribute("_CRM2ID_", id);
	}
}
