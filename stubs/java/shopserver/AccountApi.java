/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer account: log in, register, passwords, profile, phone.
 */
package shopserver;

class AccountApi {

	static void register() {
	}
}
