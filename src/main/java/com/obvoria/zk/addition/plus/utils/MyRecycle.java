/*
 * Implements ZK's desktop recycling hooks. beforeRemove keeps a desktop that shallCache accepts in
 * a per-session map keyed by request path and stamps it with the time it was cached. beforeService
 * looks up the path, checks the desktop is alive, computes the seconds since caching and lets
 * shallReuse decide. A reused desktop leaves the map, and each path holds at most one desktop.
 */
package com.obvoria.zk.addition.plus.utils;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.util.DesktopRecycle;

/**
 * Keeps a desktop that shallCache picks instead of removing it, in its session by request path,
 * and hands it back to a later request for that path when shallReuse allows.
 */
public class MyRecycle implements DesktopRecycle {

	private static final String ATTR_CACHE = "MyRecycle.desktops";

	private static final String ATTR_CACHED_AT = "MyRecycle.cachedAt";

	/**
	 * Returning true tells ZK the desktop is kept; cause is handed to shallCache as
	 * duplicateCount.
	 */
	public boolean beforeRemove(Execution exec, Desktop desktop, int cause) {
		String uri = desktop.getRequestPath();
		if (!shallCache(desktop, uri, cause)) {
			return false;
		}
		desktop.setAttribute(ATTR_CACHED_AT, System.currentTimeMillis());
		// Replaces any desktop already cached for the same path.
		getCache(desktop.getSession()).put(uri, desktop);
		return true;
	}

	public void afterRemove(Session session, Desktop desktop) {
	}

	public Desktop beforeService(Execution exec, String uri) {
		Map<String, Desktop> cache = getCache(exec.getSession());
		Desktop desktop = cache.get(uri);
		// Returning null lets ZK serve the request with a new desktop.
		if (desktop == null || !desktop.isAlive()) {
			return null;
		}
		// beforeRemove sets this attribute on every desktop it caches.
		long cachedAt = (Long) desktop.getAttribute(ATTR_CACHED_AT);
		// Elapsed milliseconds become whole seconds: 400000 ms gives 400, which is reused; 120000
		// ms gives 120, which returns null and leaves the desktop cached.
		if (!shallReuse(desktop, uri, (int) ((System.currentTimeMillis() - cachedAt) / 1000))) {
			return null;
		}
		// Removed so a cached desktop serves only one later request until it is cached again.
		cache.remove(uri);
		return desktop;
	}

	public void afterService(Desktop desktop) {
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, Desktop> getCache(Session session) {
		Map<String, Desktop> cache = (Map<String, Desktop>) session.getAttribute(ATTR_CACHE);
		if (cache == null) {
			cache = new HashMap<String, Desktop>();
			session.setAttribute(ATTR_CACHE, cache);
		}
		return cache;
	}

	protected boolean shallCache(Desktop desktop, String uri, int duplicateCount) {
		
		// Caches only desktops whose request path contains region; the cause value is not
		// consulted.
		boolean cache = false;
			if(!cache)
				cache = uri.indexOf("region")>=0;
		return cache;
	}

	protected boolean shallReuse(Desktop desktop, String uri, int interval) {
		// 5*60 = 300 seconds, so only desktops cached for at least five minutes are reused.
		return interval >= 5*60;
	}
}
