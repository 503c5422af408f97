/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer cart, addresses, checkout, payment and favourites.
 */
package shopserver;

class CartApi {

	static void register() {
	}
}
