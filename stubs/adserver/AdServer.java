// Stand-in for the maker's ad-unit server behind R.string.url: answers every POST with the ad unit ids
// in adunits.json beside this file. Run from the project folder: java stubs/adserver/AdServer.java
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer {
	public static final int PORT = 8790;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/adunits", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readAllBytes(Paths.get("stubs/adserver/adunits.json"));
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("ad-unit server on http://localhost:" + PORT + "/adunits");
	}
}
