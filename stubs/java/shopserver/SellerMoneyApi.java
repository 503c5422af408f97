/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller income, bank cards, withdrawals and rankings.
 *
 * A shop's money comes from the items of its goods in the shared table "order" (see CartApi, SellerOrderApi):
 * paid orders not yet received by the buyer are its unsettled income, received ones (waitPing) are settled,
 * and what it may withdraw is the settled money less its withdrawals.
 * Tables: "bank" (seeded: id, name, bankLogo) the banks a card can be of; "bankcard": id, shopId, name (the
 * holder), bankTypeId, bankCode (the card number), isDefault "true"/"false" (a shop's first card is its
 * default); "withdrawal": id, shopId, momey, time, state "0" (in progress) / "1" (paid out), bankName,
 * bankCode, householderName, bankLogo (the card as it was). Withdrawing checks the SMS code sent to the
 * shop owner's phone (send_sms!getVerificationCode). A shop's rank counts its paid orders; its level is
 * the mean quality score of the reviews of its goods (table "evaluate").
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class SellerMoneyApi {

	static final List<String> UNSETTLED = Arrays.asList("unprocessed", "waitShip", "waitShou");
	static final int TOP_SHOPS = 50;

	static void register() {
		ShopServer.route("gqfshop", "busbase!getIncome", r -> {
			Map<String, Object> shop = Store.find("shop", "id", r.get("busId"));
			if (shop == null) {
				return fail("店铺不存在");
			}
			BigDecimal income = BigDecimal.ZERO;
			for (Map<String, Object> order : Store.table("order")) {
				if (UNSETTLED.contains(SellerOrderApi.state(order))) {
					income = income.add(SellerShopApi.amount(order, shop.get("id")));
				}
			}
			return ok(map("income", money(income), "momey", money(balance(shop.get("id")))));
		});
		ShopServer.route("gqfshop", "busbank!getBankCount", r -> map("status", "success", "message",
				String.valueOf(Store.all("bankcard", "shopId", r.get("busId")).size())));
		ShopServer.route("gqfshop", "busbank!busbanklist",
				r -> ok(map("bankType", Store.pickAll(Store.table("bank"), "id", "name"))));
		ShopServer.route("gqfshop", "busbank!getbankList", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> card : Store.all("bankcard", "shopId", r.get("busId"))) {
				Map<String, Object> row = card(card);
				row.put("isDefault", card.get("isDefault"));
				list.add(row);
			}
			return ok(map("bankList", list));
		});
		ShopServer.route("gqfshop", "busbank!savebankCard", r -> {
			if (Store.find("shop", "id", r.get("busId")) == null) {
				return fail("店铺不存在");
			}
			if (SellerShopApi.empty(r.get("name")) || SellerShopApi.empty(r.get("bankCode"))) {
				return fail("持卡人和卡号不能为空");
			}
			if (r.get("bankTypeId") == null || Store.find("bank", "id", r.get("bankTypeId")) == null) {
				return fail("请选择发卡银行");
			}
			boolean first = Store.all("bankcard", "shopId", r.get("busId")).isEmpty();
			Store.insert("bankcard", map("shopId", r.get("busId"), "name", r.get("name"), "bankTypeId", r.get("bankTypeId"),
					"bankCode", r.get("bankCode"), "isDefault", String.valueOf(first)));
			return map("status", "success", "message", "银行卡绑定成功");
		});
		ShopServer.route("gqfshop", "busbank!setDefaultBank", r -> {
			Map<String, Object> card = ownCard(r.get("busId"), r.get("bankId"));
			if (card == null) {
				return fail("银行卡不存在");
			}
			for (Map<String, Object> other : Store.all("bankcard", "shopId", r.get("busId"))) {
				other.put("isDefault", String.valueOf(other == card));
			}
			return map("status", "success", "message", "设置成功");
		});
		ShopServer.route("gqfshop", "busbank!getDefaultBank", r -> {
			for (Map<String, Object> card : Store.all("bankcard", "shopId", r.get("busId"))) {
				if ("true".equals(card.get("isDefault"))) {
					return ok(card(card));
				}
			}
			return ok(null);
		});
		ShopServer.route("gqfshop", "busbank!delete", r -> {
			Map<String, Object> card = ownCard(r.get("busId"), r.get("bankId"));
			if (card == null) {
				return fail("银行卡不存在");
			}
			Store.table("bankcard").remove(card);
			return map("status", "success", "message", "删除成功");
		});
		ShopServer.route("gqfshop", "send_sms!getVerificationCode", r -> {
			Store.sendCode(r.get("mobile"));
			return map("status", "success", "message", "验证码已发送");
		});
		ShopServer.route("gqfshop", "busbase!Withdrawals", r -> {
			Map<String, Object> shop = Store.find("shop", "id", r.get("busId"));
			Map<String, Object> card = ownCard(r.get("busId"), r.get("bankId"));
			if (shop == null || card == null) {
				return fail("请选择提现银行卡");
			}
			if (!Store.checkCode(String.valueOf(shop.get("mobile")), r.get("vCode"))) {
				return fail("验证码错误");
			}
			BigDecimal momey;
			try {
				momey = new BigDecimal(r.get("momey"));
			} catch (NumberFormatException | NullPointerException e) {
				return fail("提现金额有误");
			}
			if (momey.signum() <= 0 || momey.compareTo(balance(shop.get("id"))) > 0) {
				return fail("提现金额不能大于可提现金额");
			}
			Map<String, Object> row = card(card);
			Store.insert("withdrawal", map("shopId", shop.get("id"), "momey", money(momey), "time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "state", "0", "bankName",
					row.get("bankType"), "bankCode", row.get("bankCode"), "householderName", row.get("name"), "bankLogo",
					row.get("bankLogo")));
			return map("status", "success", "message", "提现申请已提交,请等待银行处理");
		});
		ShopServer.route("gqfshop", "busbase!getWithdrawalsRecord", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.all("withdrawal", "shopId", r.get("busId"))) {
				if (String.valueOf(row.get("state")).equals(r.get("state"))) {
					list.add(0, Store.pick(row, "momey", "time", "bankName", "bankCode", "householderName", "bankLogo"));
				}
			}
			return ok(map("witemList", list));
		});
		ShopServer.route("gqfshop", "busbase!getRecommendedShop", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (!SellerShopApi.empty(r.get("mobile"))) {
				for (Map<String, Object> shop : Store.all("shop", "referencemobile", r.get("mobile"))) {
					list.add(rank(shop));
				}
			}
			return ok(map("recommendedShop", list));
		});
		ShopServer.route("gqfshop", "busbase!getTopShop", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> shop : Store.table("shop")) {
				list.add(rank(shop));
			}
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Integer.parseInt((String) b.get("totleOrderQ")) - Integer.parseInt((String) a.get("totleOrderQ"));
				}
			});
			return ok(map("topShop", list.subList(0, Math.min(TOP_SHOPS, list.size()))));
		});
	}

	/** The shop's settled money less what it has withdrawn. */
	static BigDecimal balance(Object shopId) {
		BigDecimal balance = BigDecimal.ZERO;
		for (Map<String, Object> order : Store.table("order")) {
			if ("waitPing".equals(SellerOrderApi.state(order))) {
				balance = balance.add(SellerShopApi.amount(order, shopId));
			}
		}
		for (Map<String, Object> row : Store.all("withdrawal", "shopId", shopId)) {
			balance = balance.subtract(new BigDecimal(String.valueOf(row.get("momey"))));
		}
		return balance;
	}

	/** A card as the app reads it: bankId, bankType (the bank's name), bankCode, name, bankLogo. */
	static Map<String, Object> card(Map<String, Object> card) {
		Map<String, Object> bank = Store.find("bank", "id", card.get("bankTypeId"));
		return map("bankId", card.get("id"), "bankType", bank == null ? "" : bank.get("name"), "bankCode",
				card.get("bankCode"), "name", card.get("name"), "bankLogo", bank == null ? "" : bank.get("bankLogo"));
	}

	static Map<String, Object> ownCard(String shopId, String cardId) {
		Map<String, Object> card = Store.find("bankcard", "id", cardId);
		return card != null && String.valueOf(card.get("shopId")).equals(shopId) ? card : null;
	}

	/** A shop in a ranking: id, name, totleOrderQ (its paid orders), level (its reviews' mean quality), logo. */
	static Map<String, Object> rank(Map<String, Object> shop) {
		int orders = 0;
		for (Map<String, Object> order : Store.table("order")) {
			String state = SellerOrderApi.state(order);
			if ((UNSETTLED.contains(state) || "waitPing".equals(state)) && SellerShopApi.amount(order, shop.get("id")).signum() > 0) {
				orders++;
			}
		}
		BigDecimal quality = BigDecimal.ZERO;
		int reviews = 0;
		for (Map<String, Object> goods : Store.all("goods", "shopId", shop.get("id"))) {
			for (Map<String, Object> review : Store.all("evaluate", "goodsId", goods.get("id"))) {
				quality = quality.add(new BigDecimal(String.valueOf(review.get("quality"))));
				reviews++;
			}
		}
		String level = reviews == 0 ? "0" : quality.divide(new BigDecimal(reviews), 1, RoundingMode.HALF_UP).toPlainString();
		return map("id", String.valueOf(shop.get("id")), "name", SellerShopApi.text(shop.get("shopName")), "totleOrderQ",
				String.valueOf(orders), "level", level, "logo", SellerShopApi.text(shop.get("shopLogo")));
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
