/*
 * Holds screen data as process-wide static references, so one part of the app can hand a parsed
 * bean to another without passing it directly. Each getter returns whatever its setter, or a
 * direct write to the public field, stored last. Nothing is copied, merged or written to storage,
 * so the values vanish when the process ends. Fields start as null, and no locking or volatile
 * orders writes on one thread against reads on another.
 */
package com.zallalix.http;

import com.zallalix.bean.AddressBean;
import com.zallalix.bean.AddressreceiverBean;
import com.zallalix.bean.CityBean;
import com.zallalix.bean.ClassificationBean;
import com.zallalix.bean.CommodityBean;
import com.zallalix.bean.FragmentPage2_Cart;
import com.zallalix.bean.FragmentPage2_Cart_2;
import com.zallalix.bean.Home1CommodityBean;
import com.zallalix.bean.LandBean;
import com.zallalix.bean.Order_list_Bean;
import com.zallalix.bean.Order_list_Five_Bean;
import com.zallalix.bean.Order_list_Four_Bean;
import com.zallalix.bean.Order_list_Three_Bean;
import com.zallalix.bean.Order_list_Two_Bean;
import com.zallalix.bean.Product_detailsBean;
import com.zallalix.bean.RandBean;
import com.zallalix.bean.TvBean;
import com.zallalix.bean.VouchersBean;
import com.jalrebex.bean.FloristBean;
import com.jalrebex.bean.HasbeenbuiltBean;
import com.jalrebex.bean.LabelBean;
import com.jalrebex.bean.SellerOrder_Complete;
import com.jalrebex.bean.SellerOrder_Receiptofgoods;
import com.jalrebex.bean.SellerOrder_Tobeshipped;
import com.jalrebex.bean.SellerOrder_UnprocessedBean;

import java.util.ArrayList;

public class FlowersDataPersistence {

	/**
	 * Because the fields are public, callers can skip the accessors; a direct assignment and a
	 * setter call have the same effect, and the getters cannot tell which one ran.
	 */
	public static CommodityBean mCommodityBean;
	public static Home1CommodityBean mHome1CommodityBean;
	public static Product_detailsBean mProduct_detailsBean;
	public static LandBean mLandBean;
	public static FragmentPage2_Cart mFragmentPage2_Cart;
	public static FragmentPage2_Cart_2 mFragmentPage2_Cart_2;
	public static AddressBean mAddressBean;
	public static Order_list_Bean mOrder_list_Bean;
	public static Order_list_Two_Bean mOrder_list_Two_Bean;
	public static Order_list_Three_Bean mOrder_list_Three_Bean;
	public static Order_list_Five_Bean mOrder_list_Five_Bean;
	public static Order_list_Four_Bean mOrder_list_Four_Bean;
	/**
	 * The list object itself is shared: adding to or clearing the list returned by the getter
	 * changes what every later reader sees.
	 */
	public static ArrayList<AddressreceiverBean> mArrayListAddressBean;
	public static ClassificationBean mClassificationBean;
	public static CityBean mCityBean;
	public static VouchersBean mVouchersBean;
	public static TvBean mTvBean;
	public static RandBean mRandBean;
	public static FloristBean mfloristBean;
	public static HasbeenbuiltBean mHasbeenbuiltBean;
	public static SellerOrder_UnprocessedBean mSellerOrder_UnprocessedBean;
	/**
	 * This field and the next two have no accessors in this class, so they are read and written
	 * only through the public fields.
	 */
	public static SellerOrder_Tobeshipped mSellerOrder_Tobeshipped;
	public static SellerOrder_Receiptofgoods mSellerOrder_Receiptofgoods;
	public static SellerOrder_Complete mSellerOrder_Complete;
	public static LabelBean mLabelBean;
	

	/**
	 * 商品数据
	 */
	public static CommodityBean getmCommodityBean() {
		// Returns null until setmCommodityBean or a direct field write has stored a bean.
		return mCommodityBean;
	}

	public static void setmCommodityBean(CommodityBean mCommodityBean) {
		// Replaces the previous bean outright; passing null clears it for every reader.
		FlowersDataPersistence.mCommodityBean = mCommodityBean;
	}

