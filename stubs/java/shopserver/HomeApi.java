/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer home, categories, search and messages.
 */
package shopserver;

import static shopserver.Store.ok;
import static shopserver.Store.pickAll;

class HomeApi {

	static void register() {
		ShopServer.route("flowershop", "goods!getBestGoodsList", r -> ok(pickAll(Store.table("goods"), "id", "name", "price", "goodsImage")));
	}
}
