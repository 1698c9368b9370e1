/*
 * Stand-in for the game's pay server (not rebuilt here), on loopback at the port of the
 * "server_url" setting in src/main/assets/spsdk_config. Start it by hand with
 *   java stubs/payserver/PayServer.java
 * POST /order (form fields money, product_id, ...) answers {"code":1,"order_id":...} with a new
 * order id, or {"code":0,"msg":...} when money or product_id is missing. Any POST under
 * /notify/ or /TopUp_server/ is a pay notification: it is kept and answered {"code":1}.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayServer {
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> notifications = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final AtomicLong lastOrder = new AtomicLong();
	private final HttpServer server;

	public PayServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/order", this::order);
		server.createContext("/notify/", this::notification);
		server.createContext("/TopUp_server/", this::notification);
		server.start();
	}

	/** The port of "server_url" in the given config file. */
	public static int configPort(String configPath) throws IOException {
		String config = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8);
		Matcher matcher = Pattern.compile("\"server_url\"\\s*:\\s*\"http://[^:/]+:(\\d+)").matcher(config);
		if (!matcher.find()) {
			throw new IOException("no server_url with a port in " + configPath);
		}
		return Integer.parseInt(matcher.group(1));
	}

	public void stop() {
		server.stop(0);
	}

	private void order(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		if (params.getOrDefault("money", "").isEmpty() || params.getOrDefault("product_id", "").isEmpty()) {
			answer(exchange, "{\"code\":0,\"msg\":\"money and product_id are required\"}");
			return;
		}
		String orderId = "ORD" + System.currentTimeMillis() + lastOrder.incrementAndGet();
		params.put("order_id", orderId);
		orders.add(params);
		answer(exchange, "{\"code\":1,\"order_id\":\"" + orderId + "\",\"msg\":\"ok\"}");
	}

	private void notification(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		params.put("path", exchange.getRequestURI().getPath());
		notifications.add(params);
		answer(exchange, "{\"code\":1,\"msg\":\"accepted\"}");
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = configPort(args.length > 0 ? args[0] : "src/main/assets/spsdk_config");
		new PayServer(port);
		System.out.println("pay server listening on 127.0.0.1:" + port);
	}
}
