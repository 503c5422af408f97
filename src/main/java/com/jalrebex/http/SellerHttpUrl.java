/*
 * Builds the seller server's request URLs once, when the class is first loaded. Icon is the base,
 * read from the system property sellershop.url with a built-in default, and URL and CodeUrl add
 * the two API path prefixes to it. Each endpoint field then adds a fixed action path to one of
 * those prefixes; for example, Login becomes Icon followed by
 * /api/businessman/busbase!login.action. The fields are plain static strings worked out at
 * initialization, so the property must be set before first access, and a later change to Icon does
 * not reach URL, CodeUrl or any endpoint.
 */
package com.jalrebex.http;

/**
 * @description 网络接口
 */
public class SellerHttpUrl {
	// 商家服务器地址 
	public static String Icon = System.getProperty("sellershop.url", "https://m.seller-shop.example/gqfshop");

	// 商家服务器请求URL
	public static String URL = Icon+"/api/businessman/";

	/**
	 * Prefix for the shared API actions such as SMS codes, areas, bank cards and version checks.
	 * Like URL it reads Icon, so Icon must stay declared above both. Most busbank endpoints below
	 * use this prefix while busbankdelete uses URL, so the same busbank controller is reached
	 * under two different paths.
	 */
	public static String CodeUrl = Icon+"/api/";

	// 公众平台
	public static String gqfshop = Icon+"/mobileWeb/index.html?shop_id=";
	
	//登陆
	public static String Login = URL + "busbase!login.action";
	// 登陆
	public static String loginRe = URL + "busbase!loginRe.action";
	//获取验证码
	public static String getVerificationCode = CodeUrl + "send_sms!getVerificationCode.action";
	//验证验证码
	public static String checkCode = CodeUrl + "send_sms!check.action";
	//获取省市区
	public static String area = CodeUrl +"area!getAllArea.action";
	//商家申请号码验是否证已存在
	public static String checkBus = URL +"busbase!checkBus.action";
	//商家申请
	public static String busEnter = URL +"busbase!busEnter.action";
	//找回密码
	public static String findPassword = URL +"busbase!findPassword.action";
	//根据商家Id获取账户信息
	public static String getBus = URL +"busbase!getBus.action";
	//获取推荐商家列表
	public static String getRecommendedShop = URL +"busbase!getRecommendedShop.action";
	//获取人气排行推荐
	public static String getTopShop = URL +"busbase!getTopShop.action";
	//我的银行卡
	public static String busbanklist = CodeUrl + "busbank!busbanklist.action";
	//保存银行卡信息
	public static String savebankCard = CodeUrl + "busbank!savebankCard.action";
	//根据busID获取银行卡账户
	public static String getbankList = CodeUrl + "busbank!getbankList.action";
	//设置默认银行卡
	public static String setDefaultBank = CodeUrl + "busbank!setDefaultBank.action";
	//获取默认银行卡
	public static String getDefaultBank = CodeUrl + "busbank!getDefaultBank.action";
	//提现
	public static String Withdrawals = URL + "busbase!Withdrawals.action";
	//获取提现记录
	public static String getWithdrawalsRecord = URL + "busbase!getWithdrawalsRecord.action";
	//版本更新
    public static String androidVersionCheck = CodeUrl+"system!androidVersionCheck.action";
	//获取商品分类列表
	public static String goodsCategory = URL + "goods_category!list.action";
	//添加商品---保存商品
	public static String addgoodsCategory = URL + "goods!save.action";
	//修改商品库存
	public static String updateGoods = URL + "goods!updateGoods.action";
	//获取商家待审核的商品--货品管理--待上架
	public static String getGoodsByBusIdAudit = URL + "goods!getGoodsByBusId.action";
	//获取商家已上架的商品---货品管理--已上架
	public static String getGoodsByBusId = URL + "goods!getCategoryGoodsByBusId.action";
	//删除商品---货品管理---删除货品
	public static String delete = URL + "goods!delete.action";
	//商品下架
	public static String offShelf = URL + "goods!offShelf.action";
	//商品上架
	public static String onShelf = URL + "goods!onShelf.action";
	//修改费率和完善资料
	public static String updateBus = URL + "busbase!updateBus.action";
	//获取用户账户信息
	public static String getIncome = URL + "busbase!getIncome.action";
	//获取银行卡未审核的个数
	public static String getBankCount = CodeUrl + "busbank!getBankCount.action";
	//删除银行卡
	public static String busbankdelete = URL + "busbank!delete.action";
	//根据用户ID获取订单信息-------日期型
	public static String getOrderByDate = URL + "order!list.action";
	//根据用户ID获取订单信息
	public static String OrderList = URL + "order!OrderList.action";
	//接单接口 订单状态改变
	public static String receiveOrder = URL + "busbase!receiveOrder.action";
	//配送
	public static String delivery = URL + "busbase!delivery.action";
	//根据订单号查看详情
	public static String getOrderDetail = URL+"order!getOrderDetail.action";
	//复制商品 根据id获取商品详情
	public static String copyGoods = URL+"goods!getGoodsByFixedId.action";
	//复制商品 复制商品存为新增
	public static String copyGoodsById = URL+"goods!copyGoodsById.action";
}
