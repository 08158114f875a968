/*
 * Builds and drives a ZK attribute widget in which a button or image button sits beside a
 * read-only textbox that shows a chosen value, with the chosen id kept as an attribute on the
 * textbox. create attaches an Hbox to the given component and fills it in a fixed order: a Div
 * with a spacer, the main button, a rule bar and a label; a Div with the textbox and the image
 * button; and a Div holding an Hbox of seven hidden extra controls. The static getters find each
 * child by walking that child order from the Hbox, so create's ordering must not change. setValue,
 * fillValue and fillReturnData write the id attribute and the text, while getValue, validate and
 * signRuleHint read them back.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.reflect.ClassUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextBtnIntf;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextTextInf;
import com.obvoria.zk.addition.plus.zul.attr.ada.RefreshAttrButtonTextBtnIntf;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ButtonTextDataVo;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.Composer;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;

/**
 * Holds no instance fields of its own; per-widget state lives in component attributes (the cp_*
 * keys, valueId, valueObj, WTS), so the one shared instance can serve every widget.
 */
public class AttrButtonTextComp extends AttrBaseComp {
    /**
     * 第三个按钮 的 刷新btn 的监听器
     */
    protected static final String REFESH_BTN_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextRefreshBtnComposer";
    /**
     * 第二个 textbox 的监听器
     */
    protected static final String TXT_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextTxtComposer";

    /**
     * 第一个 button 的默认监听器
     */
    public static final String BTN_DEF_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer";
    /**
     * 第一个 button 的默认监听器 -- 实时触发
     */
    public static final String BTN_DEF_RTIME_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer";
    /**
     * USIM占卡
     */
    public static final String BTN_USIM_COMPOSER = "com.obvoria.zk.addition.commons.crm2.order.ui.sale.attrcomp.UsimCardOccupyComposer";

    /**
     * Display-style values compared with the template's display style in create; buttontext is
     * also written as the display mode of every AttrInst that getValue returns.
     */
    public static final String STYLE_BTNTEXT = "buttontext";
    /**
     * Besides being a style value, this string is the attribute key that create sets to 1 on the
     * image button.
     */
    public static final String STYLE_TEXTIMG = "textimg";
    /**
     * This value and the two popup styles below take the same path in create as any style other
     * than buttontext: the main button is hidden and Enter goes to the image button, with
     * autodisable only for plain textimg.
     */
    public static final String STYLE_TEXTIMG_CEN = "textimg_center";

    public static final String STYLE_TEXTPOP = "textimgpop";
    public static final String STYLE_TEXTPOP_CEN = "textimgpop_center";

    /**
     * Created eagerly at class load; the protected constructor still lets subclasses create their
     * own instance.
     */
    private static AttrButtonTextComp inst = new AttrButtonTextComp();

    /**
     * 文本框上保存值ID的属性名
     */
    public static final String TAG_VALUE_ID = "valueId";
    /**
     * 存放工作对象
     */
    public static final String TAG_VALUE_OBJECT = "valueObj";

    /**
     * Its debug level decides whether create appends the markup sketch to attrExt.
     */
    private static Logger logger = Logger.getLogger(AttrButtonTextComp.class);

    /**
     * 绑定按钮的监听器保存类
     */
    private static AttrButtonTextBtnComposer baseBtnComposer = (AttrButtonTextBtnComposer) ClassUtil.newInstance(BTN_DEF_COMPOSER);
    /**
     * Both default composers are instantiated once at class load and used only as class references
     * in refreshButtonText, which treats a bound composer matching either one as a default
     * handler.
     */
    private static AttrButtonTextBtnComposer baseRtimeBtnComposer = (AttrButtonTextBtnComposer) ClassUtil.newInstance(BTN_DEF_RTIME_COMPOSER);

