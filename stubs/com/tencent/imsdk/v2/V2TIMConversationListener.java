// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.List;

/** Told on the main thread when a conversation starts or gets a new last message. */
public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
