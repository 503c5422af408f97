/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller application and shop home.
 * A shop is a row of table "shop": id (the busid), mobile (its owner's buyer phone), shopName, isAgree,
 * areaId and areaName (its city/district in table "area"), buspoint (the map point "lng,lat" picked for
 * it), address, referencemobile (the phone of the member who recommended it), shopLogo and qrCode (image
 * paths), licenseFile, idCardFrontFile, idCardBackFile (the application's photos). An application
 * (busbase!busEnter) makes the shop at once: there is no audit here, so its owner can log in right away.
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

class SellerShopApi {

	static final String[] FILES = { "shopLogoFile", "licenseFile", "idCardFrontFile", "idCardBackFile" };

	static void register() {
		// whether the phone already has a shop: message "true" / "false"
		ShopServer.route("gqfshop", "busbase!checkBus", r -> map("status", "success", "message",
				String.valueOf(Store.find("shop", "mobile", r.get("admin.username")) != null)));
		// the shop log-in with its owner's buyer phone and password
		ShopServer.route("gqfshop", "busbase!loginRe", r -> {
			Map<String, Object> member = Store.find("member", "mobile", r.get("key"));
			Map<String, Object> shop = Store.find("shop", "mobile", r.get("key"));
			if (member == null || !String.valueOf(member.get("password")).equals(r.get("password"))) {
				return fail("用户名或密码错误");
			}
			if (shop == null) {
				return fail("您还没有开店");
			}
			return ok(map("busid", shop.get("id"), "isAgree", shop.get("isAgree")));
		});
		// the region tree of the application's city picker (see AccountApi.areaTree)
		ShopServer.route("gqfshop", "area!getAllArea", r -> map("status", "success", "data", AccountApi.areaTree("0")));
		// the merchant application: a member's phone and password, the shop's data and four photos
		ShopServer.route("gqfshop", "busbase!busEnter", r -> {
			Map<String, Object> member = Store.find("member", "mobile", r.get("busbase.mobile"));
			if (member == null || !String.valueOf(member.get("password")).equals(r.get("admin.password"))) {
				return fail("请先登录");
			}
			if (Store.find("shop", "mobile", r.get("busbase.mobile")) != null) {
				return fail("该手机号已申请入驻");
			}
			if (empty(r.get("busbase.shopName")) || empty(r.get("busbase.address"))) {
				return fail("店铺名称和地址不能为空");
			}
			if (AccountApi.area(r.get("areaId")) == null) {
				return fail("请选择城市");
			}
			for (String file : FILES) {
				if (r.files.get(file) == null || r.files.get(file).length == 0) {
					return fail("请上传店铺图标、营业执照和法人身份证");
				}
			}
			Map<String, Object> shop = Store.insert("shop", map("mobile", r.get("busbase.mobile"), "shopName",
					r.get("busbase.shopName"), "isAgree", "true", "areaId", r.get("areaId"), "areaName",
					AccountApi.displayName(r.get("areaId")), "buspoint", text(r.get("busbase.buspoint")), "address",
					r.get("busbase.address"), "referencemobile", text(r.get("busbase.referencemobile"))));
			shop.put("shopLogo", Store.putFile("gqfshop", r.fileNames.get("shopLogoFile"), r.files.get("shopLogoFile")));
			shop.put("licenseFile", Store.putFile("gqfshop", r.fileNames.get("licenseFile"), r.files.get("licenseFile")));
			shop.put("idCardFrontFile",
					Store.putFile("gqfshop", r.fileNames.get("idCardFrontFile"), r.files.get("idCardFrontFile")));
			shop.put("idCardBackFile",
					Store.putFile("gqfshop", r.fileNames.get("idCardBackFile"), r.files.get("idCardBackFile")));
			shop.put("qrCode", Store.putFile("gqfshop", "qrcode.png", qrCode(page(shop.get("id")))));
			return map("status", "success", "message", "申请已提交,我们将在1-3个工作日内完成审核,审核结果将以短信通知您。");
		});
		// the shop's profile for its home screen
		ShopServer.route("gqfshop", "busbase!getBus", r -> {
			Map<String, Object> shop = Store.find("shop", "id", r.get("busid"));
			if (shop == null) {
				return fail("店铺不存在");
			}
			return ok(map("busbase", Store.pick(shop, "shopName", "areaName", "qrCode", "shopLogo")));
		});
		// renames the shop, or sets its minimum delivery amount
		ShopServer.route("gqfshop", "busbase!updateBus", r -> {
			Map<String, Object> shop = Store.find("shop", "id", r.get("busid"));
			if (shop == null) {
				return fail("店铺不存在");
			}
			if (r.get("distributionPrice") != null) {
				shop.put("distributionPrice", r.get("distributionPrice"));
				return map("status", "success", "message", "修改成功");
			}
			if (empty(r.get("shopName"))) {
				return fail("店铺名称不能为空");
			}
			shop.put("shopName", r.get("shopName"));
			return map("status", "success", "message", "修改成功");
		});
		// the shop's public page: its name, place and the goods it has for sale
		ShopServer.route("gqfshop", "mobileWeb/index.html", r -> {
			Map<String, Object> shop = Store.find("shop", "id", r.get("shop_id"));
			if (shop == null) {
				return "<html><head><meta charset=\"utf-8\"><title>店铺不存在</title></head><body><p>店铺不存在</p></body></html>";
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
					.append(html(shop.get("shopName"))).append("</title></head><body>");
			html.append("<img src=\"/gqfshop").append(html(shop.get("shopLogo"))).append("\" width=\"64\">");
			html.append("<h1>").append(html(shop.get("shopName"))).append("</h1>");
			html.append("<p>").append(html(shop.get("areaName"))).append(html(shop.get("address"))).append("</p><ul>");
			for (Map<String, Object> goods : Store.all("goods", "shopId", shop.get("id"))) {
				if ("true".equals(goods.get("isMarketable"))) {
					html.append("<li><img src=\"/gqfshop").append(html(goods.get("goodsImage"))).append("\" width=\"80\">")
							.append(html(goods.get("name"))).append(" ￥").append(html(goods.get("price"))).append("</li>");
				}
			}
			return html.append("</ul></body></html>").toString();
		});
	}

	/** The address of a shop's public page, as the app shares it (SellerHttpUrl.gqfshop). */
	static String page(Object shopId) {
		return System.getProperty("sellershop.url") + "/mobileWeb/index.html?shop_id=" + shopId;
	}

	/** A PNG of the QR code of a text. */
	static byte[] qrCode(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The shop's money in its orders' items: the price times quantity of its goods, with a '.'. */
	static BigDecimal amount(Map<String, Object> order, Object shopId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> item : OrderApi.items(order)) {
			Map<String, Object> goods = Store.find("goods", "id", item.get("goodsId"));
			if (goods != null && String.valueOf(shopId).equals(String.valueOf(goods.get("shopId")))) {
				sum = sum.add(new BigDecimal(String.valueOf(item.get("productPrice")))
						.multiply(new BigDecimal(String.valueOf(item.get("productQuantity")))));
			}
		}
		return sum;
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static String html(Object value) {
		return text(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
