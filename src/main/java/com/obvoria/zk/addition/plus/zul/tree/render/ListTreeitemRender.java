/*
 * Renders each tree node as a row with one cell per props entry. The display type picks the cell's
 * content: plain text, formatted date, spinner, select listbox, textbox with a clickable label,
 * toolbar buttons, or a clickable label. Widgets forward their events to a target component,
 * carrying the node together with the widget or the item. Each cell is tagged with its property
 * name, which updateRender later uses to refresh labels from a new entity without rebuilding the
 * row.
 */
package com.obvoria.zk.addition.plus.zul.tree.render;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.tree.TreeNodeVo;
import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;
import com.obvoria.zk.addition.plus.zul.tree.node.impl.TreeNodeImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Treerow;

/**
 * Renders one tree cell per entry of props; props[i][0] is the attribute name
 * read from the node, props[i][2] the display type.
 */
public class ListTreeitemRender extends BaseTreeitemRenderer {

	/**
	 * Each inner array needs at least three entries, since newTc reads index 2; the row gets one
	 * cell per inner array, in order.
	 */
	public String[][] props;

	private Component comp;

	public static final String PROP_TYPE_STRING = "String";

	public static final String DISP_TYPE_TEXT = "text";

	public static final String DISP_TYPE_TEXT_CLICK = "textClick";

	public static final String DISP_TYPE_SPINNER = "spinner";

	public static final String DISP_TYPE_LISTBOX = "listBox";

	public static final String DISP_TYPE_TEXTBOX = "textBox";

	public static final String DISP_TYPE_DATETIME = "datetime";

	public static final String DISP_TYPE_BUTTON = "button";

	public ListTreeitemRender(String[][] props) {
		this.setProps(props);
	}

	public void render(Treeitem item, Object data) throws Exception {

		TreeNodeImpl node = (TreeNodeImpl) data;
		item.setValue(node);// 必须保证首先执行setValue操作(save item,load node)

		// The open state follows the node's isOpen, unlike XmlTreeitemRender, which always opens
		// its items.
		item.setOpen(node.isOpen());

		// When a test id is present, the item's uuid is rebuilt from it and the id is kept as
		// attribute _CRM2ID_; a null or empty id skips both.
		if (!StrUtil.isNullOrEmpty(node.getTestId())) {
			ZKRebuildUuid.rebuildUuidById(item, node.getTestId());
			item.setAttribute("_CRM2ID_", node.getTestId());
		}

		int sumi = this.props.length;
		for (int i = 0; i < sumi; i++) {
			String propName = this.props[i][0];

			Treecell tcNamn = newTc(item, node, this.props[i], comp);

			tcNamn.setStyle("white-space:nowrap;");// 内容超出宽度,是否换行显示,如果有些line-wrap:break-word

			Treerow tr = null;
			// The first cell creates the row, and later passes of the loop reuse it.
			if (item.getTreerow() == null) {
				// create row
				tr = new Treerow();
				tr.setParent(item);
			} else {
				tr = item.getTreerow();
			}

			if (!StrUtil.isNullOrEmpty(node.getHint())) {
				tr.setTooltiptext(node.getHint());

			}

			// 为单元格附加属性名称
			tcNamn.setAttribute("pn", propName);
			// Cells are appended in props order, so column i of the row matches props[i].
			tcNamn.setParent(tr);
		}

		String icon = null;

		if (icon != null) {
			item.setImage(icon);
		}

		// checkSelection and synSelectionToChild are inherited from BaseTreeitemRenderer.
		item.addEventListener("onClick", new EventListener() {
			public void onEvent(Event e) {
				checkSelection(e);
			}
		});

		item.addEventListener("onOpen", new EventListener() {
			public void onEvent(Event e) {
				synSelectionToChild(e);
			}
		});
	}

