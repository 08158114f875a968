/*
 * Opens ZK windows in modal, overlapped, popup or embedded mode, either from a size code or from
 * explicit width and height strings, and loads pages into containers. The create methods first ask
 * getAutoWind for a container Window beside a given component that carries the POP_CONTAINER
 * attribute; if none has content, they build the page and hand it to putAutoWind, which places it
 * in a new or existing container. fillContainerPage and createComponentsWithUrlParams move URL
 * query parameters into the args map under keys prefixed with the same text as
 * ZkUtils.ZUL_PLUS_PARAMETER_PREFIX, which ZkUtils.getExecutionParameter checks before the real
 * request parameters.
 */
package com.obvoria.zk.addition.plus.utils;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.SuspendNotAllowedException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Window;

/**
 * This is the ZkWindUtil class,which supplies the zk window utility methods 
 **/
public final class ZkWindUtil {
	private ZkWindUtil() {}
	public static final String POSITION_PREV = "prev";
	public static final String POSITION_NEXT = "next";
	public static final String POP_CONTAINER = "POP_CONTAINER";
	/**
	 * Size codes for the int overloads: 1 selects 860x480, 3 selects 480x320, and 2 selects
	 * 680x400.
	 */
	public static final int WIN_MAX_SIZE = 1;
	public static final int WIN_MAX_WIDTH = 860;
	public static final int WIN_MAX_HEIGHT = 480;
	public static final String WIN_FULL_WIDTH_STR = "960px";
	public static final String WIN_MAX_WIDTH_STR = "860px";
	public static final String WIN_MAX_HEIGHT_STR = "480px";
	public static final int WIN_MID_SIZE = 2;
	public static final int WIN_MID_WIDTH = 680;
	public static final int WIN_MID_HEIGHT = 400;
	public static final String WIN_MID_WIDTH_STR  = "680px";
	public static final String WIN_MID_HEIGHT_STR = "400px";
	public static final int WIN_MIN_SIZE = 3;
	public static final int WIN_MIN_WIDTH = 480;
	public static final int WIN_MIN_HEIGHT = 320;
	public static final String WIN_MIN_WIDTH_STR = "480px";
	public static final String WIN_MIN_HEIGHT_STR = "320px";
	/**
	 * Row height used by getCell and getCellStr, so getCell(3) returns 150 and getCellStr(3)
	 * returns "150px".
	 */
	public static final int WIN_ONECELL_HEIGH = 50;
	public static final int WIN_AUTO_SIZE = -1;
	/**
	 * Only this exact string makes the string-sized overloads leave that dimension unchanged; any
	 * other value, null included, is passed to setWidth or setHeight.
	 */
	public static final String WIN_AUTO_SIZE_STR = "-1";
	
	
	/**
	 * fillTarget values: "open" opens the URL through ClientUtil.open, and "self" forwards the
	 * current execution to it.
	 */
	public static final String WIN_OP_TYPE_OPEN = "open";
	public static final String WIN_OP_TYPE_SELF = "self";
 
	/**
	 * invoke Window  doModal   
	 **/
	public static void doModal(Window win) {
		// With no size given, the window opens at the middle size of 680x400.
		doModal(win,WIN_MID_SIZE);
	}
	
	public static int getCell(int num) {
		return num*WIN_ONECELL_HEIGH;
	}
	public static String getCellStr(int num) {
		return (num*WIN_ONECELL_HEIGH)+"px";
	}
	/**
	 * invoke Window  doModal  
	 * @param size size
	 **/
	public static void doModal(Window win,int size) {
		// Only the int overloads set closable and sizable; the string overloads leave both as they
		// are. Any size other than 1 or 3, including WIN_AUTO_SIZE, falls through to 680x400 here.
		if(win==null)
			throw new RtManagerException("打开窗口异常，传入的窗口为空", ZkWindUtil .class, "doModal", "winNull");
		win.setClosable(true);
		win.setSizable(true);
		if(size==WIN_MAX_SIZE) {
			doModal(win, WIN_MAX_WIDTH_STR, WIN_MAX_HEIGHT_STR);
		}else if(size==WIN_MIN_SIZE) {
			doModal(win, WIN_MIN_WIDTH_STR, WIN_MIN_HEIGHT_STR);
		}else {
			doModal(win, WIN_MID_WIDTH_STR, WIN_MID_HEIGHT_STR);
		}
	}
	
