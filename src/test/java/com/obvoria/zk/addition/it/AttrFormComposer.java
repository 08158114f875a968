/*
 * Drives an AttrExt form for the browser tests. Each handler reads its argument from the event
 * data, builds templates or value lists from it, calls the AttrExt wired as attrBox, and writes a
 * text result into the label out. Sub-change events are appended to changes for the life of the
 * page. onShow builds and displays a form, and the other handlers act on whatever form the latest
 * onShow displayed.
 */
package com.obvoria.zk.addition.it;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.EvtData;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrTmplImpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.impl.AttrWindImpl;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBusConstants;
import com.obvoria.zk.addition.plus.zul.attr.bus.impl.AttrProcBinderImpl;
import com.obvoria.zk.addition.plus.zul.attr.bus.impl.BaseAttrProcImpl;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrButtonTextComp;
import com.obvoria.zk.addition.plus.zul.attr.msg.AttrMsgSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;

/**
 * A caller of AttrExt for the browser tests. Events carry their argument as data:
 * onShow "mode,mode,..." (leaves in a div) or "container:leaf,...", where a leaf may be
 * "mode!length" (required) or "mode@param2", onSet "attrId=value;...",
 * onView "javaCode=12|10|0;...". Results are written into the label out.
 */
public class AttrFormComposer extends GenericForwardComposer {

    private static final long serialVersionUID = 1L;

