/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller orders.
 *
 * A shop's orders are the rows of the shared table "order" (made by the buyer's checkout, keys in CartApi)
 * with an item whose goods belongs to the shop (goods.shopId = busid). The seller's states:
 * waitPay (unpaid, unprocessed, unshipped), unprocessed (paid, not yet accepted), waitShip (accepted:
 * orderStatus processed, unshipped), waitShou (shipped, not yet received), waitPing (received by the buyer).
 * Accepting (busbase!receiveOrder) makes a paid unprocessed order processed; shipping (busbase!delivery)
 * makes an accepted order shipped, which the buyer then confirms as received.
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SellerOrderApi {

	static void register() {
		ShopServer.route("gqfshop", "order!OrderList", r -> orders(r.get("busid"), r.get("order_status"), null));
		ShopServer.route("gqfshop", "order!list", r -> {
			String day;
			try {
				day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("y-M-d").parse(r.get("createDate")));
			} catch (ParseException | NullPointerException e) {
				return fail("日期有误");
			}
			return orders(r.get("busid"), r.get("order_status"), day);
		});
		ShopServer.route("gqfshop", "busbase!receiveOrder", r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("orderId"));
			if (order == null || !"unprocessed".equals(state(order))) {
				return fail("该订单不能接单");
			}
			order.put("orderStatus", "processed");
			return map("status", "success", "message", "接单成功");
		});
		ShopServer.route("gqfshop", "busbase!delivery", r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("orderId"));
			if (order == null || !"waitShip".equals(state(order))) {
				return fail("该订单不能发货");
			}
			order.put("shippingStatus", "shipped");
			return map("status", "success", "message", "发货成功");
		});
		ShopServer.route("gqfshop", "order!getOrderDetail", r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("id"));
			if (order == null) {
				return fail("订单不存在");
			}
			List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : OrderApi.items(order)) {
				products.add(Store.pick(item, "productName", "productPrice", "productQuantity", "img"));
			}
			return ok(map("orderDetail", map("shipName", text(order.get("shipName")), "mobile", text(order.get("mobile")),
					"shipAddress", text(order.get("shipAddress")), "createDate", text(order.get("createDate")), "totalAmount",
					text(order.get("totalAmount")), "blessing", text(order.get("blessing")), "memo",
					text(order.get("memberMemo")), "productList", products)));
		});
	}

	/** The shop's orders in one state (of one day when day is given), newest first. */
	private static Map<String, Object> orders(String busid, String status, String day) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int orderCount = 0;
		List<Map<String, Object>> rows = Store.table("order");
		for (int i = rows.size() - 1; i >= 0; i--) {
			Map<String, Object> order = rows.get(i);
			List<Map<String, Object>> items = shopItems(order, busid);
			if (items.isEmpty()) {
				continue;
			}
			orderCount++;
			if (status == null || !status.equals(state(order)) || day != null && !text(order.get("createDate")).startsWith(day)) {
				continue;
			}
			StringBuilder names = new StringBuilder();
			int quantity = 0;
			for (Map<String, Object> item : items) {
				names.append(names.length() == 0 ? "" : "、").append(text(item.get("productName")));
				quantity += Integer.parseInt(text(item.get("productQuantity")));
			}
			list.add(map("orderId", text(order.get("id")), "orderSn", text(order.get("orderSn")), "totalAmount",
					text(order.get("totalAmount")), "createDate", text(order.get("createDate")), "productName", names.toString(),
					"productQuantity", String.valueOf(quantity), "img", text(items.get(0).get("img"))));
		}
		// no orders: a short "data" that the lists read as empty
		return ok(list.isEmpty() ? "" : map("count", String.valueOf(list.size()), "order", list, "orderCount",
				String.valueOf(orderCount)));
	}

	/** The items of an order whose goods belong to the shop. */
	private static List<Map<String, Object>> shopItems(Map<String, Object> order, String busid) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : OrderApi.items(order)) {
			Map<String, Object> goods = Store.find("goods", "id", item.get("goodsId"));
			if (busid != null && !busid.isEmpty() && goods != null && busid.equals(text(goods.get("shopId")))) {
				items.add(item);
			}
		}
		return items;
	}

	/** The seller's state of an order. */
	static String state(Map<String, Object> order) {
		Object pay = order.get("paymentStatus"), status = order.get("orderStatus"), ship = order.get("shippingStatus");
		if ("invalid".equals(status)) {
			return "invalid";
		} else if ("received".equals(ship)) {
			return "waitPing";
		} else if ("shipped".equals(ship)) {
			return "waitShou";
		} else if (!"paid".equals(pay)) {
			return "unprocessed".equals(status) ? "waitPay" : "";
		}
		return "unprocessed".equals(status) ? "unprocessed" : "waitShip";
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