	/**
	 * invoke Window  doModal  
	 * @param w width
	 * @param h height
	 **/
	public static void doModal(Window win,String w,String h) {
		if(!WIN_AUTO_SIZE_STR.equals(w))
			win.setWidth(w);
		if(!WIN_AUTO_SIZE_STR.equals(h))
			win.setHeight(h);
		try {
			// SuspendNotAllowedException is rethrown as RtManagerException, with the window title
			// passed alongside the @win token.
			win.doModal();
		}catch (SuspendNotAllowedException e) {
				throw new RtManagerException("打开窗口异常，窗口@win", ZkWindUtil .class, "doModal", "SuspendNotAllowedException"
						, "@win", win.getTitle());
		}
	}
	
	/**
	 * invoke Window doOverlapped  
	 * @param win win
	 * @param size size
	 **/
	public static void doOverlapped(Window win,int size) {
		if(win==null)
			throw new RtManagerException("打开窗口异常，传入的窗口为空", ZkWindUtil .class, "doModal", "winNull");
		win.setClosable(true);
		win.setSizable(true);
		if(size==WIN_MAX_SIZE) {
			doOverlapped(win, WIN_MAX_WIDTH_STR, WIN_MAX_HEIGHT_STR);
		}else if(size==WIN_MIN_SIZE) {
			doOverlapped(win, WIN_MIN_WIDTH_STR, WIN_MIN_HEIGHT_STR);
		}else {
			// As in doModal, any unrecognised size code gives the middle size.
			doOverlapped(win, WIN_MID_WIDTH_STR, WIN_MID_HEIGHT_STR);
		}
		
	}
	
	/**
	 * invoke Window  doOverlapped
	 * @param win win
	 * @param w width
	 * @param h height
	 **/
	public static void doOverlapped(Window win,String w,String h) {
		if(!WIN_AUTO_SIZE_STR.equals(w))
			win.setWidth(w);
		if(!WIN_AUTO_SIZE_STR.equals(h))
			win.setHeight(h);
		win.doOverlapped();
	}

	/**
	 * Create A message pop window
	 * @param popCompUrl popCompUrl
	 * @param args args
	 * @param w w
	 * @param h h
	 * @param selfComp selfComp
	 * @param position position
	 * @return win
	 **/
	public static Window createPopup(String popCompUrl,Map<String,Object> args,String w,String h,Component selfComp,
			String position) {
		// A container with at least one child is reused as is, so popCompUrl and args are ignored
		// on that path and the existing content is shown again.
		Window popWin=getAutoWind(selfComp,position);
		if(popWin==null) {
			final Window subWin=(Window)Executions.createComponents(popCompUrl, null, args);
			popWin=putAutoWind(selfComp,position, subWin);
		}
		// Popup sizing is applied to the container's first child, the loaded page's root, which
		// must be a Window for this cast to succeed.
		doPopup((Window) popWin.getFirstChild(), w, h);
		return 	popWin;
	}
	
	/**
	 * do popupwindows
	 * @param win win
	 * @param size size
	 **/
	public static void doPopup(Window win,int size) {
		if(win==null)
			throw new RtManagerException("打开窗口异常，传入的窗口为空", ZkWindUtil .class, "doModal", "winNull");
		win.setClosable(true);
		win.setSizable(true);
		if(size==WIN_MAX_SIZE) {
			doPopup(win, WIN_MAX_WIDTH_STR, WIN_MAX_HEIGHT_STR);
		}else if(size==WIN_MIN_SIZE) {
			doPopup(win, WIN_MIN_WIDTH_STR, WIN_MIN_HEIGHT_STR);
		}else if(size==WIN_MID_SIZE){
			doPopup(win, WIN_MID_WIDTH_STR, WIN_MID_HEIGHT_STR);
		}else {
			// Unlike doModal, a size code outside 1 to 3, such as -1, opens the popup without
			// setting any width or height.
			win.doPopup();
		}
	}
	
	/**
	 * invoke Window  doPopup
	 * @param win win
	 * @param w width
	 * @param h height
	 **/
	public static void doPopup(Window win,String w,String h) {
		if(!WIN_AUTO_SIZE_STR.equals(w))
			win.setWidth(w);
		if(!WIN_AUTO_SIZE_STR.equals(h))
			win.setHeight(h);
		
		win.doPopup();
	}
	
	
	public static Window createOverlapped (String popCompUrl,Map<String,Object> args,String w,String h,Component selfComp,
			String position) {
		Window popWin=getAutoWind(selfComp,position);
		Window subWin=null;
		if(popWin==null) {
			 subWin=(Window)Executions.createComponents(popCompUrl, null, args);
			popWin=putAutoWind(selfComp,position,subWin);
		}else{
			// On reuse the first child is taken as the window to show, whatever was added later.
			subWin=(Window) popWin.getFirstChild();
		}
		// Positioned relative to its parent, which is the container Window.
		subWin.setPosition("parent");
		doOverlapped(subWin,w,h);
		return popWin;
	}
	
	
	public static Window createEmbedded (String popCompUrl,Map<String,Object> args,String w,String h,Component selfComp,
			String position) {
		Window popWin=getAutoWind(selfComp,position);
		if(popWin==null) {
			Window subWin=(Window)Executions.createComponents(popCompUrl, null, args);
			popWin=putAutoWind(selfComp,position,subWin);
		}
		// Embedding is applied to the container itself, not its child, and w and h are not used on
		// either path.
		popWin.doEmbedded();
		return popWin;
	}
	/**
	 * invoke Window  doEmbedded  
	 * @param win win
	 * @param size size
	 **/
	
