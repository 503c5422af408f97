/*
 * Builds every server endpoint string once, when the class is first loaded. A base address from
 * the flowershop.url system property feeds URL and Icon, and each endpoint appends an action name
 * to URL. Callers read the public static strings and add any query parameters themselves. Because
 * these are plain computed values, changing product_icon or URL afterwards does not update the
 * endpoints already built, and the property must be set before anything touches this class.
 */
package com.zallalix.http;

/**
 * Some names differ from their action paths: Purchaseway holds the delivery-type action,
 * AllDeliverytype the payment-config action, Cart_delete the cart update action, and
 * checkMemeberName the mobile check. Delete (receiver) and delete (cart) differ only by case, and
 * Area and registration_city resolve to the same action, so pick fields by their values rather
 * than their names.
 */
public class FlowersUrl {
	/**
	 * The property value is used verbatim as a prefix, so it must include the scheme and port and
	 * have no trailing slash; a trailing slash would produce a double slash before flowershop.
	 * Without the property, the built-in default is used.
	 */
	public static String product_icon = System.getProperty("flowershop.url", "https://203.0.113.10:8080");
    /**
     * Java runs static initializers top to bottom, so product_icon must stay declared above this
     * line. With a base B, URL is B/flowershop/api/ and Login becomes
     * B/flowershop/api/member!login.action.
     */
    public static String URL = product_icon+"/flowershop/api/";
    /**
     * Icon has no api segment and no trailing slash, so any path appended to it needs its own
     * leading slash.
     */
    public static String Icon = product_icon+"/flowershop";

	/**
	 * 热销推荐
	 */
	public static String Commodi = URL+"goods!getBestGoodsList.action";
	/**
	 * 分类商品界面接口
	 */
	public static String Commodity = URL+"goods!list.action";
	/**
	 *  次日预约界面
	 */
	public static String About = URL+"goods!bespeaklist.action";
	/**
	 *  产品详情接口
	 */
	public static String Product_details = URL+"goods!getDetail.action?id=";
	/**
	 * 注册接口
	 */
	public static String Registration = URL+"member!register.action";
	/**
	 * 忘记密碼接口
	 */
	public static String udpatePwdByMobile = URL+"member!udpatePwdByMobile.action";
	/**
	 * 登陆接口
	 */
	public static String Login = URL+"member!login.action";
	/**
	 * 校验用户名是否重复接口
	 */
	public static String checkMemeberName = URL+"member!checkMemeberMobile.action";
	/**
	 * 注册获取验证码接口
	 */
	public static String RegisterCode = URL+"member!getRegisterCode.action";
	/**
	 * 加入购物车接口
	 */
	public static String addCart = URL+"cart_item!addCart.action";
	/**
	 * 购物车数量接口
	 */
	public static String CartCount = URL+"cart_item!getCartCount.action";
	/**
	 * 购物车界面接口
	 */
	public static String Cart = URL+"cart_item!list.action";
	/**
	 * 删除按扭接口
	 */
	public static String delete = URL+"cart_item!delete.action";
	/**
	 * 地址接口
	 */
	public static String Area = URL+"order!getArea.action";
	/**
	 * 添加地址接口
	 */
	public static String addAddress = URL+"receiver!save.action";
	/**
	 * 地址管理接口
	 */
	public static String Address = URL+"receiver!list.action";
	/**
	 * 默认地址接口
	 */
	public static String DefaultReceiver = URL+"receiver!getDefaultReceiver.action";
	/**
	 * 提交订单接口
	 */
	public static String Order = URL+"order!save.action";
	/**
	 * 全部订单接口
	 */
	public static String order_list_all = URL+"order!list.action";
	/**
	 * 订单详情 *点击查看物流*
	 */
	public static String OrderDetail = URL+"order!getOrderDetail.action";
	/**
	 * 删除收货地址接口
	 */
	public static String Delete = URL+"receiver!delete.action";
	/**
	 * 默认地址修改接口
	 */
	public static String updateDF = URL+"receiver!updateDF.action";
	/**
	 * 修改收货地址接口
	 */
	public static String Modify = URL+"receiver!update.action";
	/**
	 * 点击自己更改，获取地址详情
	 */
	public static String ReceiverDetail = URL+"receiver!getReceiverDetail.action";
	/**
	 * 修改密码
	 */
	public static String updatepwd = URL+"member!updatePwd.action";
	/**
	 * 修改密码获取验证码
	 */
	public static String updatepwdcode = URL+"member!getUpdateCode.action";
	/**
	 * 修改绑定手机
	 */
	public static String Replacement = URL+"member!updateMobile.action";
	/**
	 * 个人信息
	 */
	public static String MemberDetail = URL+"member!getMemberDetail.action";
	/**
	 * 更改个人信息
	 */
	public static String update_Maintain = URL+"member!update.action";
	/**
	 * 端三分类接口
	 */
	public static String AllBySign = URL+"goods_category!getAllBySign.action";
	/**
	 * 购物车修改接口
	 */
	public static String Cart_delete = URL+"cart_item!update.action";
	/**
	 * Search, like most entries, carries no query string, so any parameters must be added by the
	 * caller. Product_details alone ends in ?id=, so the caller appends the id directly: id 42
	 * gives goods!getDetail.action?id=42 after URL.
	 */
	public static String Search = URL+"goods!search.action";
	/**
	 * 版本更新
	 */
	public static String VersionCheck = URL+"system!androidVersionCheck.action";
	/**
	 * 提交付款获取用户付款问题接口
	 */
	public static String Payment = URL+"pay!wapTenpayInit.action";
	/**
	 * 提交订单接口:获取发货时间接口
	 */
	public static String GoodsReceipt = URL+"order!getGoodsReceipt.action";
	/**
	 * 提交订单接口:获取配送方式接口
	 */
	public static String Purchaseway = URL+"order!getAllDeliveryType.action";
	/**
	 * 提交订单接口:获取付款方式接口
	 */
	public static String AllDeliverytype = URL+"order!getAllPaymentConfigList.action";
	/**
	 * 选择付款方式提交付款接口
	 */
	public static String Pay = URL+"pay!allNotify.action";
	/**
	 * 注册获取开启地址列表
	 */
	public static String registration_city = URL+ "order!getArea.action";
	/**
	 * 注册时校验验证码接口
	 */
	public static String checkCode = URL+"member!checkCode.action";
	/**
	 * 开屏接口
	 */
	public static String appOpenView = URL+"system!appOpenView.action";
	/**
	 * 收藏接口
	 */
	public static String saveCollection = URL+"member!saveCollection.action";
	/**
	 * 删除所有收藏
	 */
	public static String cancelCollection = URL+"member!cancelCollection.action";
	/**
	 * 获取所有收藏
	 */
	public static String getAllCollection = URL+"member!getAllCollection.action";

