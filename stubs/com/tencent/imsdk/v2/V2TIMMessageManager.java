// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

/** Creates, sends and marks one-to-one messages through the relay (see IMRelay). */
public class V2TIMMessageManager {
    private static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    static V2TIMMessageManager getInstance() {
        return INSTANCE;
    }

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener == null || IMRelay.get().msgListeners.contains(listener)) return;
        IMRelay.get().msgListeners.add(listener);
        IMRelay.get().listenersChanged();
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMRelay.get().msgListeners.remove(listener);
        IMRelay.get().listenersChanged();
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.textElem = new V2TIMTextElem();
        message.textElem.setText(text);
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.self = true;
        return message;
    }

    /** imagePath is a local file; it is uploaded when the message is sent. */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = new V2TIMMessage();
        message.imageElem = new V2TIMImageElem();
        message.imageElem.setPath(imagePath);
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        message.self = true;
        return message;
    }

    /**
     * Sends a one-to-one message to receiver (groups are not relayed). The callback runs on the main
     * thread; the returned id is the message's id once the relay has stored it, else null.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message != null) message.offlinePushInfo = offlinePushInfo;
        IMRelay.get().send(message, receiver, callback);
        return message == null ? null : message.msgID;
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        IMRelay.get().markRead(userID, callback);
    }
}