	/**
	 * 商品数据1
	 */
	public static Home1CommodityBean getmHome1CommodityBean() {
		return mHome1CommodityBean;
	}

	public static void setmHome1CommodityBean(Home1CommodityBean mHome1CommodityBean) {
		FlowersDataPersistence.mHome1CommodityBean = mHome1CommodityBean;
	}

	/**
	 * 商品详情数据
	 */
	public static Product_detailsBean getmProduct_detailsBean() {
		return mProduct_detailsBean;
	}

	public static void setmProduct_detailsBean(Product_detailsBean mProduct_detailsBean) {
		FlowersDataPersistence.mProduct_detailsBean = mProduct_detailsBean;
	}

	/**
	 * 分类商品数据
	 */
	public static LandBean getmLandBean() {
		return mLandBean;
	}

	public static void setmLandBean(LandBean mLandBean) {
		FlowersDataPersistence.mLandBean = mLandBean;
	}

	/**
	 * 购物车数据
	 */
	public static FragmentPage2_Cart getmFragmentPage2_Cart() {
		return mFragmentPage2_Cart;
	}

	public static void setmFragmentPage2_Cart(FragmentPage2_Cart mFragmentPage2_Cart) {
		// The cart is split across two independent slots; setting one leaves the other untouched,
		// even if it still holds data from an earlier load.
		FlowersDataPersistence.mFragmentPage2_Cart = mFragmentPage2_Cart;
	}

	public static FragmentPage2_Cart_2 getmFragmentPage2_Cart_2() {
		return mFragmentPage2_Cart_2;
	}

	public static void setmFragmentPage2_Cart_2(FragmentPage2_Cart_2 mFragmentPage2_Cart_2) {
		FlowersDataPersistence.mFragmentPage2_Cart_2 = mFragmentPage2_Cart_2;
	}

	/**
	 * 结算数据
	 */
	public static AddressBean getmAddressBean() {
		return mAddressBean;
	}

	public static void setmAddressBean(AddressBean mAddressBean) {
		FlowersDataPersistence.mAddressBean = mAddressBean;
	}

	/**
	 * 所有订单数据
	 */
	public static Order_list_Bean getmOrder_list_Bean() {
		return mOrder_list_Bean;
	}

	public static void setmOrder_list_Bean(Order_list_Bean mOrder_list_Bean) {
		// All order-list slots are independent, so refreshing this one does not reset the Two,
		// Three, Four or Five slots.
		FlowersDataPersistence.mOrder_list_Bean = mOrder_list_Bean;
	}

	/**
	 * 未发货订单数据
	 */
	public static Order_list_Two_Bean getmOrder_list_Two_Bean() {
		return mOrder_list_Two_Bean;
	}

	public static void setmOrder_list_Two_Bean(Order_list_Two_Bean mOrder_list_Two_Bean) {
		FlowersDataPersistence.mOrder_list_Two_Bean = mOrder_list_Two_Bean;
	}

	/**
	 * 已发货订单数据
	 */
	public static Order_list_Three_Bean getmOrder_list_Three_Bean() {
		return mOrder_list_Three_Bean;
	}

	public static void setmOrder_list_Three_Bean(Order_list_Three_Bean mOrder_list_Three_Bean) {
		FlowersDataPersistence.mOrder_list_Three_Bean = mOrder_list_Three_Bean;
	}

	/**
	 * 退货订单数据
	 */
	public static Order_list_Five_Bean getmOrder_list_Five_Bean() {
		return mOrder_list_Five_Bean;
	}

	public static void setmOrder_list_Five_Bean(Order_list_Five_Bean mOrder_list_Five_Bean) {
		FlowersDataPersistence.mOrder_list_Five_Bean = mOrder_list_Five_Bean;
	}

	/**
	 * 等待支付订单数据
	 */
	public static Order_list_Four_Bean getmOrder_list_Four_Bean() {
		return mOrder_list_Four_Bean;
	}

