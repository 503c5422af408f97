/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller application and shop home.
 */
package shopserver;

class SellerShopApi {

	static void register() {
	}
}
