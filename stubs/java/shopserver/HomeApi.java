/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer home, categories, search and messages.
 *
 * Goods for sale are the rows of "goods" that are no catalogue goods (fixed "true") and not taken off
 * the shelf (isMarketable "false"); a goods row may also have salesVolume (top seller), homePicture
 * (a wide picture: new listings), activity "true" (activity area) and bespeak "true" (next-day
 * reservation). Home banners are the "advert" rows with place "home" (type "goods": content is a
 * goods id; type "activity": content is the activity page's HTML). "bargain" rows (goodsId, price) are
 * the flash sale, "news" rows (title, content) the messages, newest last. A buyer category is a
 * "goods_category" row: getAllBySign(sign) answers the category with that sign and those whose parent
 * is that sign.
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;
import static shopserver.Store.pick;
import static shopserver.Store.pickAll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers the buyer home, listing, search, category, cart badge and message endpoints on
 * ShopServer. The goods lists start from onSale, which filters "goods" into a new list in table
 * order; the endpoints then sort, reverse, shuffle, filter or page that copy before pickAll keeps
 * the fields sent. page reads pager.pageSize and pager.pageNumber through number, which turns
 * missing or non-numeric text into 0. A size of 0 returns every row, and a size of 10 with page 3
 * of 25 rows gives rows 20 to 24. Search matches names by substring only when the keyword is not
 * blank, and getGoodsRand answers at most 15 shuffled goods.
 */
class HomeApi {

	static void register() {
		ShopServer.route("flowershop", "goods!getBestGoodsList", r -> ok(pickAll(page(onSale(), r), "id", "name", "price", "goodsImage")));
		ShopServer.route("flowershop", "system!advertView",
				r -> ok(pickAll(Store.all("advert", "place", "home"), "type", "content", "imgpath")));
		ShopServer.route("flowershop", "goods!getHighestSales", r -> {
			List<Map<String, Object>> goods = onSale();
			Collections.sort(goods, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Double.compare(number(b.get("salesVolume")), number(a.get("salesVolume")));
				}
			});
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : goods) {
				list.add(map("id", row.get("id"), "name", row.get("name"), "totle", text(row.get("salesVolume"), "0"),
						"price", row.get("price"), "imgpath", text(row.get("goodsImage"), "")));
			}
			return ok(list);
		});
		ShopServer.route("flowershop", "goods!getBargain", r -> {
			for (Map<String, Object> bargain : Store.table("bargain")) {
				Map<String, Object> goods = forSale(bargain.get("goodsId"));
				if (goods != null) {
					return map("status", "success", "tile", goods.get("name"), "price", bargain.get("price"),
							"imgpath", text(goods.get("goodsImage"), ""), "goodsId", goods.get("id"));
				}
			}
			return fail("暂无秒杀商品");
		});
		ShopServer.route("flowershop", "goods!getgoodslist", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if ("newlisting".equals(r.get("type"))) {
				// newest first
				List<Map<String, Object>> goods = onSale();
				Collections.reverse(goods);
				for (Map<String, Object> row : goods) {
					if (!text(row.get("homePicture"), "").isEmpty()) {
						list.add(pick(row, "id", "homePicture", "goodsImage"));
					}
				}
			} else if ("activity".equals(r.get("type"))) {
				for (Map<String, Object> row : onSale()) {
					if ("true".equals(row.get("activity"))) {
						list.add(pick(row, "id", "name", "price", "goodsImage"));
					}
				}
			} else {
				return fail("类型有误");
			}
			return ok(list);
		});
		ShopServer.route("flowershop", "goods!getGoodsRand", r -> {
			List<Map<String, Object>> goods = onSale();
			Collections.shuffle(goods);
			return ok(pickAll(goods.subList(0, Math.min(15, goods.size())), "id", "name"));
		});
		ShopServer.route("flowershop", "goods!search", r -> {
			String keyword = text(r.get("pager.keyword"), "").trim();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : onSale()) {
				if (!keyword.isEmpty() && text(row.get("name"), "").contains(keyword)) {
					list.add(row);
				}
			}
			return map("data", pickAll(page(list, r), "id", "name", "price", "goodsImage"));
		});
		ShopServer.route("flowershop", "goods_category!getAllBySign", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.table("goods_category")) {
				if (String.valueOf(row.get("sign")).equals(r.get("sign")) || String.valueOf(row.get("parent")).equals(r.get("sign"))) {
					list.add(pick(row, "name", "sign"));
				}
			}
			return map("data", list);
		});
		ShopServer.route("flowershop", "goods!list", r -> map("data", pickAll(page(inCategory(r.get("sign"), false), r),
				"id", "name", "price", "goodsImage")));
		ShopServer.route("flowershop", "goods!bespeaklist", r -> map("data", pickAll(page(inCategory(r.get("sign"), true), r),
				"id", "name", "price", "goodsImage")));
		// the badge on the cart tab: how many lines (table "cart" of CartApi) the member's carts hold
		ShopServer.route("flowershop", "cart_item!getCartCount", r -> map("status", "success", "count",
				String.valueOf(Store.all("cart", "memberId", r.get("member.id")).size())));
		ShopServer.route("flowershop", "getui!getgettui", r -> {
			List<Map<String, Object>> news = new ArrayList<Map<String, Object>>(Store.table("news"));
			Collections.reverse(news);
			return ok(pickAll(news, "title", "content"));
		});
	}

	/** The goods a buyer can see, in the table's order. */
	static List<Map<String, Object>> onSale() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.table("goods")) {
			if (!"true".equals(row.get("fixed")) && !"false".equals(row.get("isMarketable"))) {
				list.add(row);
			}
		}
		return list;
	}

	private static Map<String, Object> forSale(Object id) {
		for (Map<String, Object> row : onSale()) {
			if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
				return row;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> inCategory(String sign, boolean bespeak) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : onSale()) {
			if (String.valueOf(row.get("sign")).equals(sign) && (!bespeak || "true".equals(row.get("bespeak")))) {
				list.add(row);
			}
		}
		return list;
	}

	/** One page of rows by pager.pageSize and pager.pageNumber (an empty number is the first page). */
	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, ShopServer.Request r) {
		int size = (int) number(r.get("pager.pageSize"));
		int number = Math.max(1, (int) number(r.get("pager.pageNumber")));
		if (size <= 0) {
			return rows;
		}
		int from = Math.min(rows.size(), (number - 1) * size);
		return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static double number(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String text(Object value, String empty) {
		return value == null ? empty : String.valueOf(value);
	}
}
