/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller orders.
 */
package shopserver;

class SellerOrderApi {

	static void register() {
	}
}
