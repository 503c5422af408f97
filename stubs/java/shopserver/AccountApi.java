/*
 * Part of the stand-in shop server (see ShopServer): the endpoints of the buyer account: log in, register, passwords, profile, phone.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the buyer account endpoints of the "flowershop" app on ShopServer. Each endpoint is a
 * lambda that reads request parameters, looks up or changes rows of Store's "member", "area" and
 * "feedback" tables, and answers a status map or Store.fail. Changes are put straight into the row
 * map that Store.find returns. Password and phone changes check the code against the member's
 * current mobile, so a code from getUpdateCode must be sent first. area, areaTree and displayName
 * walk "area" by parent id: areaTree recurses down from "0", and displayName climbs up from a
 * district, putting each name in front.
 */
class AccountApi {

	static void register() {
		ShopServer.route("flowershop", "member!login", r -> {
			Map<String, Object> member = Store.find("member", "mobile", r.get("member.mobile"));
			if (member == null) {
				return Store.fail("该账号不存在");
			}
			if (!String.valueOf(member.get("password")).equals(r.get("member.password"))) {
				return Store.fail("密码错误");
			}
			return Store.map("status", "success", "message", "登录成功", "data", Store.map("memberId", String.valueOf(member.get("id"))));
		});
		ShopServer.route("flowershop", "member!getRegisterCode", r -> {
			String mobile = r.get("member.mobile");
			if (Store.find("member", "mobile", mobile) != null) {
				return Store.fail("该手机号已注册");
			}
			Store.sendCode(mobile);
			return Store.map("status", "success", "message", "验证码已发送");
		});
		ShopServer.route("flowershop", "member!checkCode", r -> Store.checkCode(r.get("mobile"), r.get("code"))
				? Store.map("status", "success", "message", "验证成功") : Store.fail("验证码错误"));
		ShopServer.route("flowershop", "member!register", r -> {
			String mobile = r.get("member.mobile");
			if (!Store.checkCode(mobile, r.get("code"))) {
				return Store.fail("验证码错误");
			}
			if (Store.find("member", "mobile", mobile) != null) {
				return Store.fail("该手机号已注册");
			}
			if (area(r.get("areaId")) == null) {
				return Store.fail("请选择城市");
			}
			Store.insert("member", Store.map("mobile", mobile, "password", r.get("member.password"), "areaId", r.get("areaId"),
					"company", r.get("company"), "recommendatory", r.get("recommendatory"), "username", "", "address", "", "imgpath", ""));
			return Store.map("status", "success", "message", "注册成功");
		});
		// The code goes by SMS only: the reset, password and phone changes send it back and it is checked here.
		ShopServer.route("flowershop", "member!getUpdateCode", r -> {
			String mobile = r.get("member.mobile");
			if (Store.find("member", "mobile", mobile) == null) {
				return Store.fail("该手机号未注册");
			}
			Store.sendCode(mobile);
			return Store.map("status", "success", "message", "验证码已发送");
		});
		ShopServer.route("flowershop", "member!udpatePwdByMobile", r -> {
			Map<String, Object> member = Store.find("member", "mobile", r.get("member.mobile"));
			if (member == null) {
				return Store.fail("该手机号未注册");
			}
			if (!Store.checkCode(String.valueOf(member.get("mobile")), r.get("code"))) {
				return Store.fail("验证码有误");
			}
			member.put("password", r.get("member.password"));
			return Store.map("status", "success", "message", "密码已重置");
		});
		ShopServer.route("flowershop", "member!updatePwd", r -> {
			Map<String, Object> member = Store.find("member", "id", r.get("id"));
			if (member == null) {
				return Store.fail("请先登录");
			}
			if (!Store.checkCode(String.valueOf(member.get("mobile")), r.get("code"))) {
				return Store.fail("验证码有误");
			}
			member.put("password", r.get("member.password"));
			return Store.map("status", "success", "message", "密码修改成功");
		});
		ShopServer.route("flowershop", "member!updateMobile", r -> {
			Map<String, Object> member = Store.find("member", "id", r.get("id"));
			if (member == null) {
				return Store.fail("请先登录");
			}
			if (!Store.checkCode(String.valueOf(member.get("mobile")), r.get("code"))) {
				return Store.fail("验证码有误");
			}
			String mobile = r.get("member.mobile");
			Map<String, Object> other = Store.find("member", "mobile", mobile);
			if (other != null && other != member) {
				return Store.fail("该手机号已被使用");
			}
			member.put("mobile", mobile);
			return Store.map("status", "success", "message", "手机号修改成功");
		});
		ShopServer.route("flowershop", "member!getMemberDetail", r -> {
			Map<String, Object> member = Store.find("member", "id", r.get("id"));
			if (member == null) {
				return Store.fail("请先登录");
			}
			Map<String, Object> detail = Store.pick(member, "username", "address", "company", "displayName", "areaId", "imgpath");
			detail.put("displayName", displayName(member.get("areaId")));
			return Store.map("status", "success", "member", detail);
		});
		ShopServer.route("flowershop", "member!update", r -> {
			Map<String, Object> member = Store.find("member", "id", r.get("id"));
			if (member == null) {
				return Store.fail("请先登录");
			}
			if (area(r.get("areaId")) == null) {
				return Store.fail("请选择城市");
			}
			member.put("areaId", r.get("areaId"));
			member.put("username", r.get("member.username"));
			member.put("address", r.get("member.address"));
			member.put("company", r.get("member.company"));
			return Store.map("status", "success", "message", "修改成功");
		});
		ShopServer.route("flowershop", "member!updateImgPath", r -> {
			Map<String, Object> member = Store.find("member", "id", r.get("memberId"));
			byte[] file = r.files.get("imgpath");
			if (member == null) {
				return Store.fail("请先登录");
			}
			if (file == null || file.length == 0) {
				return Store.fail("请选择图片");
			}
			member.put("imgpath", Store.putFile("flowershop", r.fileNames.get("imgpath"), file));
			return Store.map("status", "success", "message", "头像已更新");
		});
		ShopServer.route("flowershop", "system!feedback", r -> {
			if (Store.find("member", "id", r.get("memberId")) == null) {
				return Store.fail("请先登录");
			}
			String content = r.get("content");
			if (content == null || content.trim().isEmpty()) {
				return Store.fail("反馈内容不能为空");
			}
			Store.insert("feedback", Store.map("memberId", r.get("memberId"), "content", content));
			return Store.map("status", "success", "message", "提交成功");
		});
		ShopServer.route("flowershop", "order!getArea", r -> Store.map("state", "success", "data", areaTree("0")));
	}

	/** A row of table "area" (id, name, parent: "0" for a province), or null. */
	static Map<String, Object> area(Object id) {
		return id == null ? null : Store.find("area", "id", id);
	}

	/** The regions under parent as a tree: [{id, name, children: [...]}] (a district has no children key). */
	static List<Map<String, Object>> areaTree(String parent) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.all("area", "parent", parent)) {
			Map<String, Object> node = Store.pick(row, "id", "name");
			List<Map<String, Object>> children = areaTree(String.valueOf(row.get("id")));
			if (!children.isEmpty()) {
				node.put("children", children);
			}
			list.add(node);
		}
		return list;
	}

	/** Province, city and district names of an area id, joined as the pickers show them ("上海上海市长宁区"). */
	static String displayName(Object areaId) {
		String name = "";
		for (Map<String, Object> row = area(areaId); row != null; row = area(row.get("parent"))) {
			name = row.get("name") + name;
		}
		return name;
	}
}