	public static void doEmbedded(Window win,int size) {
		if(win==null)
			throw new RtManagerException("打开窗口异常，传入的窗口为空", ZkWindUtil .class, "doModal", "winNull");
		win.setClosable(true);
		win.setSizable(true);
		if(size==WIN_MAX_SIZE) {
			doEmbedded(win, WIN_MAX_WIDTH_STR, WIN_MAX_HEIGHT_STR);
		}else if(size==WIN_MIN_SIZE) {
			doEmbedded(win, WIN_MIN_WIDTH_STR, WIN_MIN_HEIGHT_STR);
		}else {
			// Unrecognised size codes give the middle size here as well.
			doEmbedded(win, WIN_MID_WIDTH_STR, WIN_MID_HEIGHT_STR);
		}
	}
	
	/**
	 * invoke Window  doEmbedded  
	 * @param win win
	 * @param w width
	 * @param h height
	 **/
	public static void doEmbedded(Window win,String w,String h) {
		if(!WIN_AUTO_SIZE_STR.equals(w))
			win.setWidth(w);
		if(!WIN_AUTO_SIZE_STR.equals(h))
			win.setHeight(h);
		win.doEmbedded();
	}
	
	/**
	 * Only the immediate sibling on the requested side is checked. A marked container with no
	 * children counts as absent and returns null; any position other than "prev" or "next" throws.
	 */
	public static Window getAutoWind(Component selfComp,String position) {
		Component preComp=null;
		if(POSITION_PREV.equals(position)) {
			 preComp=selfComp.getPreviousSibling();
			if(preComp!=null&&preComp.hasAttribute(POP_CONTAINER)&&preComp.getChildren()!=null&&preComp.getChildren().size()>0) {
				return (Window) preComp;
			}
		}else if (POSITION_NEXT.equals(position)) {
			preComp=selfComp.getNextSibling();
			if(preComp!=null&&preComp.hasAttribute(POP_CONTAINER)&&preComp.getChildren()!=null&&preComp.getChildren().size()>0) {
				return (Window) preComp;
			}
		}else {
			   throw new RtManagerException("传入参数position：@position错误，请确认", ZkWindUtil .class, "getPopWind", "PositionNull");
		}
		return null;
	}
	
	public static Window putAutoWind(Component selfComp,String position,Component popComp) {
		Component preComp=null;
		if(POSITION_PREV.equals(position)) {
			preComp=selfComp.getPreviousSibling();
			// A marked sibling is reused even when empty; if it already has children, popComp is
			// added after them, so getFirstChild still returns the oldest one.
			if(preComp!=null&&preComp.hasAttribute(POP_CONTAINER)) {
				popComp.setParent(preComp);
				return (Window) preComp;
			}else {
				Window popWin=new Window();
				popWin.setAttribute(POP_CONTAINER, 1);
				popWin.setPosition("parent");
				 // selfComp must have a parent, since the new container is inserted as its
				 // sibling.
				 selfComp.getParent().insertBefore(popWin, selfComp);
				 popComp.setParent(popWin);
				 return popWin;
			}
		}else if(POSITION_NEXT.equals(position)) {
			preComp=selfComp.getNextSibling();
			if(preComp!=null&&preComp.hasAttribute(POP_CONTAINER)) {
				popComp.setParent(preComp);
				return (Window) preComp;
			}else {
				Window popWin=new Window();
				popWin.setAttribute(POP_CONTAINER, 1);
				popWin.setPosition("parent");
				 // When selfComp is the last child, the reference is null and ZK's insertBefore
				 // appends the container at the end.
				 selfComp.getParent().insertBefore(popWin, selfComp.getNextSibling());
				 popComp.setParent(popWin);
				 return popWin;
			}
		}else {
			   throw new RtManagerException("传入参数position：@position错误，请确认", ZkWindUtil .class, "getPopWind", "PositionNull");
		}
	}
	
	public static void fillContainerPage(Component parentComp,String pageUrl,Map<String,Object> args) {
	   fillContainerPage(parentComp,pageUrl, args,null);
	}
	
