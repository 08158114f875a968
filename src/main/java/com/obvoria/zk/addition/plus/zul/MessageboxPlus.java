/*
 * Shows a ZK Messagebox with extra template arguments: it turns a button bit mask into the Button
 * array that the base show expects and returns the id of the chosen button, or 0 if there is none.
 */
package com.obvoria.zk.addition.plus.zul;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Messagebox;

/**
 * A Messagebox whose template also gets moreMessage and the entries of idsMap as arguments.
 */
public class MessageboxPlus extends Messagebox {

	private static final long serialVersionUID = 1L;

	public static int show(String message, String title, int buttons, String icon, String moreMessage, Map idsMap,
			EventListener listener) throws InterruptedException {
		List<Button> btns = new ArrayList<Button>();
		for (Button btn : Button.values()) {
			// Each Button id is a bit flag, so a mask of OK | CANCEL picks both, in enum order.
			if ((buttons & btn.id) != 0) {
				btns.add(btn);
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		if (idsMap != null) {
			params.putAll(idsMap);
		}
		// Put after idsMap, so it replaces any moreMessage key there.
		params.put("moreMessage", moreMessage);
		Button result = show(message, title, btns.toArray(new Button[btns.size()]), null, icon, null, listener, params);
		return result == null ? 0 : result.id;
	}
}
