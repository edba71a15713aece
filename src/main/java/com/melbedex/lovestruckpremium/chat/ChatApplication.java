package com.melbedex.lovestruckpremium.chat;

import android.app.Application;

import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.zensatia.R;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Base of both application classes: holds the socket.io chat connection of the signed-in member.
 */
public class ChatApplication extends Application {
    private Socket mSocket;
    private int clientId;

    @Override
    public void onCreate() {
        super.onCreate();
        ServerUtil.CHAT_SERVER_URL = getString(R.string.chat_server_url);
    }

    /**
     * Builds a new socket for the member's token, replacing any earlier one; the chat screens
     * connect it.
     */
    public void initChat(String accessToken, int clientId) {
        this.clientId = clientId;
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
        }
        try {
            IO.Options options = new IO.Options();
            options.query = "token=" + accessToken;
            mSocket = IO.socket(ServerUtil.CHAT_SERVER_URL, options);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Socket getSocket() {
        return mSocket;
    }

    public int getClientId() {
        return clientId;
    }
}
