// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
