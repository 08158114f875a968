package com.obvoria.zk.addition.plus.utils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.impl.InputElement;

/**
 * Holds static helpers only; the private constructor blocks instantiation. Most methods read ZK's
 * thread-bound execution or session, so they work only on a thread that is serving a ZK request.
 */
public final class ZkUtils {
	private ZkUtils() {
	};

	/**
	 * RequestParam key prefix
	 */
	public static final String ZUL_PLUS_PARAMETER_PREFIX = "ZUL_PLUS_PARAMETER_PREFIX";

	// =========================================================
	// Context Area=============================================
	// =========================================================
	public static Execution getCurrentExecution() {
		return (Executions.getCurrent());
	}

	/**
	 * Must run inside an execution, because the current execution is dereferenced without a null
	 * check.
	 */
	public static Desktop getCurrentDesktop() {
		return getCurrentExecution().getDesktop();
	}

	public static Session getCurrentSession() {
		return (Sessions.getCurrent());
	}

	/**
	 * Returns null when there is no current ZK session; otherwise returns the container's own
	 * session object.
	 */
	public static Object getNativeSession() {
		if (getCurrentSession() == null)
			return null;
		return getCurrentSession().getNativeSession();
	}

	/**
	 * The cast assumes a servlet container; any other kind of native session fails with
	 * ClassCastException.
	 */
	public static HttpSession getHttpSession() {
		if (getCurrentSession() == null)
			return null;
		return (HttpSession) getCurrentSession().getNativeSession();
	}

	public static Object getNativeRequest() {
		if (getCurrentExecution() == null)
			return null;
		return getCurrentExecution().getNativeRequest();
	}

	public static Object getNativeResponse() {
		if (getCurrentExecution() == null)
			return null;
		return getCurrentExecution().getNativeResponse();
	}

	/**
	 * Reaches the web app through the current desktop, so it needs an active execution.
	 */
	public static WebApp getWebApp() {
		return (getCurrentDesktop().getWebApp());
	}

	public static String getRealPath(String path) {
		return getWebApp().getRealPath(path);
	}

	/**
	 * The cast relies on the execution object also implementing ExecutionCtrl.
	 */
	public static Page getCurrentPage() {
		return (((ExecutionCtrl) getCurrentExecution()).getCurrentPage());
	}

	// =========================================================
	// Execution Area===========================================
	// =========================================================
	/**
	 * the original args when you call createComponents, sendRedirect,
	 * include and forward.
	 * <p>
	 * Note: Be caerful of the result returned by mutator methods. Changing the
	 * elements in the returned map might or might not have effect on following
	 * operations.
	 * 
	 * @see Executions#createComponents
	 * @see Executions#sendRedirect
	 * @see Executions#include
	 * @see Executions#forward
	 * @see Attributable
	 */
	public static Map getExecutionArgs() {
		return getCurrentExecution().getArg();
	}

	/**
	 * Return current Execution Attribute
	 */
	public static Map getExectionAttributes() {
		return getCurrentExecution().getAttributes();
	}

	/**
	 * Sets an attribute with the specified name to the specified object.
	 * 
	 * @param attributeName
	 *            - property name
	 * @param propertyValue
	 *            - property value
	 */
	public static void setExecutionAttribute(String attributeName, Object propertyValue) {
		getCurrentExecution().setAttribute(attributeName, propertyValue);
	}

	/**
	 * Sets an attribute with the specified name to the specified object.
	 * 
	 * @param attributeName
	 *            - property name
	 * @param propertyValue
	 *            - property value
	 * @param recurse
	 *            - ignored
	 */
	public static void setExecutionAttribute(String attributeName, Object propertyValue, boolean recurse) {
		getCurrentExecution().setAttribute(attributeName, propertyValue);
	}

	/**
	 * Returns a read-only map of the request parameters of this request.
	 * <p>
	 * The return's type must be compatible to java.util.Map.
	 * <p>
	 * Note: Be caerful of the result returned by mutator methods. Changing the
	 * elements in the returned map might or might not have effect on following
	 * operations.
	 */
	public static Map getExecutionParameterMap() {
		return getCurrentExecution().getParameterMap();
	}

