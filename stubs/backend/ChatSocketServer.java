// Stand-in for the older chat's socket.io server, which can't be had here: a socket.io server on
// loopback (netty-socketio) that knows a member by the token in the handshake query
// (token=<access token>), relays each "message" event to the socket of its addressee and keeps it
// in the Store's conversation, the same messages the older chat's history (GET
// /api/v2/client/messages) reads. The port is a setting (default 18081, system property
// chat.port), matching R.string.chat_server_url.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Store.intOf;

public class ChatSocketServer {
    public static final int DEFAULT_PORT = Integer.getInteger("chat.port", 18081);

    private final Store store;
    private final SocketIOServer server;
    private final Map<Integer, List<SocketIOClient>> sockets = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> members = new ConcurrentHashMap<>();

    public ChatSocketServer(Store store, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addConnectListener(this::onConnect);
        server.addDisconnectListener(this::onDisconnect);
        server.addEventListener("message", Map.class, (client, data, ack) -> onMessage(client, data));
    }

    private void onConnect(SocketIOClient client) {
        JsonObject me;
        synchronized (store) {
            me = store.memberByToken(client.getHandshakeData().getSingleUrlParam("token"));
        }
        if (me == null) {
            client.disconnect();
            return;
        }
        int id = intOf(me, "client_id");
        if (members.putIfAbsent(client.getSessionId(), id) == null) {
            sockets.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(client);
        }
    }

    private void onDisconnect(SocketIOClient client) {
        Integer id = members.remove(client.getSessionId());
        if (id != null) sockets.getOrDefault(id, new CopyOnWriteArrayList<>()).remove(client);
    }

    private void onMessage(SocketIOClient client, Map<?, ?> data) {
        Integer from = members.get(client.getSessionId());
        if (from == null || data == null) return;
        String text = data.get("message") == null ? "" : String.valueOf(data.get("message"));
        String photoUrl = data.get("photoUrl") == null ? null : String.valueOf(data.get("photoUrl"));
        Object toParam = data.get("toClientId");
        JsonObject msg;
        int to;
        synchronized (store) {
            to = toParam == null || String.valueOf(toParam).isEmpty()
                    ? intOf(store.seed, "system_client_id") : Store.toInt(String.valueOf(toParam).replace("c_", ""), 0);
            if (!store.members.containsKey(to) || (text.isEmpty() && photoUrl == null)) return;
            String photo = photoUrl == null ? null
                    : photoUrl.contains("/photos/") ? photoUrl.substring(photoUrl.indexOf("/photos/") + "/photos/".length()) : photoUrl;
            msg = store.addMessage(from, to, photo != null ? "image" : "text", text, photo, null);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", text);
        if (photoUrl != null) out.put("photoUrl", photoUrl);
        out.put("fromClientId", String.valueOf(from));
        out.put("toClientId", String.valueOf(to));
        out.put("client_msg_id", intOf(msg, "id"));
        out.put("sent_time", msg.get("time_ms").getAsLong() / 1000);
        for (SocketIOClient s : sockets.getOrDefault(to, new CopyOnWriteArrayList<>())) s.sendEvent("message", out);
    }

    public ChatSocketServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    public int port() {
        return server.getConfiguration().getPort();
    }
}
