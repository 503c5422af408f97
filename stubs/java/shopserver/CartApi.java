/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer cart, addresses, checkout, payment and favourites.
 *
 * Tables read and written here (row keys):
 * - "cart" (lines put in by ProductApi's cart_item!addCart): id, memberId, goodsId, productId, quantity (text),
 *   isBespeak "true" (reservation cart) / "false" (normal cart). Lines are listed in the order they were added.
 * - "product" (ProductApi): id, goodsId, price, store, specifications {group: value}; "goods": id, name, goodsImage,
 *   minByCount (default 1).
 * - "receiver": id, memberId, name, mobile, phone, address (the street part), zipCode, areaId (a district of
 *   table "area"), isdefault "true"/"false"; a member has at most one default.
 * - "voucher" (see OrderApi): id, memberId, money, effectiveData, source, state "0" unused / "1" used.
 * - "activityRule": full, minus: an amount of at least full pays minus less (the largest such minus applies).
 * - "paymentConfig": paymentPluginId, paymentMethodId: the payment methods offered.
 * - "order" (read by OrderApi and the seller side): id, memberId, orderSn, createDate, totalAmount ("0.00" for a
 *   reservation), paymentStatus "unpaid", orderStatus "unprocessed", shippingStatus "unshipped", shipName, mobile,
 *   shipAddress, deliveryCenterConsignor, deliveryCenterMobile (null), receiverId, memberMemo, isUrgent "true"/"false",
 *   deliveryTime (reservation), voucherId, isBespeak, items: list of {goodsId, productId, productName, productPrice,
 *   productQuantity, img}.
 * - "collection" (ProductApi's follows): memberId, goodsId.
 *
 * Payment is a billing service: pay!allNotify and pay!wapTenpayInit never mark an order paid and answer "unpaid".
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the buyer cart, promotion, voucher, receiver, order, payment and favourites endpoints
 * on ShopServer, each working on the Store tables listed above. cart_item!list and order!save
 * price each line as product price times quantity in BigDecimal and format money to two decimals.
 * order!save then applies activityRule, which takes the largest minus whose full the total
 * reaches: a total of 120 with rules 100/10 and 50/5 pays 110. For a reservation it sets the total
 * to zero instead, and it subtracts a voucher down to no less than zero and marks the voucher
 * used. The first chosen line's isBespeak decides the kind of the whole order. The order row is
 * inserted before orderSn is built, so the date can be joined with the id the inserted row
 * carries, and only then do the lines leave the cart. A member's first receiver becomes the
 * default, and receiver!updateDF sets every other receiver of the member to "false".
 */
class CartApi {

	static void register() {
		ShopServer.route("flowershop", "cart_item!list", r -> {
			String bespeak = "true".equals(r.get("isBespeak")) ? "true" : "false";
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			int quantity = 0;
			BigDecimal price = BigDecimal.ZERO;
			for (Map<String, Object> line : Store.all("cart", "memberId", r.get("member.id"))) {
				Map<String, Object> product = Store.find("product", "id", line.get("productId"));
				Map<String, Object> goods = Store.find("goods", "id", line.get("goodsId"));
				if (!bespeak.equals(line.get("isBespeak")) || product == null || goods == null) {
					continue;
				}
				int n = Integer.parseInt(text(line.get("quantity")));
				quantity += n;
				price = price.add(new BigDecimal(text(product.get("price"))).multiply(new BigDecimal(n)));
				items.add(map("cartItemId", text(line.get("id")), "productId", text(product.get("id")), "productName",
						productName(goods, product), "productPrice", money(new BigDecimal(text(product.get("price")))), "quantity",
						String.valueOf(n), "goodsImage", text(goods.get("goodsImage")), "cartItemType", bespeak.equals("true") ? "bespeak"
								: "general", "minByCount", String.valueOf(minByCount(goods)), "goodsId", text(goods.get("id"))));
			}
			return map("totalProductQuantity", String.valueOf(quantity), "totalProductPrice", money(price), "cartItemList", items);
		});
		// id is the product; the reservation cart's "-" and number dialog send no isBespeak
		ShopServer.route("flowershop", "cart_item!update", r -> {
			Map<String, Object> line = null;
			for (Map<String, Object> row : Store.all("cart", "memberId", r.get("member.id"))) {
				if (text(row.get("productId")).equals(r.get("id"))
						&& (line == null || r.get("isBespeak") != null && r.get("isBespeak").equals(row.get("isBespeak")))) {
					line = row;
				}
			}
			if (line == null) {
				return fail("购物车中没有该商品");
			}
			int quantity;
			try {
				quantity = Integer.parseInt(r.get("quantity"));
			} catch (NumberFormatException e) {
				return fail("购买数量有误");
			}
			Map<String, Object> product = Store.find("product", "id", line.get("productId"));
			Map<String, Object> goods = Store.find("goods", "id", line.get("goodsId"));
			if (quantity < ("true".equals(line.get("isBespeak")) ? 1 : minByCount(goods))) {
				return fail("当前为批发最低数量!");
			}
			if (quantity > Double.parseDouble(text(product.get("store")))) {
				return fail("库存不足");
			}
			line.put("quantity", String.valueOf(quantity));
			return map("status", "success", "message", "修改成功");
		});
		ShopServer.route("flowershop", "cart_item!delete", r -> {
			List<String> ids = Arrays.asList(text(r.get("productIdStr")).split(","));
			List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.all("cart", "memberId", r.get("member.id"))) {
				if (ids.contains(text(row.get("productId")))) {
					lines.add(row);
				}
			}
			if (lines.isEmpty()) {
				return fail("购物车中没有这些商品");
			}
			Store.table("cart").removeAll(lines);
			return map("status", "success", "message", "删除成功");
		});

		ShopServer.route("flowershop", "order!activityRule", r -> {
			BigDecimal total;
			try {
				total = new BigDecimal(r.get("totalAmount"));
			} catch (RuntimeException e) {
				return fail("金额有误");
			}
			return map("status", "success", "message", "", "totalAmount", money(activityRule(total)));
		});
		ShopServer.route("flowershop", "receiver!getDefaultReceiver", r -> {
			for (Map<String, Object> row : Store.all("receiver", "memberId", r.get("member.id"))) {
				if ("true".equals(row.get("isdefault"))) {
					return map("status", "success", "message", "", "receiver", receiver(row));
				}
			}
			return fail("请添加收货地址");
		});
		ShopServer.route("flowershop", "member!getEffecVoucherByUser", r -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> voucher : Store.all("voucher", "memberId", r.get("memberId"))) {
				if ("0".equals(OrderApi.voucherState(voucher))) {
					data.add(map("voucherId", text(voucher.get("id")), "money", text(voucher.get("money")), "effectiveData",
							text(voucher.get("effectiveData")), "source", text(voucher.get("source")), "state", "0"));
				}
			}
			return data.isEmpty() ? fail("没有可用的代金券") : ok(data);
		});
		ShopServer.route("flowershop", "order!save", CartApi::saveOrder);

		// PurchasewayBean holds only "data"
		ShopServer.route("flowershop", "order!getAllPaymentConfigList",
				r -> map("data", Store.pickAll(Store.table("paymentConfig"), "paymentPluginId", "paymentMethodId")));
		ShopServer.Api unpaid = r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("id"));
			if (order == null) {
				return fail("该订单不存在");
			}
			if ("paid".equals(order.get("paymentStatus"))) {
				return fail("该订单已付款");
			}
			return map("status", "unpaid", "message", "支付未完成");
		};
		ShopServer.route("flowershop", "pay!allNotify", unpaid);
		ShopServer.route("flowershop", "pay!wapTenpayInit", unpaid);

		ShopServer.route("flowershop", "receiver!list", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.all("receiver", "memberId", r.get("member.id"))) {
				list.add(receiver(row));
			}
			return list;
		});
		ShopServer.route("flowershop", "receiver!updateDF", r -> {
			Map<String, Object> chosen = Store.find("receiver", "id", r.get("id"));
			if (chosen == null || !text(chosen.get("memberId")).equals(r.get("memberId"))) {
				return fail("地址不存在");
			}
			for (Map<String, Object> row : Store.all("receiver", "memberId", r.get("memberId"))) {
				row.put("isdefault", row == chosen ? "true" : "false");
			}
			return map("status", "success", "message", "设置成功");
		});
		ShopServer.route("flowershop", "receiver!delete", r -> {
			Map<String, Object> row = Store.find("receiver", "id", r.get("id"));
			if (row == null) {
				return fail("地址不存在");
			}
			Store.table("receiver").remove(row);
			return map("status", "success", "message", "删除成功");
		});
		ShopServer.route("flowershop", "receiver!getReceiverDetail", r -> {
			Map<String, Object> row = Store.find("receiver", "id", r.get("id"));
			if (row == null) {
				return fail("地址不存在");
			}
			return map("status", "success", "message", "", "receiverAreaId", text(row.get("areaId")), "displayName",
					AccountApi.displayName(row.get("areaId")), "receiver", receiver(row));
		});
		ShopServer.route("flowershop", "receiver!update", r -> {
			Map<String, Object> row = Store.find("receiver", "id", r.get("id"));
			if (row == null) {
				return fail("地址不存在");
			}
			String error = checkReceiver(r);
			if (error != null) {
				return fail(error);
			}
			putReceiver(row, r);
			return map("status", "success", "message", "修改成功");
		});
		ShopServer.route("flowershop", "receiver!save", r -> {
			String memberId = r.get("member.id");
			if (OrderApi.member(memberId) == null) {
				return fail("请先登录");
			}
			String error = checkReceiver(r);
			if (error != null) {
				return fail(error);
			}
			Map<String, Object> row = map("memberId", memberId, "isdefault",
					Store.all("receiver", "memberId", memberId).isEmpty() ? "true" : "false");
			putReceiver(row, r);
			Store.insert("receiver", row);
			return map("status", "success", "message", "添加成功");
		});

		ShopServer.route("flowershop", "member!getAllCollection", r -> {
			if (OrderApi.member(r.get("memberId")) == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.all("collection", "memberId", r.get("memberId"))) {
				Map<String, Object> goods = Store.find("goods", "id", row.get("goodsId"));
				if (goods != null) {
					Map<String, Object> product = ProductApi.products(goods).get(0);
					data.add(map("goodsId", text(goods.get("id")), "productId", text(product.get("id")), "goodsName",
							text(goods.get("name")), "price", money(new BigDecimal(text(product.get("price")))), "store",
							text(product.get("store")), "imgpath", text(goods.get("goodsImage"))));
				}
			}
			return map("status", "success", "message", data.isEmpty() ? "您还没有关注的商品" : "", "data", data);
		});
	}

	/** order!save: an unpaid order of the chosen cart lines, sent to the chosen receiver; the lines leave the cart. */
	private static Object saveOrder(ShopServer.Request r) {
		String memberId = r.get("member.id");
		if (OrderApi.member(memberId) == null) {
			return fail("请先登录");
		}
		Map<String, Object> receiver = Store.find("receiver", "id", r.get("receiver.id"));
		if (receiver == null || !text(receiver.get("memberId")).equals(memberId)) {
			return fail("请选择寄送地址！");
		}
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (String id : text(r.get("cartItemIdsStr")).split(",")) {
			Map<String, Object> line = Store.find("cart", "id", id);
			if (line == null || !text(line.get("memberId")).equals(memberId)) {
				return fail("购物车中没有这些商品");
			}
			lines.add(line);
		}
		boolean bespeak = "true".equals(lines.get(0).get("isBespeak"));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> line : lines) {
			Map<String, Object> product = Store.find("product", "id", line.get("productId"));
			Map<String, Object> goods = Store.find("goods", "id", line.get("goodsId"));
			BigDecimal price = new BigDecimal(text(product.get("price")));
			total = total.add(price.multiply(new BigDecimal(text(line.get("quantity")))));
			items.add(map("goodsId", text(goods.get("id")), "productId", text(product.get("id")), "productName",
					productName(goods, product), "productPrice", money(price), "productQuantity", text(line.get("quantity")), "img",
					text(goods.get("goodsImage"))));
		}
		// a reservation is priced when it is delivered
		total = bespeak ? BigDecimal.ZERO : activityRule(total);
		Map<String, Object> voucher = null;
		if (r.get("voucherId") != null) {
			voucher = Store.find("voucher", "id", r.get("voucherId"));
			if (bespeak || voucher == null || !text(voucher.get("memberId")).equals(memberId)
					|| !"0".equals(OrderApi.voucherState(voucher))) {
				return fail("代金券不可用");
			}
			total = total.subtract(new BigDecimal(text(voucher.get("money")))).max(BigDecimal.ZERO);
			voucher.put("state", "1");
		}
		Map<String, Object> order = Store.insert("order", map("memberId", memberId, "createDate", OrderApi.now(), "totalAmount",
				money(total), "paymentStatus", "unpaid", "orderStatus", "unprocessed", "shippingStatus", "unshipped", "shipName",
				text(receiver.get("name")), "mobile", text(receiver.get("mobile")), "shipAddress",
				AccountApi.displayName(receiver.get("areaId")) + text(receiver.get("address")), "deliveryCenterConsignor", null,
				"deliveryCenterMobile", null, "receiverId", text(receiver.get("id")), "memberMemo", text(r.get("memberMemo")),
				"isUrgent", "true".equals(r.get("isUrgent")) ? "true" : "false", "deliveryTime", text(r.get("Time")), "voucherId",
				voucher == null ? "" : text(voucher.get("id")), "isBespeak", bespeak ? "true" : "false", "items", items));
		order.put("orderSn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.get("id"));
		Store.table("cart").removeAll(lines);
		return map("status", "success", "message", "订单提交成功", "data", text(order.get("id")));
	}

	/** The amount payable after the largest promotion whose threshold the total reaches. */
	static BigDecimal activityRule(BigDecimal total) {
		BigDecimal minus = BigDecimal.ZERO;
		for (Map<String, Object> rule : Store.table("activityRule")) {
			BigDecimal off = new BigDecimal(text(rule.get("minus")));
			if (total.compareTo(new BigDecimal(text(rule.get("full")))) >= 0 && off.compareTo(minus) > 0) {
				minus = off;
			}
		}
		return total.subtract(minus);
	}

	private static Map<String, Object> receiver(Map<String, Object> row) {
		return map("id", text(row.get("id")), "name", text(row.get("name")), "mobile", text(row.get("mobile")), "address",
				text(row.get("address")), "zipCode", text(row.get("zipCode")), "isdefault", text(row.get("isdefault")));
	}

	private static String checkReceiver(ShopServer.Request r) {
		if (text(r.get("receiver.name")).isEmpty()) {
			return "收货人姓名不能为空！";
		}
		if (text(r.get("receiver.mobile")).isEmpty()) {
			return "联系电话不能为空！";
		}
		if (AccountApi.area(r.get("areaId")) == null) {
			return "所在地区不能为空！";
		}
		return null;
	}

	private static void putReceiver(Map<String, Object> row, ShopServer.Request r) {
		row.put("name", r.get("receiver.name"));
		row.put("mobile", r.get("receiver.mobile"));
		row.put("phone", text(r.get("receiver.phone")));
		row.put("address", text(r.get("receiver.address")));
		row.put("zipCode", text(r.get("receiver.zipCode")));
		row.put("areaId", r.get("areaId"));
	}

	/** The goods' name, followed by the product's specification values. */
	@SuppressWarnings("unchecked")
	private static String productName(Map<String, Object> goods, Map<String, Object> product) {
		StringBuilder name = new StringBuilder(text(goods.get("name")));
		if (product.get("specifications") instanceof Map) {
			for (Object value : ((Map<String, Object>) product.get("specifications")).values()) {
				name.append(" ").append(value);
			}
		}
		return name.toString();
	}

	private static int minByCount(Map<String, Object> goods) {
		String min = goods == null ? "" : text(goods.get("minByCount"));
		return min.isEmpty() ? 1 : Integer.parseInt(min);
	}

	private static String money(BigDecimal value) {
		return String.format(Locale.US, "%.2f", value);
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
