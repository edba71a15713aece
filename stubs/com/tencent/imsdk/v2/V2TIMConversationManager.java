// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

/** Reports conversations as the relay's messages start or change them (see IMRelay). */
public class V2TIMConversationManager {
    private static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    static V2TIMConversationManager getInstance() {
        return INSTANCE;
    }

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener == null || IMRelay.get().conversationListeners.contains(listener)) return;
        IMRelay.get().conversationListeners.add(listener);
        IMRelay.get().listenersChanged();
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        IMRelay.get().conversationListeners.remove(listener);
        IMRelay.get().listenersChanged();
    }

    /** The older single-listener form: replaces every listener with this one. */
    public void setConversationListener(V2TIMConversationListener listener) {
        IMRelay.get().conversationListeners.clear();
        addConversationListener(listener);
        IMRelay.get().listenersChanged();
    }
}
