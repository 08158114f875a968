/*
 * Servlet and ZK id generator that builds readable desktop ids, page uuids and component uuids
 * from the request URI. doGet keeps the response in a thread-local, so nextPageUuid and
 * nextDesktopId can add headers when they run on the same thread. nextPageUuid makes the cleaned
 * URI the page uuid and seeds a counter for that URI on the desktop. nextComponentUuid uses that
 * counter for components without an id, and ancestor ids for components that have one.
 */
package com.obvoria.zk.addition.plus.ui.id;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.zkoss.web.fn.ServletFns;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.http.DHtmlLayoutServlet;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zk.ui.sys.DesktopCache;
import org.zkoss.zk.ui.sys.IdGenerator;
import org.zkoss.zk.ui.sys.WebAppCtrl;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Style;

/**
 * 
 * 修改之处：<br>
 * 1.为每个page生成一个带有访问名称的URIID <br>
 * 2.如果一个Component具有完整的Id,例如A_B_C_d,在整个页面中也是唯一的<br>
 * 3.增加Listitem的计数
 *         
 */
public class GrinderIdGenerator extends DHtmlLayoutServlet implements IdGenerator {
	
	private static final String SESSION_DESKTOP_COUNT = "SESSION_DESKTOP_COUNT";
	private static final String COMMON_DESKTOP_PART = "COMMON_DESKTOP_PART";
	/**
	 * Process-wide counter: it gives each session its shared desktop id part, or gives a whole
	 * desktop number when there is no session.
	 */
	private static AtomicInteger _desktop = new AtomicInteger();
	private static  ThreadLocal _page = new ThreadLocal();
	/**
	 * Set by doGet, then read by nextPageUuid and nextDesktopId, so those methods rely on doGet
	 * having run on this thread.
	 */
	private static  ThreadLocal _response = new ThreadLocal();
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		_response.set(response);
		super.doGet(request, response);
	}

	/**
	 * Drops every character except letters, digits and underscore, so "/app/main.zul" becomes
	 * "appmainzul".
	 */
	protected String removeChars(String input){
		Pattern pattern = Pattern.compile("[^0-9a-zA-Z_]");
		Matcher matcher = pattern.matcher(input);
		return matcher.replaceAll("");
	}
	/**
	 * 拼接最近两个带id的上级组件的id，以"_"结尾
	 */
	public String getIdPartFromParent(Component component){
		StringBuffer result = new StringBuffer();
		// Ancestors without an id are skipped and not counted. For a field in an unnamed div
		// inside form "f" inside window "w", the result is "f_w_", nearest first.
		int index=2;
		Component c = component;
		while(c.getParent()!=null && !(c.getParent() instanceof Page)){
			if(!StrUtil.isNullOrEmpty(c.getParent().getId())){
				result.append(c.getParent().getId());
				result.append("_");
				index--;
			}
			if(index==0){
				break;
			}
			c = c.getParent();
		}
		return result.toString();
	}
	
	public String nextComponentUuid(Desktop desktop, Component component) {
		// Prefers the page uuid, which nextPageUuid sets to the cleaned URI. A component not yet
		// on a page uses the desktop's first page request URI instead, so the desktop must already
		// hold a page.
		String pageURI= "";
		//根据webapp名称，生成页面特定名称的方式：
		if(component.getPage()!=null && component.getPage().getUuid()!=null){
			pageURI = component.getPage().getUuid();
		}else{
			Page page = (Page) desktop.getPages().toArray()[0];
			HttpServletRequest hsr = (HttpServletRequest) page.getDesktop().getExecution().getNativeRequest();
			pageURI = hsr.getRequestURI();
			pageURI = removeChars(pageURI);
		}
		String componentId = component.getId();
		String compid = null;
		if (StrUtil.isNullOrEmpty(componentId)) {
			String attrValue = (String) component.getAttribute("_CRM2ID_");// 有可能是组件名动态生成了component
			if (!StrUtil.isNullOrEmpty(attrValue)) {
				componentId = attrValue;
				// Removed after use, so the attribute feeds only one uuid.
				component.removeAttribute("_CRM2ID_");
			}
			if (component instanceof Listitem && StrUtil.isNullOrEmpty(componentId) && component.getParent() != null) {
				componentId = component.getParent().getId() + "_li";
			}
			if(component instanceof Style && StrUtil.isNullOrEmpty(componentId)){
				componentId = "style";
			}
		}
		if (componentId == null || "".equals(componentId)) {
			// Auto ids count per page URI on the desktop: with URI "appmainzul" and count 3, a
			// Button gets "_AUTO_appmainzul_Button_3" and the count becomes 4.
			String crmPageURI = "CRM_2_" + pageURI;
			Long pageURICount = (Long) desktop.getAttribute(crmPageURI);
			if (pageURICount == null) {
				pageURICount = 0L;
			}
			String clsName = component.getClass().getSimpleName();
			compid = "_AUTO_" + pageURI + "_" + clsName + "_" + pageURICount;
			pageURICount = pageURICount + 1;
			desktop.setAttribute(crmPageURI, pageURICount);
		} else {
			// A Textbox with id "name" under named ancestors "f" then "w" gets
			// "__ID__appmainzul_Textboxf_w__name". If that uuid is taken, "_ADD_0", "_ADD_1" and
			// so on are appended in turn until one is free.
			compid = "__ID__" + pageURI +"_" + component.getClass().getSimpleName()+getIdPartFromParent(component) + "_" + componentId;
			int index=0;
			String calcCompid=compid;
			while(desktop.getComponentByUuidIfAny(calcCompid)!=null){
				calcCompid = compid + "_ADD_"+index;
				index++;
			}
			compid = calcCompid;
		}
		return compid;
	}

	public String nextPageUuid(Page page) {
		HttpServletRequest hsr = (HttpServletRequest) page.getDesktop().getExecution().getNativeRequest();
		_page.set(new AtomicInteger());
		String result =hsr.getRequestURI();
		result=removeChars(result);
		if (page.getDesktop() != null && page.getDesktop().getAttribute("CRM_2_" + result) == null){
			// Starts the auto-id counter that nextComponentUuid reads for this page URI, unless
			// another page of the desktop already counts under it.
			page.getDesktop().setAttribute("CRM_2_" + result, 0L);
		}
		// encodeURL can throw ServletException; it is only printed, so the page uuid is still
		// returned.
		try {
			HttpServletResponse response = (HttpServletResponse) _response.get();
			if(!response.containsHeader("JsPath")){//仅能执行一次
				response.addHeader("JsPath", ServletFns.encodeURL("~./js/zul.lang.wpd"));
				response.addHeader("PngPath", ServletFns.encodeURL("~./zul/img/tab/tabs-v-bg.png"));
			}
		} catch (ServletException e) {
			e.printStackTrace();
		}
		 
		return result;
	}

	/**
	 * Returns dtid itself if no desktop uses it; otherwise it tries dtid plus "_ADD_0", "_ADD_1"
	 * and so on until one is free.
	 */
	public String getDtid(DesktopCache desktopCache, String dtid) {
		int index = 0;
		String result = dtid;
		while (desktopCache.getDesktopIfAny(result) != null) {
			result = dtid + "_ADD_" + index;
			index++;
		}
		return result;
	}

	public String nextDesktopId(Desktop desktop) {
		String dtid=null;
		String commonPart="";
		HttpServletResponse response = ((HttpServletResponse) _response.get());
		if (Sessions.getCurrent() != null && Sessions.getCurrent().getNativeSession() != null) {
			HttpSession session = (HttpSession) (Sessions.getCurrent().getNativeSession());
			// Every desktop of one HTTP session shares the first counter value that session drew.
			// With part "5" and URI "appmainzul", the id is "Desktop_5_Desktopappmainzul" before
			// getDtid makes it unique.
			commonPart = (String) session.getAttribute(COMMON_DESKTOP_PART);
			if (commonPart == null) {
				commonPart = "" + _desktop.getAndIncrement();
				session.setAttribute(COMMON_DESKTOP_PART, commonPart);
			}
			
			HttpServletRequest hsr = (HttpServletRequest) desktop.getExecution().getNativeRequest();
			String uri = hsr.getRequestURI();
			uri=removeChars(uri);
			dtid = "Desktop_" + commonPart + "_Desktop" + uri;
			WebAppCtrl webapp = (WebAppCtrl) desktop.getWebApp();
			DesktopCache desktopCache = webapp.getDesktopCache(desktop.getSession());
			dtid = getDtid(desktopCache, dtid);
			
			// The header is named by the cleaned URI and carries the desktop id between copies of
			// that URI.
			response.addHeader(uri, "__"+uri+"__"+dtid+"__"+uri+"__");
		} else {
			// Without a native session, each desktop takes the next counter value, for example
			// "Desktop_7".
			dtid = "Desktop_" + _desktop.getAndIncrement();
		}
		response.addHeader("Desktop", dtid);
		return dtid;
	}

	public String nextComponentUuid(Desktop desktop, Component comp, ComponentInfo compInfo) {
		// The form ZK calls; the scheme is written in the two-argument form.
		return nextComponentUuid(desktop, comp);
	}

}
