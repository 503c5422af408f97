/*
 * Declares the classification request contract together with a second set of endpoint constants.
 * Each constant is a complete fixed string rather than being built from a prefix. Interface fields
 * are implicitly public, static and final, so none can be reassigned, and none follows the
 * sellershop.url property that SellerHttpUrl reads. Implementations such as TvHttpRequestImpl
 * inherit all of these names along with the single request method.
 */
package com.jalrebex.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The endpoint names mirror those in SellerHttpUrl with the same split: businessman actions sit
 * under the URL path and shared actions under the CodeUrl path. The strings here are written out
 * in full, so editing Icon, URL or CodeUrl changes no other constant, and each endpoint must be
 * edited on its own.
 */
public interface TvHttpRequestInterface {
    // 商家服务器地址 
	public static String Icon = "http://203.0.113.10:8080/gqfshop";

	// 商家服务器请求URL
	public static String URL = "http://203.0.113.10:8080/gqfshop/api/businessman/";

	/**
	 * Shared API prefix. getVerificationCode, checkCode, area, androidVersionCheck and most
	 * busbank entries repeat this text, whereas busbankdelete repeats the URL prefix instead.
	 */
	public static String CodeUrl = "http://203.0.113.10:8080/gqfshop/api/";

	// 公众平台
	public static String gqfshop = "http://203.0.113.10:8080/gqfshop/mobileWeb/index.html?shop_id=";
	
	//登陆
	public static String Login = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!login.action";
	// 登陆
	public static String loginRe = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!loginRe.action";
	//获取验证码
	public static String getVerificationCode = "http://203.0.113.10:8080/gqfshop/api/send_sms!getVerificationCode.action";
	//验证验证码
	public static String checkCode = "http://203.0.113.10:8080/gqfshop/api/send_sms!check.action";
	//获取省市区
	public static String area = "http://203.0.113.10:8080/gqfshop/api/area!getAllArea.action";
	//商家申请号码验是否证已存在
	public static String checkBus = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!checkBus.action";
	//商家申请
	public static String busEnter = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!busEnter.action";
	//找回密码
	public static String findPassword = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!findPassword.action";
	//根据商家Id获取账户信息
	public static String getBus = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!getBus.action";
	//获取推荐商家列表
	public static String getRecommendedShop = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!getRecommendedShop.action";
	//获取人气排行推荐
	public static String getTopShop = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!getTopShop.action";
	//我的银行卡
	public static String busbanklist = "http://203.0.113.10:8080/gqfshop/api/busbank!busbanklist.action";
	//保存银行卡信息
	public static String savebankCard = "http://203.0.113.10:8080/gqfshop/api/busbank!savebankCard.action";
	//根据busID获取银行卡账户
	public static String getbankList = "http://203.0.113.10:8080/gqfshop/api/busbank!getbankList.action";
	//设置默认银行卡
	public static String setDefaultBank = "http://203.0.113.10:8080/gqfshop/api/busbank!setDefaultBank.action";
	//获取默认银行卡
	public static String getDefaultBank = "http://203.0.113.10:8080/gqfshop/api/busbank!getDefaultBank.action";
	//提现
	public static String Withdrawals = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!Withdrawals.action";
	//获取提现记录
	public static String getWithdrawalsRecord = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!getWithdrawalsRecord.action";
	//版本更新
    public static String androidVersionCheck = "http://203.0.113.10:8080/gqfshop/api/system!androidVersionCheck.action";
	//获取商品分类列表
	public static String goodsCategory = "http://203.0.113.10:8080/gqfshop/api/businessman/goods_category!list.action";
	//添加商品---保存商品
	public static String addgoodsCategory = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!save.action";
	//修改商品库存
	public static String updateGoods = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!updateGoods.action";
	//获取商家已上架的商品---货品管理--已上架
	public static String getGoodsByBusId = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!getCategoryGoodsByBusId.action";
	//删除商品---货品管理---删除货品
	public static String delete = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!delete.action";
	//商品下架
	public static String offShelf = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!offShelf.action";
	//商品上架
	public static String onShelf = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!onShelf.action";
	//修改费率和完善资料
	public static String updateBus = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!updateBus.action";
	//获取用户账户信息
	public static String getIncome = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!getIncome.action";
	//获取银行卡未审核的个数
	public static String getBankCount = "http://203.0.113.10:8080/gqfshop/api/busbank!getBankCount.action";
	//删除银行卡
	public static String busbankdelete = "http://203.0.113.10:8080/gqfshop/api/businessman/busbank!delete.action";
	//根据用户ID获取订单信息-------日期型
	public static String getOrderByDate = "http://203.0.113.10:8080/gqfshop/api/businessman/order!list.action";
	//接单接口 订单状态改变
	public static String receiveOrder = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!receiveOrder.action";
	//配送
	public static String delivery = "http://203.0.113.10:8080/gqfshop/api/businessman/busbase!delivery.action";
	//根据订单号查看详情
	public static String getOrderDetail = "http://203.0.113.10:8080/gqfshop/api/businessman/order!getOrderDetail.action";
	//复制商品 根据id获取商品详情
	public static String copyGoods = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!getGoodsByFixedId.action";
	//保存商品 复制商品存为新增
	public static String copyGoodsById = "http://203.0.113.10:8080/gqfshop/api/businessman/goods!copyGoodsById.action";
	/**
	 * Implementations post params to uri and report through handler. TvHttpRequestImpl also shows
	 * a loading indicator around the call and stores the parsed LabelBean in TvDataManage before
	 * the handler's onSuccess runs. In both outcomes the handler receives the raw status, headers
	 * and body, and the indicator is dismissed only after the handler returns.
	 */
	void HttpClassification(String uri, RequestParams params,
			AsyncHttpResponseHandler handler);
}
