package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad config server, on 127.0.0.1: it answers the config POST (did, package_name,
 * channel) with the config stored for that package and channel in a folder of files named like
 * the assets (adcfg.<package>.<channel>.json, else adcfg.<package>.json), and with 404 when it
 * holds none.
 */
public class ConfigServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    /** Listens on the given port, 0 for any free one. */
    public ConfigServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address to put into key 22 of the init config. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appserver/index.php/GetADConfig";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String name = "adcfg." + form.get("package_name");
        File config = new File(folder, name + "." + form.get("channel") + ".json");
        if (!config.isFile()) {
            config = new File(folder, name + ".json");
        }
        byte[] answer = config.isFile() ? Files.readAllBytes(config.toPath()) : new byte[0];
        exchange.sendResponseHeaders(config.isFile() ? 200 : 404, answer.length > 0 ? answer.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
