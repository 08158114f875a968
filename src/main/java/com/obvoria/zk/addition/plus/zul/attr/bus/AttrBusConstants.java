/*
 * Holds the name keys shared by code that registers on the bus and code that fires or looks up on
 * it. A listener is reached only when both sides pass equal strings, so a changed value here
 * breaks every place that uses it.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

public final class AttrBusConstants {
    public static final String PROC_SET_CUST = "procSetCust";

    public static final String PROC_SALE_CREATE_NEW_OFFERINST = "procSaleCreateNewOfferInst";
    public static final String PROC_SALE_CREATE_EXIST_OFFERINST = "procSaleCreateExistOfferInst";
    public static final String PROC_SALE_CREATE_EXIST_PRODINST = "procSaleCreateExistProdInst";
    public static final String PROC_ORDER_SHOW_ORDERPAGE = "procOrderShowOrderpage";

    public static final String PROC_SALE_TO_ORDERPAGE = "procSaleToOrderPage";

    //显示/隐藏函数名前缀，后接组件编码
    public static final String FUN_COMM_SHOW_PRE = "funCommShowPre";
    public static final String FUN_COMM_HIDE_PRE = "funCommHidePre";


    public static final String FUN_GET_CUST = "funGetCust";
    public static final String FUN_DISP_CUST_SUMMARY = "funDispCustSummary";
    public static final String FUN_DISP_CUST_INFO = "funDispCustInfo";

    public static final String FUN_SALE_CREATEOFFERORDER_SET_CUST = "funSaleCooSetCust";
    public static final String FUN_SALE_CREATE_NEW_OFFERINST = "funCreateNewOfferInst";
    public static final String FUN_SALE_CREATE_EXIST_OFFERINST = "funCreateExistOfferInst";
    public static final String FUN_SALE_CREATE_EXIST_PRODINST = "funCreateExistProdInst";

    public static final String FUN_SHOPCAR_REFRESH = "funShopcarRefresh";

    public static final String FUN_ORDER_SHOW_ORDERPAGE = "funOrderShowOrderpage";
    public static final String FUN_ORDER_SHOW_DEFORDERPAGE = "funOrderShowDefOrderpage";//默认订单页面展现

    /**
     * The private constructor stops instantiation, because the class only holds constants.
     */
    private AttrBusConstants(){
    }
}
