/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the start: splash advert and update check.
 */
package shopserver;

import static shopserver.Store.fail;
import static shopserver.Store.map;
import static shopserver.Store.ok;
import static shopserver.Store.pick;

import java.util.List;
import java.util.Map;

class StartApi {

	static void register() {
		// the splash advert: the first advert of place "open", if any
		ShopServer.route("flowershop", "system!appOpenView", r -> {
			Map<String, Object> advert = Store.find("advert", "place", "open");
			return advert == null ? fail("暂无广告") : ok(pick(advert, "imgpath"));
		});
		// the newest app version: the last row of "version"
		ShopServer.route("gqfshop", "system!androidVersionCheck", r -> {
			List<Map<String, Object>> versions = Store.table("version");
			return versions.isEmpty() ? fail("暂无版本") : ok(pick(versions.get(versions.size() - 1), "version", "downUrl", "content", "flag"));
		});
	}
}
