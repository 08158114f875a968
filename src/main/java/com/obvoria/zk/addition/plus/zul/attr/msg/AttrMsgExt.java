/*
 * Shows a window that lists the messages nested in a list of RetVO results and then closes through
 * a submit or a cancel path. A caller sets the list and the listeners, then calls display. display
 * rebuilds the rows and sets the shared result flag to false when any message's result is not
 * "info". That flag later decides whether submitting runs the submit listener or falls through to
 * the cancel listener. Both paths end by posting onClose to this window.
 */
package com.obvoria.zk.addition.plus.zul.attr.msg;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;

import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Window;

/**
 * 封装多组提示信息
 * 
 * 输出信息： 界面存储rowsBox
 * 
 *
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked" })
public class AttrMsgExt extends Window {

	private static final long serialVersionUID = -3918443649761161692L;

	private List<RetVO> retVoList;

	private EventListener submitListener;
	private EventListener cancelListener;

	// Starts true, and display only ever sets it false. It stays false across later display calls
	// unless setResult resets it.
	private boolean result = true;

	private Rows rowsBox;

	public void onCreate() {
		initListener();
	}

	public void initListener() {
	}

	/**
	 * 外部调用显示页面
	 */
	public void display() {
		// Clearing first lets display run again without stacking rows from an earlier call.
		if (getRowsbox().getChildren() != null) {
			getRowsbox().getChildren().clear();
		}

		if (this.retVoList == null || this.retVoList.size() < 1) {
			createMsgRow("提示信息为空，请联系维护人员处理");
			return;
		}

		for (RetVO retVo : this.retVoList) {
			if (retVo == null || retVo.getDataList() == null) {
				continue;
			}

			for (Object oSubRetVo : retVo.getDataList()) {
				RetVO subRetVo = (RetVO) oSubRetVo;
				if (!"info".equals(subRetVo.getResult())) {
					this.result = false;
				}
				createRuleRow(subRetVo);
			}

		}

	}

	public void createRuleRow(RetVO retVO) {
		// A sub-result with a null message adds no row, but display has already counted its result
		// toward the flag.
		if (retVO == null || retVO.getRetMsg() == null) {
			return;
		}
		// The label is the last child of the div, which is the row's first child, so the message
		// is set as plain label text.
		Row titleRow = (Row) Executions.createComponentsDirectly("<row><div><label /></div></row>", null, this.getRowsbox(), null);
		((Label) titleRow.getFirstChild().getLastChild()).setValue(retVO.getRetMsg());
	}

	public Rows getRowsbox() {
		if (this.rowsBox == null) {
			// Looked up once by the id rowsBox in this window's ID space and then cached.
			// getFellow throws if no component has that id.
			this.rowsBox = (Rows) this.getFellow("rowsBox");
		}
		return this.rowsBox;
	}

	public Row createMsgRow(String msg) {
		// The message is placed inside the markup text itself, so it is parsed as ZUL content
		// rather than set as a label value.
		String str = "<row><div>" + msg + "</div></row>";
		return (Row) Executions.createComponentsDirectly(str, null, this.getRowsbox(), null);
	}

	public void doSubmitRs() {

	}

	public void onSubmitRs(ForwardEvent event) throws Exception {
		if (this.result) {
			if (this.submitListener != null) {
				try {
					// The listener gets a null event. An RtManagerException passes through
					// unchanged, and any other exception is wrapped once.
					this.submitListener.onEvent(null);
				} catch (RtManagerException e) {
					throw e;
				} catch (Exception e) {
					throw new RtManagerException(e);
				}
			}
			// postEvent queues onClose, so the window closes after this handler returns. It is not
			// reached if the listener threw.
			Events.postEvent(new Event("onClose", this));
		} else {
			this.onCancelRs(event);
		}

	}

	public void onCancelRs(ForwardEvent event) throws Exception {
		if (this.cancelListener != null) {
			try {
				this.cancelListener.onEvent(null);
			} catch (RtManagerException e) {
				throw e;
			} catch (Exception e) {
				throw new RtManagerException(e);
			}
		}
		Events.postEvent(new Event("onClose", this));
	}

	public List<RetVO> getRetVoList() {
		return retVoList;
	}

	public void setRetVoList(List<RetVO> retVoList) {
		this.retVoList = retVoList;
	}

	public EventListener getSubmitListener() {
		return submitListener;
	}

	public void setSubmitListener(EventListener submitListener) {
		this.submitListener = submitListener;
	}

	public EventListener getCancelListener() {
		return cancelListener;
	}

	public void setCancelListener(EventListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	// Returns the field without a lookup, so it is null until getRowsbox or setRowsBox has run.
	public Rows getRowsBox() {
		return rowsBox;
	}

	public void setRowsBox(Rows rowsBox) {
		this.rowsBox = rowsBox;
	}

}
