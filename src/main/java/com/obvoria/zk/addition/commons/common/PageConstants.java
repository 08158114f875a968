/*
 * Collects page and service paths as string constants, grouped by module folders such as
 * /mod_order, /mod_prod and /mod_channel. Apart from SALE_TYPE and SALE_TYPE_IPAD, which hold
 * short words for a URI parameter, every value starts with "/" and is an absolute path, not one
 * relative to the calling page. Most name a .zul page. A few end in "/" and name a folder that
 * gets a file name appended, and PRINT_PAY and REPRINT_PAY have neither an extension nor a
 * trailing slash. The class is final with a private constructor, so it is neither instantiated nor
 * extended, and every member is a compile-time constant copied into the classes that use it.
 */
package com.obvoria.zk.addition.commons.common;

/**
 * 
 * 页面常量类
 * 
 * 
 */
public final class PageConstants {
	/**
	 * private唯一一个构造方法
	 */
	private PageConstants(){
		
	}
	
	// 页面URI参数 
	public static final String SALE_TYPE				= "st";
	/** 操作已完成时返回类型-IPAD **/
	public static final String SALE_TYPE_IPAD			= "ipad";
	
	// 第二级页面的URI路径
	public static final String BASE_FRAME_INDEX			= "/pub_base/";			// 基础平台主框架
	/**
	 * A constant expression: "/pub_base/" + "blank.htm" gives "/pub_base/blank.htm", fixed at
	 * compile time, so a change to BASE_FRAME_INDEX reaches other classes only when they are
	 * recompiled. It is an .htm file, not a .zul page.
	 */
	public static final String BASE_BLANK				= BASE_FRAME_INDEX+"blank.htm";
	/**
	 * The only page in this group under /mod_sysmgr.
	 */
	public static final String SYSMGR_ADD_ORG 			= "/mod_sysmgr/org/add_org.zul"; 		// 增加组织机构页面
	/**
	 * Shares the cust_manager/cust_edit/ folder with CUST_PWD_DOD on the next line.
	 */
	public static final String CUST_CUST_ADD  			= "/mod_cust/cust_manager/cust_edit/cust_add.zul";
	/**
	 * Holds the same path as PSW_URL further down; the two are separate literals, so editing one
	 * leaves the other unchanged.
	 */
	public static final String CUST_PWD_DOD  			= "/mod_cust/cust_manager/cust_edit/cust_psw_modify.zul";
	/**
	 * Despite the CUST_ name this page lives under /mod_intf, not /mod_cust.
	 */
	public static final String CUST_MAIN_PAGE 			= "/mod_intf/cust/cust_detail_modal_page.zul";
	/**
	 * Same path as URL_CUST_EDIT further down, again as two independent literals that must be kept
	 * in step by hand.
	 */
	public static final String CUST_EDIT_PAGE			= "/mod_cust/cust_mgr/custmgr_edit.zul";
	/**
	 * Sits in cust_query, a sibling of the cust_edit folder used by CUST_CUST_ADD and
	 * CUST_PWD_DOD.
	 */
	public static final String CUST_ADV_QRY_PAGE        = "/mod_cust/cust_manager/cust_query/query_cust_advanced.zul";
	/**
	 * Same /mod_channel/channel/ folder as the channel editor pages declared later, such as
	 * URL_CHANNEL_ORG_EDITOR.
	 */
	public static final String CHANNEL_QUERY_PAGE		= "/mod_channel/channel/query_channel.zul";
	/**
	 * This path and the next two share /mod_prod/service_files/; only the file name differs, so
	 * moving that folder means editing all three.
	 */
	public static final String PROD_OR_OFFER_PAGE       = "/mod_prod/service_files/serv_prod_or_offer_info.zul";
	/**
	 * Differs from PROD_OFFER_INST_OP_PAGE only by the "offer_" segment in the file name, which
	 * makes the two easy to swap by mistake.
	 */
	public static final String PROD_INST_OP_PAGE        = "/mod_prod/service_files/serv_prod_inst_op.zul";
	public static final String PROD_OFFER_INST_OP_PAGE  = "/mod_prod/service_files/serv_prod_offer_inst_op.zul";
	/**
	 * Lives in /mod_order/sale/ with the order pages below, not under /mod_cust as its name might
	 * suggest.
	 */
	public static final String CUST_TIP_PAGE            = "/mod_order/sale/cust_tip.zul";
	/**
	 * Under cust_mgr/account/, a subfolder of the cust_mgr folder that CUST_EDIT_PAGE uses.
	 */
	public static final String CUST_ACCOUNT_PAGE        = "/mod_cust/cust_mgr/account/cust_account_info.zul";
	/**
	 * Main and edit pages for the same object sit side by side in /mod_prod/acct/, with the edit
	 * page on the next line.
	 */
	public static final String ACCT_INST_ACCT_MAIN 		= "/mod_prod/acct/prod_inst_acct_main.zul";
	public static final String ACCT_INST_ACCT_EDIT 		= "/mod_prod/acct/prod_inst_acct_edit.zul";
	/****订单受理共用的页面地址*******/
	public final static String ORDER_OFFER_ORDER 			= "/mod_order/sale/offer_order.zul";
	/**
	 * Each of the offer and prod order pages has a companion with the same folder and base name
	 * plus "_nav".
	 */
	public final static String ORDER_OFFER_ORDER_NAV 		= "/mod_order/sale/offer_order_nav.zul";
	public final static String ORDER_PROD_ORDER  			= "/mod_order/sale/prod_order.zul";
	public final static String ORDER_PROD_ORDER_NAV 		= "/mod_order/sale/prod_order_nav.zul";
	public final static String ORDER_OPTIONAL_OFFER_ORDER  	= "/mod_order/sale/optional_offer_order.zul";
	/**
	 * Differs from ORDER_OFFER_ORDER only by the "_nul" suffix.
	 */
	public final static String ORDER_OFFER_ORDER_NUL        = "/mod_order/sale/offer_order_nul.zul"; // 已选
	/**
	 * Drops the ORDER_ prefix yet lives in the same /mod_order/sale/ folder as its neighbours.
	 */
	public final static String SCENE_ORDER_SALE             = "/mod_order/sale/scene_sale.zul";
	public final static String ORDER_APPEND_ATTR            = "/mod_order/sale/append_attr.zul";
	public final static String ORDER_OPTIONAL_ATTR          = "/mod_order/sale/optional_attr.zul";
	/**
	 * The only page of this group in a subfolder, item/, below /mod_order/sale/.
	 */
	public final static String ORDER_ITEM_LIST              = "/mod_order/sale/item/item_list.zul";
	/**
	 * Names a folder, not a file, so a path built from it appends a file name after the trailing
	 * slash; ORDER_PRINT_AGREE + "invoice" yields "/mod_order/print/invoice", the value of
	 * PRINT_PAY.
	 */
	public final static String ORDER_PRINT_AGREE            = "/mod_order/print/";
	/**
	 * Also a folder, one level below the previous one: "/mod_order/print/" + "consign/".
	 */
	public final static String ORDER_PRINT_CONSIGN          = "/mod_order/print/consign/";
	/**
	 * This page and ORDER_CASH_DESK are both named index.zul and are told apart only by folder.
	 */
	public final static String ORDER_PAY                    = "/mod_order/pay/index.zul";
	public final static String ORDER_CASH_DESK              = "/mod_order/cashdesk/index.zul";
	/**
	 * Same /mod_order/cashdesk/ folder as ORDER_CASH_DESK.
	 */
	public final static String ORDER_CASH_DESK_UNFINISH     = "/mod_order/cashdesk/info_unfinish.zul";
	/**
	 * A .zul file directly inside the folder that ORDER_PRINT_AGREE points to.
	 */
	public final static String ORDER_PRINT_VOUCHER          = "/mod_order/print/newVoucher.zul";
	/**
	 * Shares sale/replace/ with URL_MOVE_ACCNBR_SELECT.
	 */
	public final static String ORDER_SPEC_SELECT            = "/mod_order/sale/replace/spec_select.zul";
	/**
	 * Grouped with the order pages but lives under /pub_sys/flow/, outside /mod_order.
	 */
	public final static String FLOW_ITEM_INFO_COLL          = "/pub_sys/flow/flow_item_info_coll.zul";
	
