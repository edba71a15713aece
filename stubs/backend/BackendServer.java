// Stand-in for the app's backend server, which can't be had here: a small working server on
// loopback that keeps the members' state (from the seed file seed.json beside it) and answers the
// endpoints the app's jobs call. Start: java ... backend.BackendServer [port]; the port is a
// setting (default 18080, system property backend.port), matching R.string.base_url.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {
    public static final int DEFAULT_PORT = Integer.getInteger("backend.port", 18080);

    private final HttpServer server;
    private final Map<String, Function<Http, Http.Reply>> routes = new HashMap<>();
    public final Store store;
    public final ChatSocketServer chat;

    public BackendServer(int port) throws IOException {
        this(port, ChatSocketServer.DEFAULT_PORT);
    }

    public BackendServer(int port, int chatPort) throws IOException {
        store = new Store(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
        OlderHome.ensureSystemMember(store);
        new Api(this, store).register();
        chat = new ChatSocketServer(store, chatPort);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", exchange -> {
            try {
                Http request = new Http(exchange);
                if (request.path.startsWith("/photos/")) {
                    byte[] image = store.photoBytes(request.path.substring("/photos/".length()));
                    if (image == null) Http.send(exchange, 404, "text/plain", new byte[0]);
                    else Http.send(exchange, 200, "image/png", image);
                    return;
                }
                Function<Http, Http.Reply> route = routes.get(request.method + " " + request.path);
                Http.Reply reply;
                if (route == null) {
                    reply = Http.error(404, "No such endpoint: " + request.method + " " + request.path);
                } else {
                    synchronized (store) {
                        reply = route.apply(request);
                    }
                }
                Http.send(exchange, reply.status, "application/json; charset=utf-8",
                        Http.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                Http.send(exchange, 500, "application/json", Http.GSON.toJson(Http.error(500, String.valueOf(e)).body).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    /** Registers a handler for a method and path, such as ("GET", "/api/v2/client/me"). */
    void route(String method, String path, Function<Http, Http.Reply> handler) {
        routes.put(method + " " + path, handler);
    }

    public BackendServer start() {
        server.start();
        chat.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        chat.stop();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer(port).start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        System.out.println("Chat socket.io stand-in listening on http://127.0.0.1:" + ChatSocketServer.DEFAULT_PORT + "/");
    }
}
