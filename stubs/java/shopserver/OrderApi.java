/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer orders, vouchers and points.
 */
package shopserver;

class OrderApi {

	static void register() {
	}
}