	public static void fillContainerPage(Component parentComp,String pageUrl,Map<String,Object> args,String fillTarget) {
		if(fillTarget!=null&&(WIN_OP_TYPE_OPEN.equals(fillTarget)||WIN_OP_TYPE_SELF.equals(fillTarget))) {
			   // The suffix from ZkUiUtil.getTimeSpan is joined with "&" if the URL already
			   // contains "?", otherwise with "?".
			   String npageUrl=(pageUrl+"").indexOf("?")>-1?pageUrl+ZkUiUtil.getTimeSpan("&"):pageUrl+ZkUiUtil.getTimeSpan("?");
			   if(WIN_OP_TYPE_OPEN.equals(fillTarget)) {
				   ClientUtil.open(npageUrl, "", "");
			   }else if(WIN_OP_TYPE_SELF .equals(fillTarget)) {
				   try {
							ZkUtils.forward(npageUrl);
				   } catch (IOException e) {
						// A failed forward is printed and not passed to the caller.
						e.printStackTrace();
				   }
			   }
		}else{
			// Only Iframe and Window parents are filled; for any other component type nothing
			// happens.
			if(parentComp instanceof Iframe) {
				 String npageUrl=(pageUrl+"").indexOf("?")>-1?pageUrl+ZkUiUtil.getTimeSpan("&"):pageUrl+ZkUiUtil.getTimeSpan("?");
				((Iframe) parentComp).setSrc(npageUrl);
			}else if (parentComp instanceof Window){
				List<Component> childComp=parentComp.getChildren();
				if(childComp!=null&&childComp.size()>0)
					parentComp.getChildren().clear();
				// A non-null caller map is modified in place by the parameter copy below.
				if(args==null) {
					args=new HashMap<String,Object>();
				}
				// Example: "detail.zul?id=7&mode=" puts "7" under the prefixed key for id and ""
				// under the one for mode, then loads "detail.zul". The split drops the trailing
				// empty part of "mode=", so a missing value becomes "". Values are not
				// URL-decoded, and "a=b=c" stores "b".
				if((pageUrl+"").indexOf("?")>-1) {
					String[] strs=(pageUrl+"").split("\\?");
					if(strs.length>1) {
						String	paramStr=strs[1];
						String[] paramStrs=paramStr.split("&");
						int sum=paramStrs.length;
						for(int j=0;j<sum;j++) {
							// Empty segments, as from "&&", are skipped.
							if(!(""+(paramStrs[j])).equals("")) {
							  String[] oneStrs=(""+(paramStrs[j])).split("=");
							  args.put("ZUL_PLUS_PARAMETER_PREFIX"+oneStrs[0], oneStrs.length>1?oneStrs[1]:"");
							}
						}
					}
					 // Only the text between the first and second "?" is parsed; anything after a
					 // second "?" is dropped.
					 pageUrl=strs[0];
				}
				Executions.createComponents(pageUrl, parentComp, args);
			}
		}
	}
	@SuppressWarnings("unchecked")
	public static Component createComponentsWithUrlParams(Component parentComp,String pageUrl,Map<String,Object> args) {
		if(args==null) {
			args=new HashMap<String,Object>();
		}
		// Parses parameters the same way as fillContainerPage but does not clear the parent, and
		// returns the created root component.
		if((pageUrl+"").indexOf("?")>-1) {
			String[] strs=(pageUrl+"").split("\\?");
			if(strs.length>1) {
				String	paramStr=strs[1];
				String[] paramStrs=paramStr.split("&");
				int sum=paramStrs.length;
				for(int j=0;j<sum;j++) {
					if(!(""+(paramStrs[j])).equals("")) {
					  String[] oneStrs=(""+(paramStrs[j])).split("=");
					  args.put("ZUL_PLUS_PARAMETER_PREFIX"+oneStrs[0], oneStrs.length>1?oneStrs[1]:"");
					}
				}
			}
			 pageUrl=strs[0];
		}
		return Executions.createComponents(pageUrl, parentComp, args);
	}
	

	
	/**
	 * The mode string is compared through +"" so a null mode falls to the hide branch instead of
	 * throwing.
	 */
	public static void doClose(Component comp){
		if(comp instanceof Window){
			Window win=(Window) comp;
			String mode=win.getMode()+"";
			if("modal".equals(mode)){
				// A modal window gets a queued onClose event, handled after the current event;
				// other windows are only hidden and stay attached.
				Events.postEvent(new Event(Events.ON_CLOSE,comp));
			}else{
				comp.setVisible(false);
			}
		}else{
			comp.setVisible(false);
		}
	}

	public static void doReomveClose(Component comp){
		// Posts onClose whatever the component's type or mode, unlike doClose, which hides
		// non-modal components.
		Events.postEvent(new Event(Events.ON_CLOSE,comp));
	}

}