    /**
     * GenericForwardComposer wires these fields from the components with ids attrBox, out and
     * changes. Nothing clears changes, so its text keeps growing.
     */
    private AttrExt attrBox;
    private Label out;
    private Label changes;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        // Called first because the component fields are wired there, and attrBox is used right
        // after.
        super.doAfterCompose(comp);
        attrBox.addEventListener(AttrExt.ON_SUB_CHANGE, new org.zkoss.zk.ui.event.EventListener<Event>() {
            public void onEvent(Event event) {
                EvtData data = (EvtData) event.getData();
                // Appends "op:attrId:old>new ", where old and new show param1 and are empty when
                // absent. When there is no single new value, the new list goes through describe
                // instead. An op o that changes attr 1 from a to b adds "o:1:a>b ".
                changes.setValue(changes.getValue() + data.getOp() + ":" + data.getAttrId() + ":"
                        + (data.getOldVal() == null ? "" : data.getOldVal().getParam1()) + ">"
                        + (data.getNewVal() != null ? data.getNewVal().getParam1()
                                : data.getNewValList() == null ? "" : describe(data.getNewValList())) + " ");
            }
        });
    }

    /**
     * Display-mode names for the leaves; spec passes any mode string through without checking it
     * against this list.
     */
    public static final List<String> LEAVES = Arrays.asList("text", "textinfo", "password", "int", "double", "money",
            "discount", "date", "datetime", "time", "checkbox", "checkboxbyinst", "radio", "selectlist",
            "multicheckbox", "combo", "label", "band", "nullval");

    /**
     * Builds one template. attrId also serves as idx, and name and javaCode are "f" plus the id,
     * so tmpl(3, "text") gives f3. A few modes get extra settings below.
     */
    private static AttrTmplImpl tmpl(long attrId, String mode) {
        AttrTmplImpl t = new AttrTmplImpl();
        t.setAttrId(attrId);
        t.setIdx(attrId);
        t.setName("f" + attrId);
        t.setJavaCode("f" + attrId);
        t.setDisplayMode(mode);
        t.setDisplay(true);
        t.setXAddr(2);
        List<NodeVo> values = new ArrayList<NodeVo>();
        // Every template, whatever its mode, gets the same two values: id a named A and id b named
        // B.
        for (String v : new String[] {"a", "b"}) {
            NodeVo node = new NodeVo();
            node.setId(v);
            node.setName(v.toUpperCase());
            values.add(node);
        }
        t.setValueList(values);
        if ("divext".equals(mode)) {
            // The componet code is "box" plus the attrId, so the divext leaf with attrId 1 gets
            // box1, the code that HideBoxBinder's proc names.
            t.setParam2("com.obvoria.zk.addition.plus.zul.attr.bus.impl.AttrBusDivComposer");
            t.setComponetCode("box" + attrId);
        }
        if ("busproc".equals(mode)) {
            t.setParam2(HideBoxBinder.class.getName());
        }
        if ("selecttree".equals(mode)) {
            // Two regions, the first with eleven cities: a tree that pages (10 rows a page).
            List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
            tree.add(treeValue(1, 0, "N", "North"));
            tree.add(treeValue(2, 0, "S", "South"));
            // i runs from 1 to 11, which gives ids 11 to 21 and codes N1 to N11, all under North
            // (id 1); South gets no children.
            for (int i = 1; i <= 11; i++) {
                tree.add(treeValue(10 + i, 1, "N" + i, "City" + i));
            }
            t.setAttrValueMapList(tree);
        }
        return t;
    }

    /**
     * One tree row as a map. The long arguments are stored boxed as Long, and in the data above
     * the regions use parent 0.
     */
    private static Map<String, Object> treeValue(long id, long parentId, String code, String name) {
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("attr_value_id", id);
        value.put("parent_value_id", parentId);
        value.put("attr_value", code);
        value.put("attr_value_name", name);
        return value;
    }

    /** Binds the proc "procHideBox1" to the hide function that divext box1 registers. */
    public static class HideBoxBinder extends AttrProcBinderImpl {
        @Override
        public void init(AttrBus attrBus) {
            super.init(attrBus);
            attrBus.addProcListener("procHideBox1", new BaseAttrProcImpl(AttrBusConstants.FUN_COMM_HIDE_PRE + "box1"));
        }
    }

    /** onFire "proc" fires that proc on the form's bus; "fun" calls that bus function. */
    public void onFire(Event event) {
        // The data is "proc name" or "fun name", split on single spaces. Any first word other than
        // proc takes the fun branch, and both branches pass a null argument.
        String[] parts = ((String) event.getData()).split(" ");
        if ("proc".equals(parts[0])) {
            attrBox.getAttrBus().fireProcListener(parts[1], null);
        } else {
            attrBox.getAttrBus().getFunListener(parts[1]).call(null);
        }
    }

    /** Writes whether the divext box of that code shows. */
    public void onBoxVisible(Event event) {
        // The component found is the first one, depth-first, whose cp_compcode attribute reads as
        // the data text.
        out.setValue(String.valueOf(find(attrBox, "cp_compcode", (String) event.getData()).isVisible()));
    }

    /** Refreshes the field of that attr id from the change history. */
    public void onRefreshField(Event event) {
        // The data is the attrId as text, for example "1", matched against cp_attrid.
        attrBox.refreshAttrComp(find(attrBox, "cp_attrid", (String) event.getData()));
    }

    /**
     * Searches depth-first, checking comp itself before its children, and returns the first match
     * or null. The attribute is turned into text first, so an attribute holding the number 1
     * matches "1" and a missing attribute matches only "null". value must not be null.
     */
    private static Component find(Component comp, String attr, String value) {
        if (value.equals(String.valueOf(comp.getAttribute(attr)))) {
            return comp;
        }
        for (Component child : comp.getChildren()) {
            Component found = find(child, attr, value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "text,int" gives a div of those leaves; "grid:text,int" puts them in that container. */
    private static AttrTmplImpl spec(String arg) {
        // Without ':' the container is div; "grid:text" gives grid.
        String container = arg.contains(":") ? arg.substring(0, arg.indexOf(':')) : "div";
        int pageSize = 0;
        // A "~n" suffix on the container sets the page size: "grid~5:text" gives grid with page
        // size 5. Without the suffix the page size stays 0.
        if (container.contains("~")) {
            pageSize = Integer.parseInt(container.substring(container.indexOf('~') + 1));
            container = container.substring(0, container.indexOf('~'));
        }
        // With no ':' indexOf gives -1, so substring(0) keeps the whole argument as the leaf list.
        String[] leaves = arg.substring(arg.indexOf(':') + 1).split(",");
        List<AttrTmpl> fields = new ArrayList<AttrTmpl>();
        for (int i = 0; i < leaves.length; i++) {
            // The "!" split comes first, so a leaf is written mode@param2!length. "combo@x!8"
            // gives mode combo, param2 x and length 8, and the limit 2 keeps any later '@' inside
            // param2.
            String[] parts = leaves[i].split("!");
            String[] modeParam2 = parts[0].split("@", 2);
            // Leaves get attrIds 1, 2, 3 in the order they are written.
            AttrTmplImpl leaf = tmpl(i + 1, modeParam2[0]);
            if (modeParam2.length > 1) {
                leaf.setParam2(modeParam2[1]);
            }
            // split drops trailing empty strings, so "text!" is not made required. A non-numeric
            // length throws NumberFormatException.
            if (parts.length > 1) {
                leaf.setCantNull(true);
                leaf.setValueLength(Integer.parseInt(parts[1]));
            }
            fields.add(leaf);
        }
        // The root gets id 100, which stays apart from the leaf ids while there are fewer than 100
        // leaves.
        AttrTmplImpl root = tmpl(100, container);
        root.setPageSize(pageSize);
        if ("tabbox".equals(container)) {
            // tabbox wraps the leaves in a tabcontent template (101) beside an empty tabtbar (102)
            // instead of holding them directly.
            AttrTmplImpl tab = tmpl(101, "tabcontent");
            tab.setAttrTmplList(fields);
            AttrTmplImpl tbar = tmpl(102, "tabtbar");
            tbar.setAttrTmplList(new ArrayList<AttrTmpl>());
            root.setAttrTmplList(new ArrayList<AttrTmpl>(Arrays.asList((AttrTmpl) tab, tbar)));
        } else {
            if ("showset".equals(container)) {
                // showset names the baseAttrShowRule bean in param2.
                root.setParam2("baseAttrShowRule");
            }
            if ("multisub".equals(container)) {
                root.setParam1("1#3");
                // fields holds only templates made by tmpl, so the cast inside holds. Each leaf's
                // yAddr becomes its own attrId: 1, 2, 3.
                for (AttrTmpl field : fields) {
                    ((AttrTmplImpl) field).setYAddr((int) field.getAttrId());
                }
            }
            root.setAttrTmplList(fields);
        }
        return root;
    }

    public void onShow(Event event) {
        AttrWindImpl wind = new AttrWindImpl();
        wind.setAttrTmpl(spec((String) event.getData()));
        // The previous form is cleared before the new spec is set and displayed, and "shown" is
        // written only once display has returned.
        attrBox.cleanDisplay();
        attrBox.setAttrSpec(wind);
        attrBox.display();
        out.setValue("shown");
    }

    public void onGet() {
        // Writes the form's current values, for example "1=Alice;2=42;".
        out.setValue(describe(attrBox.getAttrInst()));
    }

    /** Writes attrId/javaCode of each value getAttrInst gives. */
    public void onCodes() {
        StringBuilder sb = new StringBuilder();
        for (AttrInst inst : attrBox.getAttrInst()) {
            sb.append(inst.getAttrId()).append('/').append(inst.getJavaCode()).append(';');
        }
        out.setValue(sb.toString());
    }

    /** Writes attrId/tmplParam2 of each null value, then the args field 1's button composer parses. */
    public void onButtonArgs() {
        StringBuilder sb = new StringBuilder();
        for (AttrInst inst : attrBox.getAllNullAttrInst()) {
            sb.append(inst.getAttrId()).append('/').append(inst.getTmplParam2()).append(';');
        }
        // Needs the leaf with attrId 1 to be a button field whose button carries an
        // AttrButtonTextBtnComposer; otherwise the cast throws.
        Component field = find(attrBox, "cp_attrid", "1");
        sb.append(((AttrButtonTextBtnComposer) ComposerUtil.getComposer(AttrButtonTextComp.getButton(field))).getParam2Args());
        out.setValue(sb.toString());
    }

    /** Writes the spans of each grid row in the form. */
    public void onSpans() {
        StringBuilder sb = new StringBuilder();
        for (Component row : attrBox.queryAll("row")) {
            // getSpans may give null, which append writes as "null".
            sb.append(((Row) row).getSpans()).append(';');
        }
        out.setValue(sb.toString());
    }

    /**
     * Formats each value as attrId=param1, adds (op) only for a non-empty op, and puts ';' after
     * each, as in "1=Alice;2=42(o);". An empty list gives "".
     */
    private static String describe(List<AttrInst> list) {
        StringBuilder sb = new StringBuilder();
        for (AttrInst inst : list) {
            sb.append(inst.getAttrId()).append('=').append(inst.getParam1());
            if (inst.getOp() != null && !"".equals(inst.getOp())) {
                sb.append('(').append(inst.getOp()).append(')');
            }
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * Turns "attrId=value;..." into values made by attrBox.newAttrInst, so "1=Alice;2=42" gives
     * two values. Pairs without '=' are skipped, such as the empty piece after a trailing ';'. The
     * id is the text before the first '=' and must parse as a long, and everything after it,
     * further '=' included, becomes param1.
     */
    private List<AttrInst> parse(String arg) {
        List<AttrInst> list = new ArrayList<AttrInst>();
        for (String pair : arg.split(";")) {
            if (pair.contains("=")) {
                AttrInst inst = attrBox.newAttrInst();
                inst.setAttrId(Long.parseLong(pair.substring(0, pair.indexOf('='))));
                inst.setParam1(pair.substring(pair.indexOf('=') + 1));
                list.add(inst);
            }
        }
        return list;
    }

    public void onSet(Event event) {
        attrBox.setAttrInst(parse((String) event.getData()));
    }

    public void onSetDefault(Event event) {
        // Same parsing as onSet, passed on with the flag true.
        attrBox.setAttrInst(parse((String) event.getData()), true);
    }

    public void onReset() {
        attrBox.reset();
    }

    public void onClean() {
        attrBox.clean();
    }

    public void onNullValues() {
        out.setValue(describe(attrBox.getAllNullAttrInst()));
    }

    public void onDisable() {
        attrBox.setDisabled();
    }

    public void onDisableValues(Event event) {
        List<AttrInst> list = parse((String) event.getData());
        // Each parsed value is marked disabled before the list goes to attrBox.
        for (AttrInst inst : list) {
            inst.setDisabled(true);
        }
        attrBox.setDisabledAttrInst(list);
    }

    public void onRemoveValues(Event event) {
        attrBox.setRemovedAttrInst(parse((String) event.getData()));
    }

    public void onView(Event event) {
        Map<String, Integer> view = new HashMap<String, Integer>();
        // Each ';'-separated pair is split at its first '='. The key stays text, the rest must
        // parse as an Integer, and a pair without '=' throws.
        for (String pair : ((String) event.getData()).split(";")) {
            view.put(pair.substring(0, pair.indexOf('=')), Integer.valueOf(pair.substring(pair.indexOf('=') + 1)));
        }
        attrBox.setAttrView(view);
    }

    public void onPreview() {
        attrBox.setSettingPreview(true);
    }

    public void onConstrain(Event event) {
        Map<Object, String> constrain = new HashMap<Object, String>();
        // The event data is used as the key just as it arrives, unparsed, and the value is the
        // same fixed text each time.
        constrain.put(event.getData(), "NCP;");
        attrBox.setAttrConstrain(constrain);
    }

    /** Writes getAttrComp(1)'s count, the template found for "mode,javaCode", and exec's visits. */
    public void onInspect(Event event) {
        // Data "text,f1" looks up mode text with javaCode f1; without a comma, typeCode[1] throws.
        String[] typeCode = ((String) event.getData()).split(",");
        // Declared final so the anonymous listener can collect each component that exec visits.
        final List<Component> visited = new ArrayList<Component>();
        attrBox.exec(new AttrExecListener() {
            public void onEvent(Component comp, AttrExt attrExt) {
                visited.add(comp);
            }
        });
        List<Component> comps = attrBox.getAttrComp(1);
        AttrTmpl found = attrBox.getAttrTmplByTypeCode(typeCode[0], typeCode[1]);
        out.setValue("comps=" + (comps == null ? "null" : comps.size()) + ";tmpl="
                + (found == null ? "null" : found.getName()) + ";exec=" + visited.size());
    }

    public void onAda(Event event) throws Exception {
        // The data is a simple class name inside the ada.impl package. That class's public static
        // no-argument instance() is called with a null receiver, and the result is cast to
        // AttrAda.
        attrBox.setAttrAda((AttrAda) Class.forName("com.obvoria.zk.addition.plus.zul.attr.ada.impl." + event.getData())
                .getMethod("instance").invoke(null));
    }

    public void onHistory(Event event) {
        // Only the text off turns auto-commit off; any other data, null included, turns it on. The
        // flag is set before the history map's values are read and described.
        attrBox.setOpHisAutoCommit(!"off".equals(event.getData()));
        out.setValue(describe(new ArrayList<AttrInst>(attrBox.getAttrInstHisMap().values())));
    }

    public void onValidateThrow() {
        // The validation's data list and the form itself go to validateThrow.
        AttrMsgSupport.validateThrow(attrBox.validate().getDataList(), attrBox);
    }

    public void onToolbox() {
        attrBox.setToolboxVisible(true);
    }

    public void onValidate() {
        RetVO ret = attrBox.validate();
        // The result text is written first. The first listener appends " submitted" to it and the
        // second appends " cancelled".
        out.setValue(ret.getResult());
        AttrMsgSupport.validate(ret, new org.zkoss.zk.ui.event.EventListener<Event>() {
            public void onEvent(Event e) {
                out.setValue(out.getValue() + " submitted");
            }
        }, new org.zkoss.zk.ui.event.EventListener<Event>() {
            public void onEvent(Event e) {
                out.setValue(out.getValue() + " cancelled");
            }
        });
    }
}
