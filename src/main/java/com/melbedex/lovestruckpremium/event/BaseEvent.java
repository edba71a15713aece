/*
 * A generic event carrying an integer type code, one of the constants below, and an optional
 * payload of any type. Senders post it, for example through EventBus, and receivers branch on
 * getType.
 */
package com.melbedex.lovestruckpremium.event;

public class BaseEvent<T> {

    public static final int MATCH = 1;//主界面--心动匹配（展示按钮）
    public static final int DATE = 2;//主界面--约会（红点）
    public static final int ME = 3;//主界面--我（红点）
    public static final int LOG_OUT = 4;//重新登录
    public static final int SERVER_ERROR = 5;//接口报错消息
    public static final int PUSH_OPENED = 6;//接收到推送后点击通知栏
    public static final int PAY_SUCCESS = 7;//支付成功
    public static final int ROBOT_CHAT = 8;//谷歌机器人监听刷新
    public static final int D_PENDING = 9;//有消息时，刷新D页面状态
    public static final int CHAT = 10;//有消息时，跳到聊天界面
    public static final int PHOTO_EDIT = 11;//照片编辑
    public static final int PROFILE_EDIT = 12;//个人信息编辑
    public static final int CHAT_UPGRADE = 13;//跳到升级
    public static final int NETWORK_ERROR = 14;//网络异常
    public static final int CHAT_SHEDULE = 15;//前往资料审核
    public static final int CHAT_DATE = 16;//跳到日程见面
    public static final int UPDATE_PAGE = 17;//刷新页面
    public static final int CHAT_LIST = 18;

    int type;
    /**
     * Stays null when the one-argument constructor is used, as with the LOG_OUT event posted on
     * logout.
     */
    T data;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /**
     * Type and data are mutable, so a receiver that changes them alters the same object that every
     * other subscriber receives.
     */
    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
