/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer product page: details, reviews, follow,
 * add to cart.
 *
 * Tables: "goods" (shared; here also introduction, minByCount, imgs), "product" (a goods' products: id, goodsId, price,
 * store, specifications = {group name: value}), "evaluate" (reviews: goodsId, memberId, quality, logistics,
 * customService, content, createDate), "collection" (follows: memberId, goodsId), "cart" (shared with the cart:
 * memberId, productId, goodsId, quantity, isBespeak "true"/"false").
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProductApi {

	/** The specification groups the app knows, in the order a product's values must be listed. */
	static final List<String> GROUPS = Arrays.asList("种类", "花材标准", "开放程度", "大小", "颜色");

	static void register() {
		ShopServer.route("flowershop", "goods!getDetail", r -> {
			Map<String, Object> goods = Store.find("goods", "id", r.get("id"));
			if (goods == null) {
				return Store.fail("商品不存在");
			}
			List<Map<String, Object>> products = products(goods);
			Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
			List<Map<String, Object>> productSet = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> product : products) {
				List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
				for (String group : GROUPS) {
					Object value = specifications(product).get(group);
					if (value != null) {
						values.add(Store.map("name", value));
						if (!groups.containsKey(group)) {
							groups.put(group, new ArrayList<String>());
						}
						if (!groups.get(group).contains(value)) {
							groups.get(group).add(String.valueOf(value));
						}
					}
				}
				productSet.add(Store.map("id", product.get("id"), "price", product.get("price"), "store", product.get("store"),
						"specificationValueStore", values));
			}
			List<Map<String, Object>> specificationSet = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, List<String>> group : groups.entrySet()) {
				List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
				for (String value : group.getValue()) {
					values.add(Store.map("name", value));
				}
				specificationSet.add(Store.map("name", group.getKey(), "specification", values));
			}
			List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
			for (String image : images(goods)) {
				// An image is served at path/source/id.format (see Store.file).
				int slash = image.lastIndexOf('/');
				int dot = image.lastIndexOf('.');
				images.add(Store.map("id", image.substring(slash + 1, dot), "path", image.substring(0, slash),
						"sourceImageFormatName", image.substring(dot + 1), "description", "", "orderList", String.valueOf(images.size())));
			}
			Map<String, Object> data = Store.pick(goods, "name", "price", "store", "introduction", "minByCount", "minByPrice");
			if ("".equals(data.get("minByCount"))) {
				data.put("minByCount", "1");
			}
			data.put("pefaultProductId", products.get(0).get("id"));
			data.put("goodsImageList", images);
			data.put("specificationSet", specificationSet);
			data.put("productSet", productSet);
			data.put("goodsAttributeSet", new ArrayList<Object>());
			data.put("parameterList", new ArrayList<Object>());
			data.put("addedServiceList", new ArrayList<Object>());
			return Store.ok(data);
		});
		// The page the product page shows until the introduction has arrived.
		ShopServer.route("flowershop", "get_hot_img.do", r -> {
			Map<String, Object> goods = Store.find("goods", "id", r.get("pid"));
			return "<html><body>" + (goods == null ? "" : "<h3>" + goods.get("name") + "</h3>") + "</body></html>";
		});

		ShopServer.route("flowershop", "member!isCollect", r -> Store.map("status", "success", "message",
				String.valueOf(collection(r) != null)));
		ShopServer.route("flowershop", "member!saveCollection", r -> {
			if (Store.find("member", "id", r.get("memberId")) == null || Store.find("goods", "id", r.get("goodsId")) == null) {
				return Store.fail("关注失败");
			}
			if (collection(r) != null) {
				return Store.map("status", "warn", "message", "已关注");
			}
			Store.insert("collection", Store.map("memberId", r.get("memberId"), "goodsId", r.get("goodsId")));
			return Store.map("status", "success", "message", "关注成功");
		});
		ShopServer.route("flowershop", "member!cancelCollection", r -> {
			Map<String, Object> row = collection(r);
			if (row == null) {
				return Store.map("status", "warn", "message", "未关注");
			}
			Store.table("collection").remove(row);
			return Store.map("status", "success", "message", "已取消关注");
		});

		ShopServer.route("flowershop", "member!getevaluate", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Store.all("evaluate", "goodsId", r.get("goodsId")));
			Collections.reverse(rows);
			String state = r.get("state");
			int num = r.get("num") == null ? 100 : Integer.parseInt(r.get("num"));
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : rows) {
				double star = (number(row.get("quality")) + number(row.get("logistics")) + number(row.get("customService"))) / 3;
				String rating = star >= 4 ? "good" : star >= 3 ? "soso" : "bad";
				if (data.size() < num && (state == null || state.equals(rating))) {
					Map<String, Object> member = Store.find("member", "id", row.get("memberId"));
					Map<String, Object> item = Store.pick(member == null ? new LinkedHashMap<String, Object>() : member, "company", "imgpath");
					data.add(Store.map("content", row.get("content"), "starNum", String.valueOf(Math.round(star * 10) / 10.0), "company",
							item.get("company"), "createDate", row.get("createDate"), "imgpath", item.get("imgpath")));
				}
			}
			return Store.ok(data);
		});
		// The app reads "state" here, not "status".
		ShopServer.route("flowershop", "member!evaluate", r -> {
			if (Store.find("member", "id", r.get("memberId")) == null || Store.find("goods", "id", r.get("goodsId")) == null) {
				return Store.map("state", "error", "message", "评价失败");
			}
			if (r.get("content") == null || r.get("content").trim().isEmpty()) {
				return Store.map("state", "error", "message", "评价信息不能为空!");
			}
			Store.insert("evaluate", Store.map("goodsId", r.get("goodsId"), "memberId", r.get("memberId"), "quality", r.get("quality"),
					"logistics", r.get("logistics"), "customService", r.get("customService"), "content", r.get("content"),
					"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return Store.map("state", "success", "message", "评价成功");
		});

		ShopServer.route("flowershop", "cart_item!addCart", r -> {
			String memberId = r.get("member.id");
			Map<String, Object> product = Store.find("product", "id", r.get("id"));
			if (Store.find("member", "id", memberId) == null) {
				return Store.fail("请先登录");
			}
			if (product == null) {
				return Store.fail("商品不存在");
			}
			int quantity;
			try {
				quantity = Integer.parseInt(r.get("quantity"));
			} catch (NumberFormatException e) {
				quantity = 0;
			}
			if (quantity < 1) {
				return Store.fail("购买数量有误");
			}
			String bespeak = "true".equals(r.get("isBespeak")) ? "true" : "false";
			Map<String, Object> line = null;
			for (Map<String, Object> row : Store.all("cart", "memberId", memberId)) {
				if (String.valueOf(row.get("productId")).equals(String.valueOf(product.get("id"))) && bespeak.equals(row.get("isBespeak"))) {
					line = row;
				}
			}
			int total = quantity + (line == null ? 0 : Integer.parseInt(String.valueOf(line.get("quantity"))));
			if (total > number(product.get("store"))) {
				return Store.fail("库存不足");
			}
			if (line == null) {
				Store.insert("cart", Store.map("memberId", memberId, "productId", product.get("id"), "goodsId", product.get("goodsId"),
						"quantity", String.valueOf(total), "isBespeak", bespeak));
			} else {
				line.put("quantity", String.valueOf(total));
			}
			return Store.map("status", "success", "message", "已加入购物车");
		});
	}

	/** A goods' products; a goods that has none is sold as one product of its own price and stock. */
	static List<Map<String, Object>> products(Map<String, Object> goods) {
		List<Map<String, Object>> products = Store.all("product", "goodsId", goods.get("id"));
		if (products.isEmpty()) {
			products.add(Store.insert("product", Store.map("goodsId", goods.get("id"), "price", goods.get("price"), "store",
					goods.get("store"), "specifications", new LinkedHashMap<String, Object>())));
		}
		return products;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> specifications(Map<String, Object> product) {
		Object specifications = product.get("specifications");
		return specifications instanceof Map ? (Map<String, Object>) specifications : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	private static List<String> images(Map<String, Object> goods) {
		if (goods.get("imgs") instanceof List) {
			return (List<String>) goods.get("imgs");
		}
		List<String> images = new ArrayList<String>();
		if (goods.get("goodsImage") != null && !"".equals(goods.get("goodsImage"))) {
			images.add(String.valueOf(goods.get("goodsImage")));
		}
		return images;
	}

	private static Map<String, Object> collection(ShopServer.Request r) {
		for (Map<String, Object> row : Store.all("collection", "memberId", r.get("memberId"))) {
			if (String.valueOf(row.get("goodsId")).equals(r.get("goodsId"))) {
				return row;
			}
		}
		return null;
	}

	private static double number(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
