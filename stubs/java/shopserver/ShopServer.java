/*
 * Stand-in for the shop's two HTTP JSON backends (the buyer API under /flowershop/ and the seller API
 * under /gqfshop/). One small server on 127.0.0.1 answers both from the in-memory Store, which is
 * seeded from stubs/shop-data.json. Each area registers its endpoints in its own *Api class.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ShopServer implements HttpHandler {

	/** One endpoint: its answer is a JSON value (Map, List), or a String sent as it is. */
	public interface Api {
		Object handle(Request request) throws Exception;
	}

	/** A request's parameters (query, form or multipart fields) and its uploaded files. */
	public static class Request {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();

		public String get(String name) {
			return params.get(name);
		}
	}

	private static final Map<String, Api> routes = new HashMap<String, Api>();
	private static final ObjectMapper mapper = new ObjectMapper();
	private static String base;

	/** Registers an endpoint: context is "flowershop" or "gqfshop", action like "member!login". */
	public static void route(String context, String action, Api api) {
		routes.put(context + ":" + action, api);
	}

	/**
	 * Starts the server once (port from system property shop.port, 0 = any free port) and points the
	 * app's settings at it. Returns the server's root address.
	 */
	public static synchronized String start() throws IOException {
		if (base != null) {
			return base;
		}
		Store.load();
		AccountApi.register();
		ProductApi.register();
		CartApi.register();
		OrderApi.register();
		HomeApi.register();
		StartApi.register();
		SellerGoodsApi.register();
		SellerOrderApi.register();
		SellerMoneyApi.register();
		SellerShopApi.register();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.parseInt(System.getProperty("shop.port", "0"))), 0);
		server.createContext("/", new ShopServer());
		server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("flowershop.url", base);
		System.setProperty("sellershop.url", base + "/gqfshop");
		System.out.println("shop server on " + base);
		return base;
	}

	public static void main(String[] args) throws IOException {
		if (System.getProperty("shop.port") == null) {
			System.setProperty("shop.port", "8080");
		}
		start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String[] parts = path.split("/");
			String context = parts.length > 1 ? parts[1] : "";
			String last = parts.length > 0 ? parts[parts.length - 1] : "";
			// an API action, else a page made from the store (route "gqfshop", "mobileWeb/index.html"), else a file
			Api api = path.contains("/api/") ? routes.get(context + ":" + last.replace(".action", ""))
					: routes.get(context + ":" + path.substring(Math.min(path.length(), context.length() + 2)));
			if (api == null) {
				byte[] file = Store.file(path);
				if (file == null) {
					System.out.println("shop server: no answer for " + path);
					send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, type(path), file);
				}
				return;
			}
			Request request = parse(exchange);
			Object answer;
			synchronized (Store.class) {
				answer = api.handle(request);
			}
			byte[] body = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8)
					: mapper.writeValueAsBytes(answer);
			send(exchange, 200, answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
					body);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String type(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".jpg")) return "image/jpeg";
		if (path.endsWith(".html")) return "text/html; charset=utf-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request();
		form(exchange.getRequestURI().getRawQuery(), request);
		byte[] body = read(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), request);
		} else {
			form(new String(body, StandardCharsets.ISO_8859_1), request);
		}
		return request;
	}

	private static void form(String text, Request request) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			request.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void multipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = between(head, "name=\"", "\"");
			String fileName = between(head, "filename=\"", "\"");
			if (fileName != null) {
				request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
				request.fileNames.put(name, fileName);
			} else if (name != null) {
				request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String between(String text, String start, String end) {
		int i = text.indexOf(start);
		if (i < 0) {
			return null;
		}
		i += start.length();
		return text.substring(i, text.indexOf(end, i));
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static byte[] readFile(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}
}
