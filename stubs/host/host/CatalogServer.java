/*
 * Stand-in for the catalog server, which cannot be had here: the app downloads its catalog script
 * from www.appmaker.example and the apps' icons from www.appcatalog.example. This small HTTP server
 * answers GET requests by their path from the files of one folder, whatever the host, as a proxy
 * would; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It listens on
 * this machine only:
 *   java stubs/host/host/CatalogServer.java 8080 stubs/catalog-files
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogServer {

	/** Serves folder on the loopback port (0 picks a free one) until the server is stopped. */
	public static HttpServer start(int port, File folder) throws IOException {
		final String root = folder.getCanonicalPath() + File.separator;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			if (exchange.getRequestMethod().equals("GET") && file.getPath().startsWith(root) && file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/catalog-files"));
		System.out.println("catalog server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
