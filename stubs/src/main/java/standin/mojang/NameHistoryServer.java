// Stand-in for Mojang's name history service (GET /user/profiles/<uuid>/names), which can't be reached here.
package standin.mojang;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * HTTP on 127.0.0.1. Answers from a text file read on each request, one player a line:
 * {@code <uuid without dashes> <first name> <next name>@<changedToAt ms> ...}; an unknown UUID gets 204.
 * Run: java -cp stubs.jar standin.mojang.NameHistoryServer [port] [names.txt]
 */
public class NameHistoryServer {
	private final HttpServer http;
	private final File names;

	public NameHistoryServer(int port, File names) throws IOException {
		this.names = names;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/user/profiles/", this::handle);
		http.start();
	}

	private void handle(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().split("/");
		String uuid = path.length > 3 ? path[3] : "";
		String json = null;
		if (names.exists())
			for (String line : Files.readAllLines(names.toPath(), StandardCharsets.UTF_8)) {
				String[] words = line.trim().split("\\s+");
				if (!words[0].equalsIgnoreCase(uuid))
					continue;
				StringBuilder sb = new StringBuilder("[");
				for (int i = 1; i < words.length; i++) {
					String[] nameTime = words[i].split("@");
					sb.append(i > 1 ? "," : "").append("{\"name\":\"").append(nameTime[0]).append('"');
					if (nameTime.length > 1)
						sb.append(",\"changedToAt\":").append(Long.parseLong(nameTime[1]));
					sb.append('}');
				}
				json = sb.append(']').toString();
			}
		byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(json == null ? 204 : 200, json == null ? -1 : bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		NameHistoryServer server = new NameHistoryServer(port, new File(args.length > 1 ? args[1] : "names.txt"));
		System.out.println("Name history stand-in on http://127.0.0.1:" + server.getPort() + "/user/profiles/");
	}
}
