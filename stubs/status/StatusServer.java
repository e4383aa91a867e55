// Replacement for the server status web service that EditActivity asks before it saves a server,
// which can't be reached from here. GET /2/<address>:<port> answers a JSON object whose "online"
// says whether a TCP connection to that address and port opens within two seconds. Runs and tests
// point the system property status.api at http://127.0.0.1:<port>/2/.
package status;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatusServer {
	
	/** Listens on 127.0.0.1 at port, or at a free port for 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/2/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String target = exchange.getRequestURI().getPath().substring("/2/".length());
				String host = target.substring(0, Math.max(0, target.lastIndexOf(':')));
				String portText = target.substring(target.lastIndexOf(':') + 1);
				boolean online;
				try (Socket socket = new Socket()) {
					socket.connect(new InetSocketAddress(host, Integer.parseInt(portText)), 2000);
					online = true;
				} catch (Exception e) {
					online = false;
				}
				Map<String, Object> reply = new LinkedHashMap<>();
				reply.put("online", online);
				reply.put("hostname", host);
				reply.put("port", portText);
				byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}
}