	/**
	 * Returns the request parameter of this request, preferring a prefixed
	 * value from the execution args.
	 */
	public static String getExecutionParameter(String paramName) {
		// Args are the map given to createComponents and similar calls;
		// ZkWindUtil.createComponentsWithUrlParams puts URL query values there under the prefixed
		// key.
		return getExecutionParameter(paramName, getCurrentExecution().getArg());
	}

	/**
	 * Lookup order: the key ZUL_PLUS_PARAMETER_PREFIX + paramName in argMap wins over the request
	 * parameter. For paramName "id", "ZUL_PLUS_PARAMETER_PREFIXid" is checked first.
	 */
	public static String getExecutionParameter(String paramName, Map<?, ?> argMap) {
		if (argMap != null)
			if (argMap.containsKey(ZUL_PLUS_PARAMETER_PREFIX + paramName)) {
				// Concatenating with "" gives the string form of the stored value; a stored null
				// becomes the text "null", not null.
				return ((argMap.get(ZUL_PLUS_PARAMETER_PREFIX + paramName)) + "");
			}
		// Falls back to the plain request parameter, which is null when absent.
		return getCurrentExecution().getParameter(paramName);
	}

	/**
	 * Returns an array of the request parameter values of this request
	 * */
	public static String[] getExecutionParameterValues(String paramName) {
		return getCurrentExecution().getParameterValues(paramName);
	}

	/**
	 * Returns the value of the specified HTTP header, ornull if no such
	 * header.
	 */
	public static String getRequestHeader(String headerName) {
		return getCurrentExecution().getHeader(headerName);
	}

	/**
	 * Returns the values of the specified HTTP header, ornull if no such
	 * header.
	 * <p>
	 * The return's type must be compatible with java.util.Iterator.
	 * <p>
	 * Note: Be caerful of the result returned by mutator methods. Changing the
	 * elements in the returned Iterator might or might not have effect on
	 * following operations.
	 */
	public static Iterator getRequestHeaders(String headerName) {
		return (Iterator) getCurrentExecution().getHeaders(headerName);
	}

	/**
	 * Returns the names of the HTTP headers.
	 * <p>
	 * The return's type must be compatible with java.util.Iterator.
	 * <p>
	 * Note: Be caerful of the result returned by mutator methods. Changing the
	 * elements in the returned Iterator might or might not have effect on
	 * following operations.
	 */
	public static Iterator getRequestHeaderNames() {
		return (Iterator) getCurrentExecution().getHeaderNames();
	}

	public static void addResponseHeader(String headerName, String headerValue) {
		getCurrentExecution().addResponseHeader(headerName, headerValue);
	}

	public static String getLocalAddr() {
		return getCurrentExecution().getLocalAddr();
	}

	public static String getLocalName() {
		return getCurrentExecution().getLocalName();
	}

	public static int getLocalPort() {
		return getCurrentExecution().getLocalPort();
	}

	public static String getRemoteAddr() {
		return getCurrentExecution().getRemoteAddr();
	}

	public static String getRemoteHost() {
		return getCurrentExecution().getRemoteHost();
	}

	// =========================================================
	// Session Attribute========================================
	// =========================================================
	/**
	 * Sets an attribute with the specified name to the specified object.
	 * 
	 * @param attributeName
	 *            - property name
	 * @param propertyValue
	 *            - property value
	 */
	public static void setSessionAttribute(String attributeName, Object propertyValue) {
		// Needs a current session; with none this throws NullPointerException.
		getCurrentSession().setAttribute(attributeName, propertyValue);
	}
	/**
	 * The boolean is ignored; this behaves exactly like the two-argument form.
	 */
	public static void setSessionAttribute(String attributeName, Object propertyValue,boolean b) {
		getCurrentSession().setAttribute(attributeName, propertyValue);
	}
	/**
	 * The boolean is ignored; this behaves exactly like the one-argument form.
	 */
	public static Object getSessionAttribute(String attributeName,boolean b) {
		return getCurrentSession().getAttribute(attributeName);
	}
	
	/**
	 * get an object attribute value of sesseion.
	 *@attributeName attribute name
	 **/
	public static Object getSessionAttribute(String attributeName) {
		return getCurrentSession().getAttribute(attributeName);
	}

	/**
	 * Return current Session Attribute
	 */
	public static Map getSessionAttributes() {
		return getCurrentSession().getAttributes();
	}