	//号码类型配置新增/修改
	public final static String URL_ACC_NBR_TYPE_ADD = "/mod_prod/acc_nbr_type_cfg/acc_nbr_type_add.zul";
	//产品号码规则关联配置编辑
	public final static String URL_PRODUCT_ACC_NBR_REL_EDITOR = "/mod_prod/product_acc_nbr_rel_cfg/product_acc_nbr_rel_editor.zul";
	
	//商品嵌套配置编辑
	public final static String URL_PRODUCT_REL_EDITOR = "/mod_prod/product_rel_cfg/product_rel_editor.zul";
	
	//商品嵌套多级配置编辑
	public final static String URL_PRODUCT_REL_Z_EDITOR = "/mod_prod/product_rel_cfg/product_rel_z_editor.zul";
	
	//商品嵌套属性关系限制编辑
	public final static String URL_PROD_REL_RESATTR_EDITOR = "/mod_prod/product_rel_cfg/prod_rel_restrict_attr_edit.zul";
	
	//商品嵌套商品关系限制编辑
	public final static String URL_PROD_REL_OFFER_EDITOR = "/mod_prod/product_rel_cfg/prod_rel_restrict_offer_edit.zul";
	
	//商品嵌套商品优惠关系限制编辑
	public final static String URL_PROD_REL_OFFER_VOLUME_EDITOR = "/mod_prod/product_rel_cfg/prod_rel_restrict_offer_volume_edit.zul";
	//区域区域配置编辑
	public final static String URL_PRODUCT_REGION_EDITOR = "/mod_prod/product_region_cfg/product_region_editor.zul";
	//营销资源编码与普通商品编码关系
	public final static String URL_PROD_MKT_RES_REL_EDITOR = "/mod_prod/prod_mkt_res_rel_cfg/prod_mkt_res_rel_editor.zul";
	//根据营销资源实例ID返回营销资源商品
	public final static String URL_MKT_RES_PRODOFFER_QRY = "/mod_prod/spec/mkt_prod_offer_list.zul";
	//营销资源查询
	public final static String URL_MKT_RES_INST_QRY = "/mod_prod/mkt/mkt_res_inst_select.zul";
	//关系对象与服务对象关系 限制配置关系
	public final static String URL_RELA_OBJ_SO_RES_EDITOR = "/mod_prod/common_cfg/rela_obj_so_restrict_edit.zul";
	//关系对象属性复制语句类型
	public final static String URL_RELA_OBJ_ATTR_COPY_EDITOR = "/mod_prod/common_cfg/rela_obj_attr_copy_edit.zul";
	//服务与商品关系
	public final static String URL_SERVICE_OFFER_REL_EDITOR = "/mod_prod/common_cfg/service_offer_rel_edit.zul";
	//商品实例状态影响服务
	public final static String URL_STATUS_SERVICE_RELA_EDITOR = "/mod_prod/prod_cfg/service_prod_cfg/prod_status_service_rela_edit.zul";
	//商品关系限制属性
	public final static String URL_PROD_OFFER_OBJ_ATTR_RES_EDITOR = "/mod_prod/offer_service_rela_cfg/prod_offer_obj_attr_restrict_edit.zul";
	//产品属性关系
	public final static String URL_PROD_OBJ_ATTR_RES_EDITOR = "/mod_prod/prod_obj_attr_restrict/prod_obj_attr_restrict_edit.zul";
	//商品与新增特权编辑
	public final static String URL_PROD_OFFER_PRIVILEGE_EDITOR = "/mod_prod/privilege/prod_offer_privilege_edit.zul";
	
