/*
 * Holds the string keys the form code uses to tell apart field types, form codes and data
 * dictionary names. DIC_MAP links each dictionary name to a numeric string id, and the static
 * block fills it once when the class loads. Every dictionary constant declared here has exactly
 * one DIC_MAP entry.
 */
package com.lansanix.publicoa.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名：FormConstant 表单常量
 * */
public class FormConstant {
	/**
	 * 重新布局时，识别详情页面的标志
	 */
	public static final String TYPE_RADIO = "radio";
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_SELECT = "select";
	public static final String TYPE_DATETIME = "datetime";
	public static final String TYPE_TEXTAREA = "textarea";
	public static final String TYPE_MACHINE = "machine";
	public static final String TYPE_CHECKBOX = "checkbox";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_UPLOAD = "upload";
	public static final String TYPE_BASESELECT = "baseSelect";
	/**
	 * Type keys mix camelCase and all-lowercase values, so any comparison must use the value
	 * exactly as written here.
	 */
	public static final String TYPE_PRODUCTLIST = "productList";
	// 通用财务费用
	public static final String TYPE_REPAIR_BAOXIAO = "repairbaoxiao";
	// 出差财务费用
	public static final String TYPE_TRAVEL_REIMBURSE = "travelreimburse";

	public static final String TYPE_REPAIRLIST = "repairList";

	public static final String TYPE_GOODSLIST = "goodsList";

	public static final String TYPE_NORMAL_GOODS = "normalgoods";

	public static final String TYPE_EXPENSIVE_GOODS = "expensivegoods";

	public static final String TYPE_CURRENTINFO = "currentInfo";

	public static final String TYPE_BAOXIAO_OTHER = "baoxiaoother";

	/**
	 * 表单类型
	 */
	public static final String FORM_FILE_SEND = "GW-001";
	/**
	 * Each form code is a letter prefix plus a three-digit sequence. FORM_ABSENT_RECEIVE shares
	 * the GW prefix with FORM_FILE_SEND, so grouping codes by prefix would put those two together.
	 */
	public static final String FORM_TRAVEL_REIMBURSEMENT = "BXD-001";
	public static final String FORM_JOB_PLAN = "GZJH-001";
	public static final String FORM_GUEST_SERVE = "LKZD-001";
	public static final String FORM_ABSENT = "QJ-001";
	public static final String FORM_ABSENT_RECEIVE = "GW-002";
	public static final String FORM_USE_CAR = "YC-001";

	/**
	 * 常用数据字典
	 */
	public static final String FORM_NOWPEOPLE = "nowpeople";// 当前人
	/**
	 * Dictionary names are lowercase keys, and each one is also a key in DIC_MAP.
	 */
	public static final String FORM_NOWDEPMENT = "nowdepment";// 当前部门
	public static final String FORM_PEOPLELIST = "peoplelist";// 添加人员
	public static final String FORM_DEPMENTLIST = "depmentlist";// 选择部门
	public static final String FORM_FALAIWENLIST = "falaiwenlist";// 发来文类型
	public static final String FORM_YESNOLIST = "yesnolist";// 是否
	public static final String FORM_QINGJIALIST = "qingjialist";// 请假理由
	public static final String FORM_KEHULIST = "kehulist";// 客户名称
	public static final String FORM_CHUXINGLIST = "chuxinglist";// 出行事由
	public static final String FORM_BAOXIAOLIST = "baoxiaolist";// 费用类型
	public static final String FORM_DIANZIPINGLIST = "dianzipinglist";// 电子凭证类型
	public static final String FORM_BANJILIST = "banjilist";// 班级类型
	public static final String FORM_TIAOKELIST = "tiaokelist";// 调课状态
	public static final String FORM_HUIYISHILIST = "huiyishilist";// 会议时间段选择表单类型
	public static final String FORM_RUKULIST = "rukulist";// 仓库入库类型
	public static final String FORM_WUPINLIST = "wupinlist";// 仓库物品名称
	public static final String FORM_CAIGOULIST = "caigoulist";// 处理采购申请的类别
	public static final String FORM_KECHENGLIST = "kechenglist";// 课程类型
	/**
	 * This key and FORM_BAOXIAOLIST carry the same trailing comment but are separate keys, with
	 * ids "19" and "10" in DIC_MAP.
	 */
	public static final String FORM_BAOXIAOTYPELIST = "baoxiaotypelist";// 费用类型
	public static final String FORM_CANGKULEIBIELIST = "cangkuleibielist";// 物品类型
	/**
	 * The value "xiaocheshiyonglist" is longer than the constant name suggests, so lookups must
	 * use the value rather than a string built from the name.
	 */
	public static final String FORM_XIAOCHELIST = "xiaocheshiyonglist";// 校车使用
	public static final String FORM_CHELIANGXINXILIST = "cheliangxinxilist";// 车辆信息
	public static final String FORM_SIJIXINXILIST = "sijixinxilist";// 司机信息

	/**
	 * Keys are the dictionary names above and values are the decimal strings "1" to "23", given in
	 * declaration order. All 23 ids are distinct. For example, DIC_MAP.get(FORM_YESNOLIST) returns
	 * "6", and a name that is not listed returns null.
	 */
	public static final Map<String, String> DIC_MAP = new HashMap<String, String>();

	public static final Map<String, String> MODULE_MAP = new HashMap<String, String>();

	static {
		DIC_MAP.put(FORM_NOWPEOPLE, "1");
		DIC_MAP.put(FORM_NOWDEPMENT, "2");
		DIC_MAP.put(FORM_PEOPLELIST, "3");
		DIC_MAP.put(FORM_DEPMENTLIST, "4");
		DIC_MAP.put(FORM_FALAIWENLIST, "5");
		DIC_MAP.put(FORM_YESNOLIST, "6");
		DIC_MAP.put(FORM_QINGJIALIST, "7");
		DIC_MAP.put(FORM_KEHULIST, "8");
		DIC_MAP.put(FORM_CHUXINGLIST, "9");
		DIC_MAP.put(FORM_BAOXIAOLIST, "10");
		DIC_MAP.put(FORM_DIANZIPINGLIST, "11");
		DIC_MAP.put(FORM_BANJILIST, "12");
		DIC_MAP.put(FORM_TIAOKELIST, "13");
		DIC_MAP.put(FORM_HUIYISHILIST, "14");
		DIC_MAP.put(FORM_RUKULIST, "15");
		DIC_MAP.put(FORM_WUPINLIST, "16");
		DIC_MAP.put(FORM_CAIGOULIST, "17");
		DIC_MAP.put(FORM_KECHENGLIST, "18");
		DIC_MAP.put(FORM_BAOXIAOTYPELIST, "19");
		DIC_MAP.put(FORM_CANGKULEIBIELIST, "20");
		DIC_MAP.put(FORM_XIAOCHELIST, "21");
		DIC_MAP.put(FORM_CHELIANGXINXILIST, "22");
		DIC_MAP.put(FORM_SIJIXINXILIST, "23");
	}

}