	/**
	 * Returns the session time out.
	 */
	public static int getSessionMaxInactiveInterval() {
		return getCurrentSession().getMaxInactiveInterval();
	}

	/**
	 * Interval is in seconds, as in the servlet session contract.
	 */
	public static void setSessionMaxInactiveInterval(int interval) {
		getCurrentSession().setMaxInactiveInterval(interval);
	}

	public static void invalidateSession() {
		getCurrentSession().invalidate();
	}

	// =========================================================
	// Page Attribute===========================================
	// =========================================================
	/**
	 * Sets an attribute with the specified name to the specified object.
	 * 
	 * @param attributeName
	 *            - property name
	 * @param propertyValue
	 *            - property value
	 */
	public static void setPageAttribute(String attributeName, Object propertyValue) {
		getCurrentPage().setAttribute(attributeName, propertyValue);
	}
	
	public static void setPageAttribute(String attributeName, Object propertyValue,boolean b) {
		getCurrentPage().setAttribute(attributeName, propertyValue);
	}

	public static String getRequestPagePath() {
		return getCurrentPage().getRequestPath();
	}

	// ===========desktop=======================================
	public static Object getDesktopAttribute(String key) {
		return getCurrentDesktop().getAttribute(key);
	}

	// ===========page==========================================
	public static Page getPage(String uri) {
		return getCurrentDesktop().getPage(uri);
	}
	
    /**
     * A null page goes to Executions.forward unchanged. Otherwise the value from
     * ZkUiUtil.getTimeSpan is appended, with "&" when the URL already has a "?" and with "?" when
     * it does not. For example, "a.zul?x=1" gets "&" plus that value.
     */
    public static void forward(String page) throws IOException {
    	if(page==null){
    	    Executions.forward(page);
    		return;
    	}
		String npageUrl=(page+"").indexOf("?")>-1?page+ZkUiUtil.getTimeSpan("&"):page+ZkUiUtil.getTimeSpan("?");
	    Executions.forward(npageUrl);
	}
	/**
	 * Uses the same null pass-through and suffix rule as forward, but sends a client redirect.
	 */
	public static void sendRedirect(String page) {
    	if(page==null){
    		 Executions.sendRedirect(page);
    		 return;
    	}
		String npageUrl=(page+"").indexOf("?")>-1?page+ZkUiUtil.getTimeSpan("&"):page+ZkUiUtil.getTimeSpan("?");
		Executions.sendRedirect(npageUrl);
	}


	// =========================================================
	// Event====================================================
	// =========================================================
	public static void postEvent(Event event) {
		Events.postEvent(event);
	}

	public static void postEvent(int priority, Event event) {
		Events.postEvent(priority, event);
	}

	public static void postEvent(String name, Component target, Object data) {
		Events.postEvent(name, target, data);
	}

	public static void sendEvent(Event event) {
		Events.sendEvent(event);
	}

	public static void sendEvent(Component target, Event event) {
		Events.sendEvent(target, event);
	}

	public static Event getRealOrigin(ForwardEvent evt) {
		return Events.getRealOrigin(evt);
	}

	public static void addEventListeners(Component comp, Object obj) {
		Events.addEventListeners(comp, obj);
	}

	// =========================================================
	// Utility==================================================
	// =========================================================
	/**
	 * Returns whether the following string is a valid event name.
	 * 
	 * @param evtnm
	 *            the event name.
	 * @see Events#isValid
	 */
	public static boolean isValidEventName(String evtnm) {
		return Events.isValid(evtnm);
	}

	/**
	 * Returns whether the specified event is listened by the component.
	 */
	public static boolean isListened(Component comp, String evtnm, boolean asap) {
		return Events.isListened(comp, evtnm, asap);
	}

	/**
	 * Dynamically createComponent
	 */
	public static Component createComponents(String url, Component parent, Map args) {
		return Executions.createComponents(url, parent, args);
	}

	public static Component createComponentsDirectly(String zhtml, Component parent, Map args) {
		// The content string is always parsed as "zul".
		return Executions.createComponentsDirectly(zhtml, "zul", parent, args);
	}

	/**
	 * Redraw a component
	 */
	public static void redraw(Component comp) {
		comp.invalidate();
	}
	public static void redrawPage(Page page) {
		page.invalidate();
	}