    protected AttrButtonTextComp() {
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static AttrButtonTextComp instance() {
        return inst;
    }

    @Override
    public void create(final AttrExt attrExt, final AttrTmpl attrTmpl,
                       final Component comp) {
        /* 1.2 基本控件结构创建 */
        super.create(attrExt, attrTmpl, comp);

        // Becomes the component that setValue, getValue and the static getters receive; every
        // per-widget setting is stored on it as a cp_* attribute.
        final Hbox hbox = new Hbox();

        /* 拆分 param2 中的 url 与 ? 之后的参数 */
        String url = null;
        String param2url = null;//去掉参数部分之后的 param2
        // Splits param2 at the first '?': for "pkg.Cls?a=1" the part "pkg.Cls" becomes param2url,
        // which is passed to the adapter for both buttons and stored as cp_param2, and "a=1" is
        // kept as cp_arg. Without '?', url stays null and param2url is the whole value.
        if (attrTmpl.getParam2() != null) {
            if (attrTmpl.getParam2().contains("?")) {
                int index = attrTmpl.getParam2().indexOf("?");
                if (index != -1) {
                    url = attrTmpl.getParam2().substring(index + 1);
                    param2url = attrTmpl.getParam2().substring(0, index);
                }
            } else {
                param2url = attrTmpl.getParam2();
            }
        } else {
            param2url = null;
        }

        hbox.setAttribute("cp_arg", url);
        hbox.setSclass("zh-hbox-widths");
        /**
         * 组件类型
         */
        hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        /** buttontext ,textimg 模式 */
        hbox.setAttribute("cp_style", attrTmpl.getDisplayStyle());

        hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());//模板ID
        hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());//JavaCode

        hbox.setAttribute("cp_param1", attrTmpl.getParam1());//扩展参数 1
        hbox.setAttribute("cp_param2", param2url);//扩展参数 2

        hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute("cp_cname", attrTmpl.getName());//名称

        AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());//校验: 长度
        AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());//校验: 下限
        AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());//校验: 上限
        AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());//校验: 正则


        hbox.setWidth("100%");
        // Two width layouts: the getWidthsLCT value is applied now, and the getWidthsLCTS value is
        // kept in WTS so that redrawWidth can apply it later.
        hbox.setWidths(getWidthsLCT(attrTmpl));
        hbox.setAttribute("WTS", getWidthsLCTS(attrTmpl));

        /* 设置提示信息 */
        if (attrTmpl.getHint() != null) {
            hbox.setTooltiptext(attrTmpl.getHint());
        }

        Div div = new Div();

        hbox.setParent(comp);
        // div must be hbox's first child, because getButton and getPopParent start their walk from
        // it.
        div.setParent(hbox);
        div.setAlign("right");

        // This 1px span is div's first child; getPopParent returns it, and getButton reaches the
        // main button as its next sibling.
        Span span = new Span();
        span.setWidth("1px");
        span.setParent(div);

        // button
        Button button = (Button) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, param2url, null, null, div);
        button.setLabel(attrTmpl.getName());
        button.setSclass("zp-abtn");
        if (attrTmpl.isReadOnly()) {
            button.setDisabled(true);
        }

        Span span2 = new Span();
        span2.setWidth("5px");
        span2.setParent(div);

        // The rule bar goes after the second spacer, so it does not shift the main button's
        // position inside div.
        createRulebar(attrExt, div, attrTmpl);

        //第二个Label
        Label label = new Label(attrTmpl.getName());
        // The label is shown in view mode and hidden in buttontext style; other styles leave its
        // default visibility.
        label.setParent(div);
        label.setSclass("zp-lt-label");
        /******************************************************************************************************/
        Div divt = new Div();
        // divt is hbox's second child; getTextbox expects the textbox as its first child, and
        // getImgbtn expects the image button right after it.
        divt.setParent(hbox);
        Textbox textbox = new Textbox();
        ComposerUtil.bindComposer(textbox, TXT_COMPOSER, divt);
        textbox.setWidth("80%");
        //设置不可编辑
        textbox.setReadonly(true);
        // Only when param2 names the USIM occupy composer can the user type into the textbox;
        // otherwise it stays read-only.
        if (BTN_USIM_COMPOSER.equals(param2url)) {
            textbox.setReadonly(false);
        }
        // Stable uuid from the attribute id: 123 gives "textbox_123", while -5 gives "textbox__5";
        // an id of 0 also takes the underscore branch and gives "textbox__0".
        ZKRebuildUuid.rebuildUuidById(textbox, "textbox_" + (attrTmpl.getAttrId() > 0L ? attrTmpl.getAttrId() : ("_" + Math.abs(attrTmpl.getAttrId()))));
        /**
         * 实现 带按钮类型textbox 的 按钮位置<br>
         */
        Button btnimg = (Button) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, param2url, null, null, divt);
        btnimg.setImage("/public/images/pub_button/find.png");
        btnimg.setClass("z-button-text-btn");
        if (attrTmpl.isReadOnly()) {
            btnimg.setDisabled(true);
        }
        btnimg.setAttribute(STYLE_TEXTIMG, 1 /* 表示模式 */);
        // Same id scheme as the textbox, with the prefix abtc_.
        ZKRebuildUuid.rebuildUuidById(btnimg, "abtc_" + (attrTmpl.getAttrId() > 0L ? attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));


        Span span3 = new Span();
        span3.setWidth("5px");
        span3.setParent(divt);

        //第三个按钮；刷新按钮，未挂到界面上
        Button button2 = new Button();
        // The X refresh button gets its own composer bound with divt passed along; create gives it
        // no parent directly.
        ComposerUtil.bindComposer(button2, REFESH_BTN_COMPOSER, divt);
        button2.setLabel("X");


        // bDiv becomes hbox's third child and hb its only child; the extra-control getters read
        // hb's children by index, 0 to 6, in the order they are added below.
        Div bDiv = new Div();

        // 附加按钮组，默认全部隐藏
        Hbox hb = new Hbox();
        // Index 0 in hb, returned by getOccupyBtn; like every extra control it starts hidden.
        Button occupyBtn = new Button();
        occupyBtn.setLabel("占用");
        occupyBtn.setWidth("50px");
        occupyBtn.setParent(hb);
        occupyBtn.setVisible(false);
        bDiv.setParent(hbox);

        // Index 1, returned by getAutoNbrBtn.
        Button autoBtn = new Button();
        autoBtn.setLabel("自动选号");
        autoBtn.setWidth("80px");
        autoBtn.setStyle("margin-left:3px;");
        autoBtn.setParent(hb);
        autoBtn.setVisible(false);

        // Index 2, returned by getOldNbrBtn.
        Button oldSoBtn = new Button();
        oldSoBtn.setLabel("已拆号码");
        oldSoBtn.setWidth("75px");
        oldSoBtn.setParent(hb);
        oldSoBtn.setStyle("margin-left:3px;");
        oldSoBtn.setVisible(false);

        // Index 3, returned by getWriteCardBtn; in view mode it also gets a viewMode attribute.
        Button writeCardBtn = new Button();
        writeCardBtn.setLabel("写卡");
        writeCardBtn.setWidth("60px");
        writeCardBtn.setStyle("margin-left:60px;");
        writeCardBtn.setParent(hb);
        writeCardBtn.setVisible(false);

        // Index 4, returned by getMoveAccNbrBtn.
        Button moveAccNbrBtn = new Button();
        moveAccNbrBtn.setLabel("号码迁移");
        moveAccNbrBtn.setWidth("75px");
        moveAccNbrBtn.setParent(hb);
        moveAccNbrBtn.setVisible(false);

        // Index 5 is a Checkbox, not a Button, which is why getNewCashCheckbox casts differently.
        Checkbox newCashCheckbox = new Checkbox();
        newCashCheckbox.setLabel("新增账户");
        newCashCheckbox.setParent(hb);
        newCashCheckbox.setVisible(false);
        newCashCheckbox.setStyle("width:72px;display:block;");

        // Index 6, returned by getClearBtn.
        Button clearBtn = new Button();
        clearBtn.setLabel("清空");
        clearBtn.setWidth("50px");
        clearBtn.setParent(hb);
        clearBtn.setVisible(false);
        // bDiv was already placed in hbox before this point, so it stays hbox's third child.
        hb.setParent(bDiv);

        // Debug-only trace: appends a simplified markup sketch of the widget to attrExt without
        // touching the real components.
        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId() + "");
            attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode() + "");
            attrExt.appendInnerComp("<button label=\"");
            attrExt.appendInnerComp(attrTmpl.getName());
            attrExt.appendInnerComp("\" />");
            attrExt.appendInnerComp("<textbox ");
            if (attrTmpl.isReadOnly()) {
                attrExt.appendInnerComp("readonly=\"true\"");
            }
            attrExt.appendInnerComp("/>");
            attrExt.appendInnerComp("</hbox>");
        }

        createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);
        /**
         * 一些模式下的展示设置 <br>
         * buttontext 模式<br>
         * textimg 模式<br>
         */
        if (/*
         * 只显示 不可编辑
		 */attrExt.getAttrAda().isViewMode()) {
            // View mode overrides any display style: both buttons are hidden, the label and
            // textbox remain, and writeCardBtn gets viewMode as the string "true".
            label.setVisible(true);
            btnimg.setVisible(false);
            button.setVisible(false);
            writeCardBtn.setAttribute("viewMode", attrExt.getAttrAda().isViewMode() + "");
        } else if (STYLE_BTNTEXT.equals(attrTmpl.getDisplayStyle() + "")) {
            label.setVisible(false);
            btnimg.setVisible(false);
            textbox.addForward("onOK", button, "onClick");
            button.setAutodisable("self");
            btnimg.setAutodisable("self");
        } else {
            // Any other style, null included: the main button is hidden and Enter triggers the
            // image button; autodisable is set only for exactly textimg, so textimg_center and the
            // popup styles do not get it.
            button.setVisible(false);
            textbox.addForward("onOK", btnimg, "onClick");
            if (STYLE_TEXTIMG.equals(attrTmpl.getDisplayStyle() + "")) {
                button.setAutodisable("self");
                btnimg.setAutodisable("self");
            }
        }


        /* 1.3 执行后续的处理工作 */
        super.afterCreate(attrExt, attrTmpl, comp);
    }

    /**
     * Reapplies the widths that create saved in WTS; comp must be the widget Hbox or the cast
     * fails, and nothing changes if WTS is absent.
     */
    public static void redrawWidth(Component comp) {
        Hbox hbox = (Hbox) comp;
        Object wts = hbox.getAttribute("WTS");
        if (wts != null) {
            hbox.setWidths(wts + "");
        }
    }

    /**
     * Fills the widget from the first AttrInst whose id matches cp_attrid: param1 becomes the
     * textbox's valueId and param2 its text. A textbox that already has valueId is left untouched,
     * so repeated calls never overwrite an earlier value.
     */
    @Override
    public void setValue(final AttrExt attrExt, final Component comp,
                         final List<AttrInst> attrInstList, final Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);

        //初始化  按钮类型  按钮  以及  文本框
        Composer composer = ComposerUtil.getComposer(getButton(comp));
        // The button composer is reset even if no matching instance follows.
        if (composer != null && composer instanceof AttrButtonTextBtnIntf) {
            ((AttrButtonTextBtnIntf) composer).initVal();
        }
        Component compTextbox = getTextbox(comp);
        if (compTextbox != null) {
            // 模板ID
            long theAttrId = NumUtils.toLong(comp.getAttribute("cp_attrid") + "");
            // An id of 0 ends the call here and leaves the textbox as it is.
            if (theAttrId == 0L) {
                return;
            }
            // 根据模板id查询列表
            final ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);
            // Only the first match is used; for an instance with param1 "7" and param2 null, the
            // textbox gets valueId "7" and empty text.
            if (theAttrList.size() > 0 && !compTextbox.hasAttribute(TAG_VALUE_ID)) {
                compTextbox.setAttribute(TAG_VALUE_ID, theAttrList.get(0).getParam1());
                // 信息内容处理
                ((Textbox) compTextbox).setValue(theAttrList.get(0).getParam2() == null ? "" : theAttrList.get(0).getParam2());
                // 转存信息
                AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);

                //设置组件查看 修改  等 权限
                setAttrView(comp, attrViewMap);
            }
        }
    }

    /**
     * Builds at most one AttrInst from the textbox's valueId. The list comes back empty when there
     * is no textbox, when valueId is missing or empty, or when cp_attrid is 0. The display mode is
     * always buttontext, and tmplParam2 is param2 with the query part already removed by create.
     */
    @Override
    public ArrayList<AttrInst> getValue(final AttrExt attrExt, final Component comp) {
        super.getValue(attrExt, comp);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        Component compTextbox = getTextbox(comp);
        if (compTextbox != null) {

            Object oValueId = compTextbox.getAttribute(TAG_VALUE_ID);
            // The visible text is never read; only the id attribute counts as a value, so text
            // typed without a valueId yields an empty list.
            if (oValueId == null || StrUtil.isNullOrEmpty(oValueId + "")) {
                return retList;
            }

            // 模板ID
            long attrId = NumUtils.toLong(comp.getAttribute("cp_attrid")
                    + "");
            if (attrId == 0L) {
                return retList;
            }

            Object oJavaCode = comp.getAttribute("cp_javacode");

            Object oParam2 = comp.getAttribute("cp_param2");

            // 赋值
            final AttrInst attrInst = attrExt.newAttrInst();
            retList.add(attrInst);
            attrInst.setAttrId(attrId);
            attrInst.setJavaCode(oJavaCode == null ? "" : ("" + oJavaCode));
            attrInst.setParam1(oValueId == null ? null : ("" + oValueId));
            attrInst.setTmplParam2(oParam2 == null ? null : ("" + oParam2));
            attrInst.setTmplDisplayMode(STYLE_BTNTEXT);
            attrInst.setOp(getToolbarOp(comp));
        }
        return retList;
    }

    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        // Returns null when the field is optional or already has a value; only a required, empty
        // field gets a one-element list holding a fresh ValiVo.
        super.signRuleHint(attrExt, comp);
        ArrayList<ValiVo> retVoList;
        if (!AttrCompUtil.isCantNull(comp)) {
            return null;
        }
        ArrayList<AttrInst> valList = getValue(attrExt, comp);
        if (valList != null && valList.size() >= 1) {
            return null;
        }
        final ValiVo retVo = new ValiVo();
        retVoList = new ArrayList<ValiVo>();
        retVoList.add(retVo);
        return retVoList;
    }

    /**
     * 获取对象 <br/>
     *
     * @param attrExt
     * @param comp
     * @param flag    未使用
     * @return
     */
    private ArrayList<AttrInst> getValueWithCheckReget(AttrExt attrExt, Component comp, boolean flag) {
        // Gives the same result as getValue, adding the instance to the list only after every
        // field is set; validate calls this rather than getValue.
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();


        Component compTextbox = getTextbox(comp);
        if (compTextbox != null) {
            Object oValueId = compTextbox.getAttribute(TAG_VALUE_ID);
            if (oValueId == null || StrUtil.isNullOrEmpty(oValueId + "")) {
                return retList;
            }

            // 模板ID
            long attrId = NumUtils.toLong(comp.getAttribute("cp_attrid") + "");
            if (attrId == 0L) { //无可用模板ID时不返回值
                return retList;
            }

            Object oJavaCode = comp.getAttribute("cp_javacode");

            Object oParam2 = comp.getAttribute("cp_param2");

            // 赋值
            final AttrInst attrInst = attrExt.newAttrInst();
            attrInst.setAttrId(attrId);
            attrInst.setJavaCode(oJavaCode == null ? "" : ("" + oJavaCode));
            attrInst.setParam1(oValueId == null ? null : ("" + oValueId));
            attrInst.setTmplParam2(oParam2 == null ? null : ("" + oParam2));
            attrInst.setOp(getToolbarOp(comp));
            attrInst.setTmplDisplayMode(STYLE_BTNTEXT);
            retList.add(attrInst);
        }
        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        // Placeholder instance with no value: template ids below 1 give an empty list. Unlike
        // getValue, the display mode is the template's own, and param2 "pkg.Cls?a=1" is stored as
        // "pkg.Cls", matching what create keeps in cp_param2.
        super.getNullValue(attrExt, attrTmpl);
        final ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        if (attrTmpl.getAttrId() < 1) {
            return retList;
        }

        final AttrInst attrInst = attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        String param2 = attrTmpl.getParam2();
        attrInst.setTmplParam2(param2 == null || !param2.contains("?") ? param2 : param2.substring(0, param2.indexOf("?")));
        attrInst.setTmplDisplayMode(attrTmpl.getDisplayMode());
        retList.add(attrInst);
        return retList;
    }

    @Override
    public void clean(AttrExt attrExt, Component comp) {
        // Only the text is cleared; valueId and valueObj stay on the textbox, so getValue still
        // reports the previous id after clean.
        super.clean(attrExt, comp);

        Component compTextbox = getTextbox(comp);
        if (compTextbox != null) {
            ((Textbox) compTextbox).setText("");
        }
    }

    /**
     * root is the widget Hbox and must have a first child; the method returns null when that first
     * child has no next sibling.
     */
    public static Textbox getTextbox(Component root) {
        /**
         * 没有第二列时返回 null
         */
        Textbox tb = null;
        if (root.getFirstChild().getNextSibling() != null) {
            tb = (Textbox) root.getFirstChild().getNextSibling().getFirstChild();
        }
        return tb;
    }

    /**
     * Second child of the first column's Div, after the 1px span; the cast fails if any other
     * component is placed there.
     */
    public static Button getButton(Component root) {
        return (Button) root.getFirstChild().getFirstChild().getNextSibling();
    }

    /**
     * Needs a textbox; if getTextbox returns null, this call throws.
     */
    public static Button getImgbtn(Component root) {
        return (Button) getTextbox(root).getNextSibling();
    }

    /**
     * setImgbtnOk and setImgbtnInit swap the image button between accept.png and the find.png
     * image that create sets.
     */
    public static void setImgbtnOk(Component root) {
        getImgbtn(root).setImage("/public/images/pub_button/accept.png");
    }

    public static void setImgbtnInit(Component root) {
        getImgbtn(root).setImage("/public/images/pub_button/find.png");
    }

    /**
     * The 1px span at the start of the first column.
     */
    public static Span getPopParent(Component root) {
        return ((Span) root.getFirstChild().getFirstChild());
    }

    /**
     * <p/>
     * 功能说明： 设置是否禁用
     *
     * @param attrExt
     * @param comp
     * @param tflag
     */
    @Override
    public void setDisabled(final AttrExt attrExt, final Component comp,
                            final boolean tflag) {
        // Base handling runs first, then ZkUiUtil.setDisabled is applied to the widget component
        // with the same flag.
        super.setDisabled(attrExt, comp, tflag);
        ZkUiUtil.setDisabled(comp, tflag);
    }

    @Override
    public List<RetVO> validate(AttrExt attrExt, Component comp) {

        // Null means valid: optional fields always pass, and required ones pass once
        // getValueWithCheckReget returns an instance. Otherwise the result is an error RetVO list
        // whose message is the component name followed by a must-collect text.
        if (!AttrCompUtil.isCantNull(comp)) {
            return null;
        }

        ArrayList<AttrInst> valList = getValueWithCheckReget(attrExt, comp, true);
        if (valList != null && valList.size() >= 1) {
            return null;
        }

        return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
    }

    /**
     * <p/>
     * 功能说明：刷新组件的展示
     * <p/>
     * 参数说明：comp:需要刷新值的组件
     * <p/>
     * attrInstList：需要刷新的值的列表
     */
    @Override
    public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {
        // Both composers are reset first. Then, for a non-empty list, the first instance's param1
        // is replayed through doShowReturnData in one of two cases: the button composer's class
        // matches neither default composer class, or it implements RefreshAttrButtonTextBtnIntf
        // and getRefreshFlag is true.
        if (comp != null) {
            Button btn = getButton(comp);
            Textbox textbox = getTextbox(comp);
            if (btn != null && textbox != null) {
                AttrButtonTextBtnIntf btnComposer = (AttrButtonTextBtnIntf) ComposerUtil.getComposer(btn);
                AttrButtonTextTextInf textComposer = (AttrButtonTextTextInf) ComposerUtil.getComposer(textbox);
                if (btnComposer != null) {
                    btnComposer.initVal();
                }
                if (textComposer != null) {
                    textComposer.initVal(textbox);
                }
                // 绑定的不是默认处理类时, 重新为其设置回显.
                if (btnComposer != null && !ClassUtil.isAssignableFrom(baseBtnComposer.getClass(), btnComposer.getClass())
                        && !ClassUtil.isAssignableFrom(baseRtimeBtnComposer.getClass(), btnComposer.getClass())
                        && (attrInstList != null && (attrInstList.size() > 0))) {
                    // Example: param1 "88" yields a vo whose id, name and label are all "88".
                    ButtonTextDataVo vo = new ButtonTextDataVo();
                    vo.setValueId(attrInstList.get(0).getParam1());
                    vo.setValueName(attrInstList.get(0).getParam1());
                    vo.setValueLabel(attrInstList.get(0).getParam1());
                    btnComposer.doShowReturnData(vo);
                } else if ((btnComposer != null && btnComposer instanceof RefreshAttrButtonTextBtnIntf)
                        && (attrInstList != null && (attrInstList.size() > 0))
                        && ((RefreshAttrButtonTextBtnIntf) btnComposer).getRefreshFlag()) {
                    ButtonTextDataVo vo = new ButtonTextDataVo();
                    vo.setValueId(attrInstList.get(0).getParam1());
                    vo.setValueName(attrInstList.get(0).getParam1());
                    vo.setValueLabel(attrInstList.get(0).getParam1());
                    btnComposer.doShowReturnData(vo);
                }
            }
        }
    }

    /**
     * Writes the id, the optional object and the visible text onto the textbox; a null valueObject
     * leaves any earlier valueObj in place. Throws RtManagerException when no textbox is found.
     */
    public static void fillValue(Component rootComp, Object valueId,
                                 String valueName, Object valueObject) {
        Textbox textbox = getTextbox(rootComp);
        if (rootComp != null && textbox != null) {
            textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_ID, valueId);
            if (valueObject != null) {
                textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT, valueObject);
            }

            textbox.setValue(valueName);
        } else {
            throw new RtManagerException(
                    "设置值@valueName错误，无法找到控件",
                    AttrButtonTextComp.class,
                    "fillValue",
                    "rootCompNull",
                    "valueName",
                    valueName);
        }
    }

    /**
     * 处理返回回来的 VO 实体  <br/>
     *
     * @param rootComp
     * @param btdv
     */
    public static void fillReturnData(Component rootComp, ButtonTextDataVo btdv) {
        // A reset vo clears the text and both attributes. Otherwise the text is valueLabel,
        // falling back to valueName when the label is null, and valueId and data are stored on the
        // textbox.
        Textbox textbox = getTextbox(rootComp);
        if (btdv.isReset()) {
            textbox.setValue("");
            textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_ID);
            textbox.removeAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT);
        } else {
            textbox.setValue(btdv.getValueLabel() == null ? btdv.getValueName() : btdv.getValueLabel());
            textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_ID, btdv.getValueId());
            textbox.setAttribute(AttrButtonTextComp.TAG_VALUE_OBJECT, btdv.getData());
        }
    }

    /**
     * 设置控件查看权限 <br/>
     *
     * @param comp 查询的组件
     * @param attrViewMap 查看权限map, 以 JavaCode 为键, 值为查看类型
     */
    @Override
    public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
        // Nothing happens without a map. The textbox is hidden first and shown again only for the
        // three known view types: SHOW also disables it, EDIT just shows it, and NONE shows it
        // with VIEW_NONE as its text. A javaCode missing from the map gives null, so the textbox
        // stays hidden.
        if (attrViewMap == null || attrViewMap.size() <= 0) {
            return;
        }

        // A missing cp_javacode becomes the string "null" here, and that string is then used as
        // the lookup key.
        String attrJC = comp.getAttribute("cp_javacode") + "";
        if (StrUtil.isNullOrEmpty(attrJC)) {
            return;
        }
        Integer viewType = attrViewMap.get(attrJC);

        Textbox textbox = getTextbox(comp);

        if (textbox != null) {
            textbox.setVisible(false);
            if (VIEW_TYPE_SHOW.equals(viewType)) {
                textbox.setDisabled(true);
                textbox.setVisible(true);
            } else if (VIEW_TYPE_EDIT.equals(viewType)) {
                textbox.setVisible(true);
            } else if (VIEW_TYPE_NONE.equals(viewType)) {
                textbox.setVisible(true);
                textbox.setValue(VIEW_NONE);
            }
        }
    }

    /**
     * 设置控件约束（禁止拷贝） <br/>
     * @param comp 查询的组件
     * @param attrConstrainMap
     */
    @Override
    public void setAttrConstrain(Component comp, Map<Object,String> attrConstrainMap) {
        // Only a map value for this javaCode that contains "NCP;" turns on copy blocking for the
        // textbox, with the refusal message shown through ZkUiUtil's menu mold; any other value
        // does nothing.
        if (attrConstrainMap == null || attrConstrainMap.size() <= 0) {
            return;
        }

        String attrJC = comp.getAttribute("cp_javacode") + "";
        String val = attrConstrainMap.get(attrJC);
        if (val != null && val.indexOf("NCP;") != -1) {
            Textbox textbox = getTextbox(comp);
            ZkUiUtil.setCompDisableCopy(textbox,"对不起，您没有拷贝的权限！",ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
        }

    }

    /**
     * Each extra-control getter first restores the WTS widths, then returns hb's child at a fixed
     * index: 0 occupy, 1 auto number, 2 old number, 3 write card, 4 number move, 5 the checkbox, 6
     * clear.
     */
    public static Button getOccupyBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(0);
    }

    /**
     * Index 1 in hb, the auto-select button, fetched after the widths are redrawn.
     */
    public static Button getAutoNbrBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(1);
    }

    /**
     * Index 2 in hb, fetched after the widths are redrawn.
     */
    public static Button getOldNbrBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(2);
    }

    /**
     * Index 3 in hb, the write-card button that carries viewMode in view mode.
     */
    public static Button getWriteCardBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(3);
    }

    /**
     * Index 4 in hb, fetched after the widths are redrawn.
     */
    public static Button getMoveAccNbrBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(4);
    }

    /**
     * Index 5 in hb, cast to Checkbox because create adds a Checkbox at that position.
     */
    public static Checkbox getNewCashCheckbox(Component root) {
        redrawWidth(root);
        return (Checkbox) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(5);
    }

    /**
     * Index 6 in hb, the last extra control that create adds.
     */
    public static Button getClearBtn(Component root) {
        redrawWidth(root);
        return (Button) root.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getChildren().get(6);
    }

}
