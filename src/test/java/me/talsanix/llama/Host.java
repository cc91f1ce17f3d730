package me.talsanix.llama;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.bukkit.configuration.file.YamlConfiguration;

import com.sun.net.httpserver.HttpServer;

import stubs.server.ConsoleServer;

/**
 * The stand-in server with Main loaded from the class path, as a server loads llama.jar. People's
 * actions go in as the server's input lines; what they saw comes back with colour codes removed.
 */
class Host implements AutoCloseable {

	static final String TODAY = new SimpleDateFormat("EEE MMM dd yyyy").format(new Date());

	final File folder;
	final ConsoleServer server;

	Host(File folder) throws Exception {
		this.folder = folder;
		this.server = new ConsoleServer(new File(folder, "plugins"));
		server.start(new File("target/classes"), Host.class.getClassLoader());
	}

	/** Does the lines in order and returns what was printed meanwhile. */
	String does(String... lines) {
		int from = server.output.size();
		for (String line : lines) {
			server.handle(line);
		}
		synchronized (server.output) {
			return String.join("\n", server.output.subList(from, server.output.size())).replaceAll("\u00A7.", "");
		}
	}

	File file(String path) {
		return new File(folder, path);
	}

	/** The list at that path in plugins/llama/config.yml as it stands on disk. */
	List<String> list(String path) {
		return YamlConfiguration.loadConfiguration(file("plugins/llama/config.yml")).getStringList(path);
	}

	String setting(String path) {
		return YamlConfiguration.loadConfiguration(file("plugins/llama/config.yml")).getString(path);
	}

	@Override
	public void close() {
		server.stop();
	}

	/**
	 * An HTTP responder on 127.0.0.1 in place of the files API and the metrics server: both address
	 * settings point at it until it closes. It answers every request with the given body and keeps
	 * "METHOD path body" for each.
	 */
	static final class Responder implements AutoCloseable {

		final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		private final HttpServer http;

		Responder(String answer) throws Exception {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", exchange -> {
				try (InputStream in = exchange.getRequestBody(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
					requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (body.hasNext() ? body.next() : ""));
				}
				byte[] out = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, out.length);
				try (OutputStream stream = exchange.getResponseBody()) {
					stream.write(out);
				}
			});
			http.start();
			String address = "http://127.0.0.1:" + http.getAddress().getPort();
			System.setProperty("llama.filesApi", address);
			System.setProperty("llama.metricsUrl", address);
		}

		/** Waits up to five seconds for a request that holds the text. */
		boolean received(String text) throws InterruptedException {
			for (int i = 0; i < 50; i++) {
				synchronized (requests) {
					if (requests.stream().anyMatch(request -> request.contains(text))) {
						return true;
					}
				}
				Thread.sleep(100);
			}
			return false;
		}

		@Override
		public void close() {
			http.stop(0);
			System.setProperty("llama.filesApi", "http://127.0.0.1:9");
			System.setProperty("llama.metricsUrl", "http://127.0.0.1:9");
		}
	}
}