	public Treecell newTc(Treeitem item, TreeNode node, String[] props, Component comp) {
		String propName = props[0];

		// A type matching none of the checked constants, including DISP_TYPE_TEXT and
		// PROP_TYPE_STRING, falls to the plain-text branch.
		String dispType = props[2];

		Treecell tcell = new Treecell();

		if (DISP_TYPE_SPINNER.equals(dispType)) {
			// A value of 0 from toInt becomes 1, so the spinner starts inside its 1 to 200 range;
			// 5 stays 5.
			int val = NumbericUtil.toInt(node.getAttr(propName) + "");
			val = val == 0 ? 1 : val;
			Spinner spinner = new Spinner();
			spinner.setParent(tcell);
			spinner.setValue(val);
			spinner.setConstraint("no negative,no zero,min 1, max 200");
		} else if (DISP_TYPE_LISTBOX.equals(dispType)) {
			List<TreeNodeVo> list = (List) node.getAttr(propName);
			Listbox listBox = new Listbox();
			ZKRebuildUuid.rebuildUuidById(listBox, "listBox_" + propName);
			listBox.setMold("select");
			listBox.setParent(tcell);
		} else if (DISP_TYPE_TEXTBOX.equals(dispType)) {
			// The attribute must be a HashMap with keys textboxOnblur, textboxWidth, labelValue,
			// labelWidth and labelOnclick; textboxOnblur and labelOnclick name the events
			// forwarded to comp.
			HashMap<String, String> map = (HashMap) node.getAttr(propName);
			Textbox tb = new Textbox();
			ZKRebuildUuid.rebuildUuidById(tb, "tb_" + propName);
			List<Object> eventData1s = new ArrayList<Object>();
			eventData1s.add(tb);
			eventData1s.add(node);
			// A change in the textbox is forwarded as the event named by textboxOnblur, carrying
			// the textbox and the node.
			tb.addForward("onChange", comp, map.get("textboxOnblur"), eventData1s);
			tb.setParent(tcell);
			tb.setWidth(map.get("textboxWidth"));

			Label ll = new Label();
			ZKRebuildUuid.rebuildUuidById(ll, "ll_" + propName);
			ll.setValue(map.get("labelValue"));
			ll.setWidth(StrUtil.strnull(map.get("labelWidth")));
			ll.setStyle("text-decoration:underline;");
			List<Object> eventDatas = new ArrayList<Object>();
			eventDatas.add(tb);
			eventDatas.add(node);
			// Clicking the label forwards labelOnclick with its own list holding the same textbox
			// and node.
			ll.addForward("onClick", comp, map.get("labelOnclick"), eventDatas);
			ll.setParent(tcell);
		} else if (DISP_TYPE_DATETIME.equals(dispType)) {
			String dstr = "";
			Object otxt = node.getAttr(propName);
			// Only Date values are formatted; any other value, or null, leaves the cell blank.
			if (otxt != null && otxt instanceof Date) {
				dstr = DateUtil.dateTimeToStr((Date) otxt);
			}
			tcell.setLabel(dstr);
		} else if (DISP_TYPE_BUTTON.equals(dispType)) {

			// Which buttons appear depends on which keys the map holds; a null map gives an empty
			// cell.
			HashMap<String, Object> map = (HashMap) node.getAttr(propName);

			if (map != null) {
				// One list, starting as node then item, is passed to every button's forward, and
				// extra data keys are appended to it as the buttons are built.
				List<Object> eventDatas = new ArrayList<Object>();
				eventDatas.add(node);
				eventDatas.add(item);

				// 自定义链接1
				if (map.containsKey("buttonLabel")) {
					Toolbarbutton bt = new Toolbarbutton();
					ZKRebuildUuid.rebuildUuidById(bt, "bt_" + propName);
					bt.setLabel(map.get("buttonLabel") + "");
					if (map.containsKey("sclass")) {
						bt.setSclass(map.get("sclass") + "");
					}
					if (map.containsKey("buttonOnclickData")) {
						eventDatas.add(map.get("buttonOnclickData"));
					}
					bt.addForward("onClick", comp, map.get("buttonOnclick") + "", eventDatas);
					bt.setParent(tcell);
				}
				// 自定义链接2
				if (map.containsKey("btnDetail")) {
					Toolbarbutton bt2 = new Toolbarbutton();
					ZKRebuildUuid.rebuildUuidById(bt2, "bt2_" + propName);
					bt2.setLabel(map.get("btnDetail") + "");
					if (map.containsKey("sclass")) {
						bt2.setSclass(map.get("sclass") + "");
					}
					bt2.addForward("onClick", comp, map.get("btnDetailOnclick") + "", eventDatas);
					bt2.setParent(tcell);
				}

				// 掌爱单
				if (map.containsKey("btnZhangAiDan")) {
					Toolbarbutton bt2 = new Toolbarbutton();
					// This button's uuid seed is fixed rather than built from the property name,
					// as is the next button's.
					ZKRebuildUuid.rebuildUuidById(bt2, "bt2_btnZhangAiDan");
					bt2.setLabel(map.get("btnZhangAiDan") + "");
					if (map.containsKey("sclass")) {
						bt2.setSclass(map.get("sclass") + "");
					}
					bt2.addForward("onClick", comp, map.get("btnZhangAiDanOnclick") + "", eventDatas);
					bt2.setParent(tcell);
				}

				// 掌上保险单
				if (map.containsKey("btnBillInfo")) {
					Toolbarbutton bt2 = new Toolbarbutton();
					ZKRebuildUuid.rebuildUuidById(bt2, "bt2_btnBillInfo");
					bt2.setLabel(map.get("btnBillInfo") + "");
					if (map.containsKey("sclass")) {
						bt2.setSclass(map.get("sclass") + "");
					}
					bt2.addForward("onClick", comp, map.get("btnBillInfoOnclick") + "", eventDatas);
					bt2.setParent(tcell);
				}

				// 授信外部网点
				if (map.containsKey("buttonShop")) {
					Toolbarbutton bt3 = new Toolbarbutton();
					ZKRebuildUuid.rebuildUuidById(bt3, "bt3_" + propName);
					bt3.setLabel(map.get("buttonShop") + "");
					if (map.containsKey("sclass")) {
						bt3.setSclass(map.get("sclass") + "");
					}
					// buttonShopclickData goes after any buttonOnclickData on the shared list;
					// with both present the list is node, item, buttonOnclickData,
					// buttonShopclickData.
					if (map.containsKey("buttonShopclickData")) {
						eventDatas.add(map.get("buttonShopclickData"));
					}
					bt3.addForward("onClick", comp, map.get("buttonShopclick") + "", eventDatas);
					bt3.setParent(tcell);
				}

			}

		} else if (DISP_TYPE_TEXT_CLICK.equals(dispType)) {

			HashMap<String, Object> map = (HashMap) node.getAttr(propName);

			if (map != null) {
				List<Object> eventDatas = new ArrayList<Object>();
				eventDatas.add(node);
				eventDatas.add(item);
				// The label comes from the map's label key; a missing key gives the text null
				// through concatenation.
				ZKRebuildUuid.rebuildUuidById(tcell, "tcell_" + propName);
				tcell.setLabel(map.get("label") + "");

				// clickData
				if (map.containsKey("clickData")) {
					eventDatas.add(map.get("clickData"));
				}
				// itemClickEvent
				if (map.containsKey("itemClickEvent")) {
					// The forward is on the whole item, so a click on the item fires
					// itemClickEvent with node, item and any clickData.
					item.addForward("onClick", comp, map.get("itemClickEvent") + "", eventDatas);
				}

			}

		} else {
			Object otxt = node.getAttr(propName);
			// Null shows as blank, and other values use their string form; for example, Integer 42
			// shows 42.
			String txt = (otxt == null) ? "" : "" + otxt;
			tcell.setLabel(txt);
		}
		return tcell;
	}

