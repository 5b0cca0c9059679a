// Stand-in for the game service at www.game-service.example: a small working replacement on 127.0.0.1,
// port 8080 and port 8081 (out of sea). A login gets a userID that is stable for its deviceId and the
// ad configuration in stubs/game-service.json; ad logs and pay records are kept, printed and answered
// {"r":0}; the icon and APK files that the configuration lists are served from stubs/files/.
package example.gameservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameService {

	private static final File DIR = new File("stubs");
	private static final Pattern DEVICE_ID = Pattern.compile("\"deviceId\"\\s*:\\s*\"([^\"]*)\"");
	private static final List<HttpServer> servers = new ArrayList<HttpServer>();
	private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("game service on 127.0.0.1:8080 and :8081");
	}

	public static synchronized void start() throws IOException {
		if (!servers.isEmpty()) {
			return;
		}
		for (final int port : new int[] {8080, 8081}) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", exchange -> handle(port, exchange));
			server.start();
			servers.add(server);
		}
	}

	public static synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
	}

	/** Every request received, as "port path body". */
	public static List<String> records() {
		return records;
	}

	private static void handle(int port, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String record = port + " " + path + " " + body;
		records.add(record);
		System.out.println("game service: " + record);
		byte[] answer = null;
		File file = new File(DIR, path);
		if (path.startsWith("/files/") && file.isFile()) {
			answer = Files.readAllBytes(file.toPath());
		} else if (path.equals("/xzhService/app/login")) {
			Matcher device = DEVICE_ID.matcher(body);
			String userID = UUID.nameUUIDFromBytes((device.find() ? device.group(1) : "").getBytes(StandardCharsets.UTF_8)).toString();
			String ads = new String(Files.readAllBytes(new File(DIR, "game-service.json").toPath()), StandardCharsets.UTF_8).trim();
			answer = ("{\"userID\":\"" + userID + "\"," + ads.substring(1)).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/xzhService/app/promotion/log") || path.equals("/xzhService/app/payrecord")) {
			answer = "{\"r\":0}".getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
		}
		exchange.close();
	}
}