	//规则引擎
	//规则主页面
	public final static String RULE_INFO = "/mod_base/rule/rule_info.zul";
	//规则弹出
	public final static String RULE_DIALOG = "/mod_base/rule/rule_dialog.zul";
	//提示页面
	public final static String ATTR_MSG = "/public/zul/comp/attr_msg.zul";
	//时间段设置
	public final static String TIME_SEGMENT_EDIT  = "/mod_prod/common_cfg/time_segment_edit.zul";
	//商品间关系限制配置编辑
	public final static String URL_PROD_OFFER_REL_RES_EDIT  = "/mod_prod/offer_rela_cfg/prod_offer_rel_restrict_edit.zul";
	//属性值关系配置编辑
	public final static String URL_ATTR_RES_VALUE_EDIT  = "/mod_prod/offer_prod_rela_cfg/attribute_restrict_value_edit.zul";
	//商品属性值和产品属性值关系编辑
	public final static String URL_PROD_REL_REST_EDIT  = "/mod_prod/product_rel_cfg/prod_rel_restrict_edit.zul";
	//商品属性值关系编辑
	public final static String URL_PROD_REL_REST_OFF_FORM_EDIT  = "/mod_prod/product_rel_cfg/prod_rel_restrict_offer_form_edit.zul";
	//商品关系属性值、优惠类限制编辑
	public final static String URL_OFFER_REL_RES_PROD_EDIT  = "/mod_prod/offer_rela_cfg/offer_rel_restrict_prod_edit.zul";
	//商品关系优惠类及功能产品限制编辑
	public final static String URL_OFFER_REL_RES_FUNPROD_EDIT  = "/mod_prod/offer_rela_cfg/offer_rel_restrict_funprod_edit.zul";
	//优惠与优惠关系配置编辑
	public final static String URL_VOLUME_REL_OFFER_EDIT  = "/mod_prod/common_cfg/volume_rel_offer_edit.zul";
	//优惠与基本元素关系配置编辑
	public final static String URL_VOLUME_REL_EDIT  = "/mod_prod/common_cfg/volume_rel_edit.zul";
	//渠道组织编辑页面
	public final static String URL_CHANNEL_ORG_EDITOR = "/mod_channel/channel/chn_org_unit_edit.zul";
	//渠道成员批量配置页面
	public final static String URL_CHANNEL_MEM_BATCH_EDITOR = "/mod_channel/channel/channel_member_batch_edit.zul";
	//渠道成员编辑页面
	public final static String URL_CHANNEL_MEM_EDITOR = "/mod_channel/channel/channel_member_edit.zul";
	//固网配额编辑
	public final static String URL_CHANNEL_FEE_QUOTA_EDI = "/mod_channel/channel/account/channel_fee_quota_edit.zul";
	//家客担保金调整编辑
	public final static String URL_CHN_ACC_AMT_CHG_EDI = "/mod_channel/channel/account/chn_acc_amt_chg_info_edit.zul";
	//家客固网费用减免申请编辑
	public final static String URL_CHN_FEE_REDUCE_EDI = "/mod_channel/channel/account/chn_fee_reduce_appl_edit.zul";
	//费用账页及对账编辑
	public final static String URL_CHN_COST_INFO_EDI = "/mod_channel/channel/account/chn_cost_info_edit.zul";
	//支付单据录入编辑
	public final static String URL_CHN_COST_PAY_INFO_EDI = "/mod_channel/channel/account/chn_cost_pay_info_edit.zul";
	//互联网培训班课程基本信息编辑
	public final static String URL_TRAIN_COUR_EDI = "/mod_channel/channel/train/train_course_edit.zul";
	//互联网培训班老师基本信息编辑
	public final static String URL_TRAIN_TEA_EDI = "/mod_channel/channel/train/train_teacher_edit.zul";
	//老师课程关系维护
	public final static String URL_TRAIN_TEA_COUR_EDI = "/mod_channel/channel/train/train_teach_course_rel_edit.zul";
	//培训分包申请单编辑
	public final static String URL_TRAIN_DOC_EDI = "/mod_channel/channel/train/train_doc_edit.zul";
	//渠道结算申请
	public final static String URL_TRAIN_APP_EDI = "/mod_channel/channel/train/chn_train_application_edit.zul";
	//渠道申请单和费用的关联配置
	public final static String URL_TRAIN_INFO_EDI = "/mod_channel/channel/train/channel_train_info_edit.zul";
	//培训分包申请单主页面
	public final static String URL_TRAIN_DOC_MAIN = "/mod_channel/channel/train/train_doc_main.zul";
	//互联网培训班课程学员基本信息编辑
	public final static String URL_CHN_MEM_TRAIN_EDIT = "/mod_channel/channel/train/chn_mem_train_edit.zul";
	