	public static void setmOrder_list_Four_Bean(Order_list_Four_Bean mOrder_list_Four_Bean) {
		FlowersDataPersistence.mOrder_list_Four_Bean = mOrder_list_Four_Bean;
	}


	/**
	 * 删除地址后新地址数据
	 */
	public static ArrayList<AddressreceiverBean> getmArrayListAddressBean(){
		// Returns null when no list has been set yet, so callers that iterate it need that check.
		return mArrayListAddressBean;
	}
	public static void setmArrayListAddressBean(ArrayList<AddressreceiverBean> mArrayListAddressBean) {
		// Stores the caller's list reference, so later edits the caller makes to that list show up
		// here too.
		FlowersDataPersistence.mArrayListAddressBean = mArrayListAddressBean;
	}
	/**
	 * 分类界面数据
	 */
	public static ClassificationBean getmClassificationBean(){
		return mClassificationBean;
	}
	public static void setmClassificationBean(ClassificationBean mClassificationBean) {
		FlowersDataPersistence.mClassificationBean = mClassificationBean;
	}
	/**
	 * 城市获取数据
	 */
	public static CityBean getmCityBean(){
		return mCityBean;
	}
	
	public static void setmCityBean(CityBean mCityBean) {
		// Each setter assigns through the class name because the parameter shadows the static
		// field; a bare mCityBean = mCityBean would only assign the parameter to itself.
		FlowersDataPersistence.mCityBean = mCityBean;
	}
	/**
	 * 优惠券
	 */
	public static VouchersBean getmVouchersBean(){
		return mVouchersBean;
	}
	
	public static void setmVouchersBean(VouchersBean mVouchersBean){
		// Nothing checks the bean before storing it; readers receive exactly the object passed.
		FlowersDataPersistence.mVouchersBean = mVouchersBean;
	}
	/**
	 *TV
	 */
	public static TvBean getmTvBean(){
		return mTvBean;
	}
	
	public static void setmTvBean(TvBean mTvBean){
		FlowersDataPersistence.mTvBean=mTvBean;
	}
	
	/**
	 *品牌
	 */

	public static RandBean getmRandBean(){
		return mRandBean;
	}
	
	public static void setmRandBean(RandBean mRandBean) {
		FlowersDataPersistence.mRandBean=mRandBean;
	}
	
	
	/**
	 * 花店列表
	 */
	public static FloristBean getMfloristBean() {
		// This accessor pair is named with a capital M, unlike the others, so search for
		// getMfloristBean when tracing its uses.
		return mfloristBean;
	}
	public static void setMfloristBean(FloristBean mfloristBean) {
		FlowersDataPersistence.mfloristBean = mfloristBean;
	}
	/**
	 * 花店正在建设
	 */
	public static HasbeenbuiltBean getmHasbeenbuiltBean() {
		return mHasbeenbuiltBean;
	}
	public static void setmHasbeenbuiltBean(HasbeenbuiltBean mHasbeenbuiltBean) {
		// No method clears all slots at once; resetting requires a null write to each field.
		FlowersDataPersistence.mHasbeenbuiltBean = mHasbeenbuiltBean;
	}
	
	/**
	 * Same contract as the rest: null until set, last write wins, and no copy is made.
	 */
	public static SellerOrder_UnprocessedBean getmSellerOrder_UnprocessedBean() {
		return mSellerOrder_UnprocessedBean;
	}
	public static void setmSellerOrder_UnprocessedBean(SellerOrder_UnprocessedBean mSellerOrder_UnprocessedBean) {
		FlowersDataPersistence.mSellerOrder_UnprocessedBean = mSellerOrder_UnprocessedBean;
	}
	
	public static LabelBean getmLabelBean() {
		// The same value is also reachable as FlowersDataPersistence.mLabelBean, which bypasses
		// this getter.
		return mLabelBean;
	}
	public static void setmLabelBean(LabelBean mLabelBean) {
		// Last write wins; LabelBean references that callers fetched earlier keep pointing at the
		// old object.
		FlowersDataPersistence.mLabelBean = mLabelBean;
	}

}
