/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller goods.
 */
package shopserver;

class SellerGoodsApi {

	static void register() {
	}
}