	//商机管理
	public final static String URL_SALE_OPP_EDIT = "/mod_sales/saleopp/sale_opp_edit.zul";
	//销售余额预存入账/退款
	public final static String URL_SALE_SUGGESTION_BOOK_EDIT = "/mod_sales/saleopp/sale_suggestion_book_edit.zul";
	//我的待办
	public final static String URL_MY_TASK_PROC = "/mod_cust/task/my_task_proc.zul";
	//协议编辑
	public final static String URL_AGREEMENT_SIGN = "/mod_sales/agreement/intf_page/agree_audit.zul";
	//客户资料线上编辑
	public final static String URL_CUST_EDIT="/mod_cust/cust_mgr/custmgr_edit.zul";
	//渠道扩展
	public final static String URL_CHANNEL_MEMBER_WIN = "/mod_channel/comp/channel_member_win_ext.zul";
	//渠道组织扩展组件
	public final static String URL_ORGANIZATION_MEMBER_WIN = "/mod_sysmgr/comp/organization_member_win_ext.zul";
	//网格员基本信息
	public final static String URL_GRID_EXT_INFO  = "/mod_channel/grid/grid_ext.zul";
	//网格维护
	public final static String URL_GRID_TEAM = "/mod_channel/grid/grid_team.zul";
	//网格人员维护
	public final static String URL_GRID_STAFF = "/mod_channel/grid/grid_staff.zul";
	//网格员基本信息编辑
	public final static String URL_GRID_EDIT  = "/mod_channel/grid/grid_edit.zul";
	//渠道拓展比对信息
	public final static String URL_GRID_EXT_COMPETE  = "/mod_channel/grid/grid_ext_compete.zul";
	//网格员基本信息比对信息--比对信息-铺位和业务范围
	public final static String URL_GRID_EXT_COMPETE_BS    = "/mod_channel/grid/grid_ext_comp_bs.zul";
	//网格员基本信息比对信息--比对信息-激活指标、收入指标和终端指标
	public final static String URL_GRID_EXT_COMPETE_AC    = "/mod_channel/grid/grid_ext_comp_active.zul";
	//网格员基本信息比对信息--比对信息-渠道能力维度信息
	public final static String URL_GRID_EXT_COMPETE_CHANNEL    = "/mod_channel/grid/grid_ext_comp_channel.zul";
	//组装CRM.team数据页面
	public final static String URL_GRID_EXT_SAVE_TEAM    = "/mod_channel/grid/into_crm_team.zul";
	//网格员基本信息-网格合作人员信息比对比对信息
		public final static String URL_GRID_EXT_COMPETE_USER   = "/mod_channel/grid/grid_ext_comp_user.zul";
	
