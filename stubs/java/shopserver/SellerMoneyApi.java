/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the seller income, bank cards, withdrawals and rankings.
 */
package shopserver;

class SellerMoneyApi {

	static void register() {
	}
}
