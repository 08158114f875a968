package com.obvoria.zk.addition.plus.utils;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.util.DesktopRecycle;

public abstract class MyRecycle implements DesktopRecycle {

	/**
	 * Caches only desktops whose URI contains region; desktop and duplicateCount are unused.
	 */
	protected boolean shallCache(Desktop desktop, String uri, int duplicateCount) {
		
		boolean cache = false;
			if(!cache)
				cache = uri.indexOf("region")>=0;
		return cache;
	}

	protected boolean shallReuse(Desktop desktop, String uri, int interval) {
		// Reuse needs an interval of at least 300 (5*60).
		return interval >= 5*60;
	}
}