	/**
	 * evaluate and getevaluate differ only by the get prefix and point to separate actions,
	 * member!evaluate and member!getevaluate, so a typo between them silently reaches the wrong
	 * endpoint.
	 */
	public static String evaluate = URL+"member!evaluate.action";
	/**
	 * 获取评论
	 */
	public static String getevaluate = URL+"member!getevaluate.action";
	/**
	 * 收藏按钮与评论按钮 同时判断 点谁不谁
	 */
	public static String isCollect = URL+"member!isCollect.action";
	/**
	 * 签到integralSign 获取是否签到 isIntegralSign领取签到积分 getTotleIntegral
	 */
	public static String integralSign = URL+"member!integralSign.action";
	/**
	 * 获取此用户是否签到
	 */
	public static String isIntegralSign = URL+"member!isIntegralSign.action";
	/**
	 * 领取签到积分
	 */
	public static String getTotleIntegral = URL+"member!getTotleIntegral.action";
	/**
	 * 修改头像
	 */
	public static String updateImgPath = URL+"member!updateImgPath.action";
	/**
	 *   点击优惠券
	 */
	public static String getVoucherByUser = URL+"member!getVoucherByUser.action";
	/**
	 * 点击积分明细
	 */
	public static String getIntegral = URL+"member!getIntegral.action";
	/**
	 *意见反馈
	 */
	public static String feedback = URL+"system!feedback.action";
	/**
	 * 获取市级城市接口
	 */
	public static String getMunicipalCity = URL+"member!getMunicipalCity.action";
	/**
	 * 获取积分商品接口
	 */
	public static String getIntegralMall = URL+"member!getIntegralMall.action";
	/**
	 * 积分兑换
	 */
	public static String exchange = URL+"member!exchange.action";
	/**
	 *我的兑换
	 */
	public static String getExchange = URL+"member!getExchange.action";
	/**
	 * 订单界面代金券
	 */
	public static String getEffecVoucherByUser = URL+"member!getEffecVoucherByUser.action";
	/**
	 * 商品限制
	 */
	public static String getgoodslist = URL+"goods!getgoodslist.action";
	/**
	 * 广告点击
	 */
	public static String advertView = URL+"system!advertView.action";
	/**
	 * 拼拼看
	 */
	public static String getHighestSales = URL+"goods!getHighestSales.action";
	/**
	 * 品牌筛选
	 */
	public static String getGoodsRand = URL+"goods!getGoodsRand.action";
	/**
	 * 推送
	 */
	public static String getgettui = URL+"getui!getgettui.action";
	/**
	 * 砍
	 */
	public static String getBargain = URL+"goods!getBargain.action";
	
	/**
	 * 获取规则
	 */
	public static String activityRule = URL+"order!activityRule.action";
	
	/**
	 * 确认砍
	 */
	public static String minusMoney = URL+"order!minusMoney.action";
}
