// Stand-in for the update and licence servers, which can't be reached here: it refuses every request.
package standin.update;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * HTTP on 127.0.0.1. Every request gets 403 with no body.
 * Run: java -cp stubs.jar standin.update.RefusingServer [port]   (the shipped config's update.url uses 8091)
 */
public class RefusingServer {
	private final HttpServer http;

	public RefusingServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ex -> {
			ex.sendResponseHeaders(403, -1);
			ex.close();
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new RefusingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
	}
}
