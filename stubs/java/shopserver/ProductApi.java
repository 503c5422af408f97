/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer product page: details, reviews, follow.
 */
package shopserver;

class ProductApi {

	static void register() {
	}
}
