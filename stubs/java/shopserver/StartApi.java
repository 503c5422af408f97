/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the start: splash advert and update check.
 */
package shopserver;

class StartApi {

	static void register() {
	}
}