	/**
	 * Refreshes an already rendered item in place. It stores the node, closes the item, and
	 * relabels every cell that render tagged with pn, using the node's value for that attribute.
	 */
	public static void updateRender(Treeitem item, Object data) {
		// The entity that a row shows is wrapped as render's nodes are.
		TreeNode node = data instanceof TreeNode ? (TreeNode) data : new TreeNodeImpl((TreeNodeEntity) data);
		item.setValue(node);// 必须保证首先执行setValue操作(save item,load node)
		item.setOpen(false);

		Treerow row = item.getTreerow();
		if (row == null) {
			// An item that was never rendered has no row and nothing to refresh.
			return;
		}
		List<Component> tclist = row.getChildren();
		for (Component tc : tclist) {
			Object oProp = tc.getAttribute("pn");
			if (oProp == null) {
				continue;
			}
			// Unlike newTc's plain-text branch, a null value shows here as the text null, and
			// cells of any display type get this label.
			String txt = node.getAttr(oProp + "") + "";
			((Treecell) tc).setLabel(txt);
		}
	}

	/**
	 * @return the props
	 */
	public String[][] getProps() {
		return props;
	}

	/**
	 * @param props
	 *        the props to set
	 */
	public void setProps(String[][] props) {
		this.props = props;
	}
}
