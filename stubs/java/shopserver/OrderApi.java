/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer orders, vouchers and points.
 *
 * Tables read and written here:
 * - "order" (made by CartApi's order!save, read by the seller too): id, memberId, orderSn, createDate,
 *   totalAmount ("0.00" for a reservation), paymentStatus unpaid|paid, orderStatus unprocessed|processed|
 *   completed|invalid, shippingStatus unshipped|shipped|received, shipName, mobile, shipAddress,
 *   deliveryCenterConsignor, deliveryCenterMobile (null until known), items: list of {goodsId, productName,
 *   productPrice, productQuantity, img}. Confirming receipt makes a shipped order received and completed.
 * - "voucher": id, memberId, money, effectiveData (last valid day, yyyy-MM-dd), source, state "0" unused /
 *   "1" used; one past its last day reads as "2" expired.
 * - "integral": one row per points change: memberId, source, integrate (signed), signDate; the total is
 *   their sum. A daily sign-in gives 10.
 * - "integralmall": id, name, stock, imgpath, integrate (the price in points).
 * - "exchange": memberId, integralMallId, receiverId, name, integrate, imgpath, createDate, status
 *   undelivery|delivery|exchanged.
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderApi {

	static void register() {
		ShopServer.route("flowershop", "order!list", r -> {
			List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> orders = Store.all("order", "memberId", r.get("member.id"));
			for (int i = orders.size() - 1; i >= 0; i--) {
				Map<String, Object> order = orders.get(i);
				if (inState(order, r.get("orderStatus"))) {
					datas.add(row(order));
				}
			}
			return map("count", String.valueOf(datas.size()), "orderCount", String.valueOf(orders.size()), "datas", datas);
		});
		ShopServer.route("flowershop", "order!getOrderDetail", r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("id"));
			if (order == null) {
				return fail("该订单不存在");
			}
			List<Map<String, Object>> productList = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : items(order)) {
				productList.add(map("productName", text(item.get("productName")), "productQuantity",
						text(item.get("productQuantity")), "img", text(item.get("img"))));
			}
			return ok(map("shipName", text(order.get("shipName")), "mobile", text(order.get("mobile")), "shipAddress",
					text(order.get("shipAddress")), "createDate", text(order.get("createDate")), "totalAmount",
					text(order.get("totalAmount")), "deliveryCenterConsignor", order.get("deliveryCenterConsignor"),
					"deliveryCenterMobile", order.get("deliveryCenterMobile"), "productList", productList));
		});
		// confirm receipt: only a shipped order can be received
		ShopServer.route("flowershop", "order!getGoodsReceipt", r -> {
			Map<String, Object> order = Store.find("order", "id", r.get("id"));
			if (order == null || !"shipped".equals(order.get("shippingStatus"))) {
				return fail("该订单还未发货");
			}
			order.put("shippingStatus", "received");
			order.put("orderStatus", "completed");
			return map("status", "success", "message", "已确认收货");
		});

		ShopServer.route("flowershop", "member!getVoucherByUser", r -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> voucher : Store.all("voucher", "memberId", r.get("memberId"))) {
				data.add(map("voucherId", text(voucher.get("id")), "money", text(voucher.get("money")), "effectiveData",
						text(voucher.get("effectiveData")), "source", text(voucher.get("source")), "state", voucherState(voucher)));
			}
			return data.isEmpty() ? fail("您还没有代金券") : ok(data);
		});

		ShopServer.route("flowershop", "member!getTotleIntegral", r -> member(r.get("memberId")) == null ? fail("请先登录")
				: map("status", "success", "totle", String.valueOf(total(r.get("memberId")))));
		ShopServer.route("flowershop", "member!isIntegralSign", r -> member(r.get("memberId")) == null ? fail("请先登录")
				: map("status", "success", "message", String.valueOf(signedToday(r.get("memberId")))));
		ShopServer.route("flowershop", "member!integralSign", r -> {
			String memberId = r.get("memberId");
			if (member(memberId) == null) {
				return fail("请先登录");
			}
			if (signedToday(memberId)) {
				return map("status", "warn", "message", "今天已签到");
			}
			Store.insert("integral", map("memberId", memberId, "source", "签到", "integrate", "10", "signDate", now()));
			return map("status", "success", "message", "签到成功");
		});
		ShopServer.route("flowershop", "member!getIntegral", r -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> rows = Store.all("integral", "memberId", r.get("memberId"));
			for (int i = rows.size() - 1; i >= 0; i--) {
				data.add(Store.pick(rows.get(i), "source", "integrate", "signDate"));
			}
			return data.isEmpty() ? fail("您还没有积分记录") : ok(data);
		});

		ShopServer.route("flowershop", "member!getIntegralMall", r -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : Store.table("integralmall")) {
				data.add(map("integralMallId", text(item.get("id")), "name", text(item.get("name")), "stock",
						text(item.get("stock")), "imgpath", text(item.get("imgpath")), "integrate", text(item.get("integrate"))));
			}
			return ok(data);
		});
		ShopServer.route("flowershop", "member!exchange", r -> {
			String memberId = r.get("memberId");
			Map<String, Object> item = Store.find("integralmall", "id", r.get("integralMallId"));
			if (member(memberId) == null) {
				return fail("请先登录");
			}
			if (item == null) {
				return fail("该商品不存在");
			}
			if (Store.find("receiver", "id", r.get("receiverId")) == null) {
				return fail("收货地址不能为空");
			}
			int stock = Integer.parseInt(text(item.get("stock")));
			int cost = Integer.parseInt(text(item.get("integrate")));
			if (stock <= 0) {
				return fail("该商品已兑完");
			}
			if (total(memberId) < cost) {
				return fail("积分不足");
			}
			item.put("stock", String.valueOf(stock - 1));
			Store.insert("integral", map("memberId", memberId, "source", "兑换" + text(item.get("name")), "integrate",
					String.valueOf(-cost), "signDate", now()));
			Store.insert("exchange", map("memberId", memberId, "integralMallId", text(item.get("id")), "receiverId",
					r.get("receiverId"), "name", text(item.get("name")), "integrate", String.valueOf(cost), "imgpath",
					text(item.get("imgpath")), "createDate", now(), "status", "undelivery"));
			return map("status", "success", "message", "兑换成功");
		});
		ShopServer.route("flowershop", "member!getExchange", r -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> rows = Store.all("exchange", "memberId", r.get("memberId"));
			for (int i = rows.size() - 1; i >= 0; i--) {
				data.add(Store.pick(rows.get(i), "name", "integrate", "createDate", "status", "imgpath"));
			}
			return data.isEmpty() ? fail("您还没有兑换记录") : ok(data);
		});
	}

	/** The buyer's list filters of order!list. */
	static boolean inState(Map<String, Object> order, String state) {
		Object pay = order.get("paymentStatus"), status = order.get("orderStatus"), ship = order.get("shippingStatus");
		if ("all".equals(state)) {
			return true;
		} else if ("waitPay".equals(state)) {
			return "unpaid".equals(pay) && "unprocessed".equals(status) && "unshipped".equals(ship);
		} else if ("waitShip".equals(state)) {
			return "paid".equals(pay) && !"invalid".equals(status) && "unshipped".equals(ship);
		} else if ("waitPing".equals(state)) {
			return "received".equals(ship);
		} else if ("invalid".equals(state)) {
			return "invalid".equals(status);
		}
		return false;
	}

	/** An order as a row of the buyer's lists: the names and quantity of all its lines, the first line's picture. */
	static Map<String, Object> row(Map<String, Object> order) {
		StringBuilder names = new StringBuilder();
		int quantity = 0;
		String img = "";
		for (Map<String, Object> item : items(order)) {
			if (names.length() == 0) {
				img = text(item.get("img"));
			} else {
				names.append("、");
			}
			names.append(text(item.get("productName")));
			quantity += Integer.parseInt(text(item.get("productQuantity")));
		}
		return map("orderId", text(order.get("id")), "orderSn", text(order.get("orderSn")), "totalAmount",
				text(order.get("totalAmount")), "paymentStatus", text(order.get("paymentStatus")), "orderStatus",
				text(order.get("orderStatus")), "shippingStatus", text(order.get("shippingStatus")), "productName",
				names.toString(), "productQuantity", String.valueOf(quantity), "img", img);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> items(Map<String, Object> order) {
		Object items = order.get("items");
		return items == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) items;
	}

	static String voucherState(Map<String, Object> voucher) {
		if ("1".equals(text(voucher.get("state")))) {
			return "1";
		}
		return text(voucher.get("effectiveData")).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? "2" : "0";
	}

	static Map<String, Object> member(String id) {
		return id == null || id.isEmpty() ? null : Store.find("member", "id", id);
	}

	static int total(String memberId) {
		int total = 0;
		for (Map<String, Object> row : Store.all("integral", "memberId", memberId)) {
			total += Integer.parseInt(text(row.get("integrate")));
		}
		return total;
	}

	static boolean signedToday(String memberId) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Map<String, Object> row : Store.all("integral", "memberId", memberId)) {
			if ("签到".equals(row.get("source")) && text(row.get("signDate")).startsWith(today)) {
				return true;
			}
		}
		return false;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