	// =========================================================
	// Alerting and Confirming==================================
	// =========================================================
	public static void showInformation(String text, String title) {
		Messagebox.show(text, title, Messagebox.OK, "z-messagebox-icon z-messagebox-information");
	}

	public static void showExclamation(String text, String title) {
		Messagebox.show(text, title, Messagebox.OK, "z-messagebox-icon z-messagebox-exclamation");

	}

	public static void showError(String text, String title) {
		Messagebox.show(text, title, Messagebox.OK, "z-messagebox-icon z-messagebox-error");

	}

	public static boolean showQuestion(String text, String title) {
		// Only the OK button yields true; Cancel or any other result yields false.
		if (Messagebox.OK == Messagebox.show(text, title, Messagebox.OK | Messagebox.CANCEL, "z-messagebox-icon z-messagebox-question"))
			return true;
		else
			return false;
	}
	/**
	 * Returns before the user answers; the clicked button arrives at the listener.
	 */
	public static void showQuestion(String text, String title,EventListener listener) throws InterruptedException {
		Messagebox.show(text, title, Messagebox.OK | Messagebox.CANCEL, "z-messagebox-icon z-messagebox-question",listener);
	}



	//=========form valid
	public static boolean validateForm(Component fcm){
		return  validateForm(fcm,true);
	}
	/**
	 * Any exception during the walk, not only an invalid input, makes this return false. With
	 * ifShowError, the invalid field's own message is shown at the field.
	 */
	public static boolean validateForm(Component fcm,boolean ifShowError){
		try{
			validateForm0(fcm,ifShowError);
		}catch(WrongValueException e){
			Clients.wrongValue(e.getComponent(), e.getMessage());
			return false;
		}catch(Exception e){
			return false;
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	private static void validateForm0(Component fcm,boolean ifShowError){
		List<Component> cList=fcm.getChildren();
		// A component with no children ends this branch of the recursion.
		if(cList==null||cList.size()<1)return;
		for(Component c:cList){
	          if(c instanceof InputElement){
	 		     if(!((InputElement)c).isValid()){		
	 		    	if(ifShowError){
		 		     ((InputElement)c).getText();
	 		    	}
	 		     throw new RuntimeException("表单输入不正确！"); 
	 		   }
	          }
	          validateForm0(c,ifShowError);
		}
	}

	public static void endProcessing() {
		// Queues the script in the response to the current execution, so it needs an active
		// execution.
		Clients.evalJavaScript("zk.endProcessing();");
	}
	/**
	 * Returns null when the execution was created without an args map.
	 */
	public static Object getExecutionArg(String key){
		Map args=getCurrentExecution().getArg();
		return args==null?null:args.get(key);
	}
	/**
	 * True only if the component is attached to a page whose desktop and web app exist, and that
	 * desktop is the current execution's desktop. Outside any execution the result is false.
	 */
	public static boolean isOnline(Component comp){
		if(comp==null||comp.getPage()==null||comp.getPage().getDesktop()==null||comp.getPage().getDesktop().getWebApp()==null)
			return false;
		if(getCurrentExecution()==null||getCurrentExecution().getDesktop()==null||getCurrentExecution().getDesktop()!=comp.getPage().getDesktop()){
			return false;
		}
		return true;
	}
	public static boolean isOnUi(){
		return getCurrentExecution()!=null;
	}
	/**
	 * Reads the desktop attribute written by setIsIpad. A missing attribute becomes the string
	 * "null", so the result is false.
	 */
	public static boolean isIpad(Component comp){
		if(comp==null||comp.getDesktop()==null)
			return false;
		String st=(comp.getDesktop().getAttribute("st"))+"";
		return "ipad".equals(st);
	}
	
	/**
	 * The component must already be attached to a desktop.
	 */
	public static void setIsIpad(Component comp){
		comp.getDesktop().setAttribute("st","ipad");
	}
	public static boolean isBrowser(String browserToCheck){
		return getCurrentExecution().isBrowser(browserToCheck);
	}
	public static boolean isIpadBrowser(){
		String userAgent=getCurrentExecution().getUserAgent();
		// A missing user agent becomes "null" and gives false; the match is a case-insensitive
		// substring test.
		return (userAgent+"").toLowerCase().indexOf("ipad")>-1;
	}
}
