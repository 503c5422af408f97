/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller goods.
 *
 * A shop's goods are rows of the shared table "goods" (id, name, price, goodsImage, store, sign as the
 * buyer reads them) with: shopId (= the shop's busid), isMarketable "true"/"false", auditState "0"
 * (pending audit), "1" (approved, on shelf) or "3" (in the shop's warehouse), typeId and goodsType (its
 * category id and name), imgs (list of image paths, goodsImage is the first), istime, remark,
 * salesVolume, collectionQuantity, time. Only rows with isMarketable "true" are for sale. The system
 * catalogue is the goods with fixed "true" (no shop, no sign), copied into a shop's warehouse.
 * Categories are the table "goods_category" (id, name, sign: the buyer's sign of that category).
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;
import static shopserver.Store.pick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SellerGoodsApi {

	static final String[] SHELF_KEYS = { "id", "name", "price", "salesVolume", "collectionQuantity", "store", "time",
			"imgs", "istime", "remark", "goodsType" };
	static final String[] LIST_KEYS = { "id", "name", "price", "salesVolume", "collectionQuantity", "store", "time",
			"imgs" };

	static void register() {
		ShopServer.route("gqfshop", "goods!getGoodsByBusId", r -> {
			boolean shelf = "true".equals(r.get("isMarketable"));
			return goodslist(r.get("busId"), r.get("isMarketable"), r.get("auditState"), shelf ? SHELF_KEYS : LIST_KEYS);
		});
		ShopServer.route("gqfshop", "goods!getCategoryGoodsByBusId",
				r -> goodslist(r.get("busId"), r.get("isMarketable"), r.get("auditState"), LIST_KEYS));
		ShopServer.route("gqfshop", "goods!offShelf", r -> shelf(r.get("goodsId"), "false", "3", "下架成功"));
		ShopServer.route("gqfshop", "goods!onShelf", r -> shelf(r.get("goodsId"), "true", "1", "上架成功"));
		ShopServer.route("gqfshop", "goods!delete", r -> {
			Map<String, Object> goods = ownGoods(r.get("goodsId"));
			if (goods == null) {
				return fail("商品不存在");
			}
			Store.table("goods").remove(goods);
			return message("删除成功");
		});
		ShopServer.route("gqfshop", "goods_category!list",
				r -> ok(map("goodsCategory", Store.pickAll(Store.table("goods_category"), "id", "name"))));
		ShopServer.route("gqfshop", "goods!getGoodsByFixedId", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> goods : Store.all("goods", "typeId", r.get("categoryId"))) {
				if ("true".equals(goods.get("fixed"))) {
					list.add(pick(goods, LIST_KEYS));
				}
			}
			return ok(map("goodslist", list));
		});
		ShopServer.route("gqfshop", "goods!copyGoodsById", r -> {
			Map<String, Object> source = Store.find("goods", "id", r.get("goodsId"));
			if (source == null || !"true".equals(source.get("fixed")) || Store.find("shop", "id", r.get("busId")) == null) {
				return fail("添加失败");
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>(source);
			copy.remove("id");
			copy.remove("fixed");
			copy.put("shopId", r.get("busId"));
			copy.put("sign", sign(source.get("typeId")));
			copy.put("isMarketable", "false");
			copy.put("auditState", "3");
			copy.put("time", today());
			Store.insert("goods", copy);
			return message("已添加到个人仓库");
		});
		ShopServer.route("gqfshop", "goods!save", r -> {
			if (Store.find("shop", "id", r.get("busId")) == null) {
				return fail("店铺不存在");
			}
			Map<String, Object> goods = map("shopId", r.get("busId"), "isMarketable", "false", "auditState", "0",
					"salesVolume", "0", "collectionQuantity", "0", "time", today());
			String error = fill(goods, r);
			if (error != null) {
				return fail(error);
			}
			Store.insert("goods", goods);
			return message("商品已提交,请等待审核");
		});
		ShopServer.route("gqfshop", "goods!updateGoods", r -> {
			Map<String, Object> goods = ownGoods(r.get("goodsId"));
			if (goods == null) {
				return fail("商品不存在");
			}
			Map<String, Object> changed = new LinkedHashMap<String, Object>(goods);
			String error = fill(changed, r);
			if (error != null) {
				return fail(error);
			}
			goods.putAll(changed);
			return message("商品修改成功");
		});
	}

	/** A shop's goods in one state, keys as the list's bean has them. */
	private static Map<String, Object> goodslist(String busId, String isMarketable, String auditState, String[] keys) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> goods : Store.all("goods", "shopId", busId)) {
			if (String.valueOf(goods.get("isMarketable")).equals(isMarketable)
					&& String.valueOf(goods.get("auditState")).equals(auditState)) {
				list.add(pick(goods, keys));
			}
		}
		return ok(map("goodslist", list));
	}

	private static Map<String, Object> shelf(String goodsId, String isMarketable, String auditState, String done) {
		Map<String, Object> goods = ownGoods(goodsId);
		if (goods == null) {
			return fail("商品不存在");
		}
		goods.put("isMarketable", isMarketable);
		goods.put("auditState", auditState);
		return message(done);
	}

	/** Goods of some shop (never a catalogue goods). */
	private static Map<String, Object> ownGoods(String goodsId) {
		Map<String, Object> goods = Store.find("goods", "id", goodsId);
		return goods == null || goods.get("shopId") == null ? null : goods;
	}

	/** Takes the form of goods!save / goods!updateGoods into a goods row; returns an error or null. */
	private static String fill(Map<String, Object> goods, ShopServer.Request r) {
		Map<String, Object> category = Store.find("goods_category", "id", r.get("goods_typeId"));
		if (category == null) {
			return "请选择商品标签";
		}
		String name = r.get("goods_name");
		if (name == null || name.trim().isEmpty()) {
			return "商品名称不能为空";
		}
		String price;
		int store;
		try {
			price = String.format("%.2f", Double.parseDouble(r.get("goods_price")));
			store = Integer.parseInt(r.get("goods_stroe").trim());
		} catch (RuntimeException e) {
			return "价格或库存有误";
		}
		List<String> imgs = new ArrayList<String>();
		@SuppressWarnings("unchecked")
		List<String> old = goods.get("imgs") instanceof List ? (List<String>) goods.get("imgs") : new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			String field = "goodsImageFileList[" + i + "]";
			if (r.files.containsKey(field)) {
				String fileName = r.fileNames.get(field);
				imgs.add(Store.putFile("gqfshop", fileName == null ? "goods.png" : fileName, r.files.get(field)));
			} else if (r.get(field) != null) {
				// an image the goods already has, named by its address
				for (String img : old) {
					if (r.get(field).endsWith(img)) {
						imgs.add(img);
					}
				}
			}
		}
		if (imgs.isEmpty()) {
			return "请选择商品图片";
		}
		goods.put("name", name.trim());
		goods.put("price", price);
		goods.put("store", String.valueOf(store));
		goods.put("remark", r.get("goods_remark") == null ? "" : r.get("goods_remark"));
		goods.put("istime", "1".equals(r.get("istime")) ? "1" : "0");
		goods.put("typeId", category.get("id"));
		goods.put("goodsType", category.get("name"));
		goods.put("sign", category.get("sign"));
		goods.put("imgs", imgs);
		goods.put("goodsImage", imgs.get(0));
		return null;
	}

	private static Object sign(Object typeId) {
		Map<String, Object> category = Store.find("goods_category", "id", typeId);
		return category == null ? "" : category.get("sign");
	}

	private static Map<String, Object> message(String message) {
		return map("status", "success", "message", message);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