	//策略
	public final static String URL_MKT_CAMPAIGN_EDIT = "/mod_mkt/page_camp/mkt_campaign_edit.zul";
	/**
	 * Campaign pages for editing, querying, selecting and viewing all sit in /mod_mkt/page_camp/.
	 */
	public final static String URL_MKT_CAMPAIGN_QRY = "/mod_mkt/page_camp/mkt_campaign_qry.zul";
	/**
	 * Solution pages have their own page_solution/ folder.
	 */
	public final static String URL_MKT_SOLUTION_QRY = "/mod_mkt/page_solution/mkt_solution_qry.zul";
	public final static String URL_MKT_CAMPAIGN_SELECT = "/mod_mkt/page_camp/mkt_campaign_select.zul";
	/**
	 * Phase pages have their own page_phase/ folder.
	 */
	public final static String URL_MKT_PHASE_VIEW = "/mod_mkt/page_phase/mkt_phase_view.zul";
	public final static String URL_MKT_CAMPAIGN_VIEW = "/mod_mkt/page_camp/mkt_campaign_view.zul";
	
	
	//号码选择
	public final static String INTF_SELECT_NBR = "/mod_intf/srm/selectNbr.zul";
	/**
	 * Same /mod_intf/srm/ folder as INTF_SELECT_NBR; both use camelCase file names, unlike the
	 * snake_case used elsewhere.
	 */
	public final static String INTF_SELECT_ADDRESS = "/mod_intf/srm/selectAddress.zul";
	//打印服务地址
	public static final String ORDER_REPRINT_ADDRESS = "/mod_order/print/reprint/";
	/**
	 * Lives in /mod_order/pay/ beside ORDER_PAY.
	 */
	public static final String REFUND = "/mod_order/pay/refund.zul";
	/**
	 * No extension and no trailing slash; the value equals ORDER_PRINT_AGREE + "invoice".
	 */
	public static final String PRINT_PAY = "/mod_order/print/invoice";
	/**
	 * Equals ORDER_REPRINT_ADDRESS + "invoice", that is "/mod_order/print/reprint/" + "invoice".
	 */
	public static final String REPRINT_PAY = "/mod_order/print/reprint/invoice";
	
