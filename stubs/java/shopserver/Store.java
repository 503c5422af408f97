/*
 * Part of the stand-in shop server (see ShopServer): the shop's state in memory, one list of rows per
 * table, seeded from stubs/shop-data.json, with the files (images, pages) it serves.
 */
package shopserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Store {

	private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static int lastId = 1000;

	static String dir() {
		return System.getProperty("shop.dir", "stubs");
	}

	static synchronized void load() throws IOException {
		Map<String, List<Map<String, Object>>> seed = new ObjectMapper().readValue(new File(dir(), "shop-data.json"),
				new TypeReference<LinkedHashMap<String, List<Map<String, Object>>>>() {
				});
		tables.putAll(seed);
	}

	/** The rows of a table (created empty when the seed has none). */
	public static synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose key equals value (compared as text), or null. */
	public static synchronized Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> rows = all(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Every row whose key equals value (compared as text). */
	public static synchronized List<Map<String, Object>> all(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Adds a row, giving it a new id unless it has one. */
	public static synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (row.get("id") == null) {
			row.put("id", nextId());
		}
		table(table).add(row);
		return row;
	}

	public static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** A JSON object from key, value pairs, in that order. */
	public static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** Only the given keys of a row (a missing one as ""), so that a reply matches its bean. */
	public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			Object value = row.get(key);
			map.put(key, value == null ? "" : value);
		}
		return map;
	}

	public static List<Map<String, Object>> pickAll(List<Map<String, Object>> rows, String... keys) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			list.add(pick(row, keys));
		}
		return list;
	}

	public static Map<String, Object> ok(Object data) {
		return map("status", "success", "data", data);
	}

	public static Map<String, Object> fail(String message) {
		return map("status", "error", "message", message);
	}

	/** Makes an SMS code for a phone, keeps it and prints it to the log as the SMS gateway would send it. */
	public static synchronized String sendCode(String mobile) {
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		codes.put(mobile, code);
		System.out.println("shop server: SMS code for " + mobile + " is " + code);
		return code;
	}

	public static synchronized boolean checkCode(String mobile, String code) {
		return code != null && code.equals(codes.get(mobile));
	}

	/** Keeps an uploaded file and returns its path under the server's context (e.g. /upload/1001.png). */
	public static synchronized String putFile(String context, String name, byte[] data) {
		String path = "/upload/" + nextId() + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
		files.put("/" + context + path, data);
		// one store serves both APIs: a seller's goods image is also shown to buyers
		files.put("/" + ("gqfshop".equals(context) ? "flowershop" : "gqfshop") + path, data);
		return path;
	}

	/** A served file: an upload, else stubs/files/ under the path less its context. */
	static synchronized byte[] file(String path) throws IOException {
		// A goods image is asked for as <folder>/source/<name> (see ProductApi): the source image is the file itself.
		path = path.replace("/source/", "/");
		byte[] data = files.get(path);
		if (data != null) {
			return data;
		}
		int slash = path.indexOf('/', 1);
		return slash < 0 || path.contains("..") ? null : ShopServer.readFile(new File(dir() + "/files" + path.substring(slash)));
	}
}