	/**
	 * 角色与组织机构关联
	 */
	public final static String OFFER_PROD_REL_ROLE_EDITOR = "/mod_prod/role/offer_prod_rel_role_editor.zul";	
	
	/**
	 * 资费方案配置编辑
	 */
	public final static String URL_SERVICE_PRICING_EDITOR = "/mod_billing/service_pricing_cfg/service_pricing_cfg_edit.zul";
	/**
	 * 账目类型编辑
	 */
	public final static String URL_ACCT_ITEM_TYPE_EDITOR = "/mod_billing/pricing_plan/acct_item_type_edit.zul";
	
	/**
	 * 后台订单分包流程
	 */
	public static final String URL_BATCH_ORDER_SPLIT = "/mod_order/order/order_complete_extend.zul";
	/**
	 * 转号内部户选择
	 */
	public final static String URL_NP_APP_ORDER_INNER = "/mod_order/np/np_app_proc_info.zul";
	/**
	 * 转号申请单
	 */
	public final static String URL_NP_APP_ORDER_APP = "/mod_order/np/np_app_proc_app.zul";
	
    /**
     * 数据同步
     *
     */
	
	public final static String URL_COM_SYNC_OP = "/pub_sys/sync/com_sync_op.zul";
	/**
	 * Same /pub_sys/sync/ folder as URL_COM_SYNC_OP above.
	 */
	public final static String URL_COM_SYNC_CONF_EDIT = "/pub_sys/sync/com_sync_conf_edit.zul";
	public final static String URL_COM_SYNC_MAIN = "/pub_sys/sync/com_sync_main.zul";
	
	/**
	 * 密码修改
	 *
	 */
	public final static String PSW_URL = "/mod_cust/cust_manager/cust_edit/cust_psw_modify.zul";
	/**
	 * Despite its PROD_OR_OFFER name this points to /mod_order/order/, the folder of
	 * URL_BATCH_ORDER_SPLIT.
	 */
	public static final String ZUL_PROD_OR_OFFER_DETAIL = "/mod_order/order/order_info.zul";

	//营销单
	public final static String URL_MKT_RECORE = "/mod_order/print/mkt_record.zul";
	//打印营销单服务地址
	public static final String URL_PRINT_MKT_RECORD = "/mod_order/print/mktrecord/";

	/**
	 * Shares sale/replace/ with ORDER_SPEC_SELECT.
	 */
	public static final String URL_MOVE_ACCNBR_SELECT = "/mod_order/sale/replace/move_accnbr_select.zul";
	//组织机构与渠道关联
	public static final String URL_ORGANIZATION_CHANNEL_REL__EDITOR = "/mod_sysmgr/organization/organization_channel_rel_edit.zul";

}
