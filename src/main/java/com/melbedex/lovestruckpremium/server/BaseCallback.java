/*
 * Default Retrofit callback that turns transport failures and non-2xx replies into toasts or bus
 * events. Both callbacks first call onServerFinished, a public hook that subclasses may override.
 * Timeout and unresolved-host failures go to the app's own event bus as network_error, while 401
 * and other error replies go to the greenrobot default bus.
 */
package com.melbedex.lovestruckpremium.server;

import app.ui.toast.ToastHelper;

import com.melbedex.lovestruckpremium.app.MyApplication;
import com.zensatia.R;

import eventbus.BusEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.event.ErrorEvent;
import app.common.LogUtil;

import java.io.IOException;

public class BaseCallback<T> implements Callback<T> {
    /**
     * Chooses the message by a substring of the exception text. A failure whose message mentions
     * neither timeout nor resolve host, or that has no message, posts nothing.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onServerFinished();
        String errMsg = t.getMessage();
        LogUtil.Companion.getOrCreate().debug("==onFailure："+errMsg);
        t.printStackTrace();
        if (errMsg != null && errMsg.contains("timeout")) {
            String msg = MyApplication.getNullableInstance().getString(R.string.error_tip2);
            eventbus.EventBus.Companion.getInstance().post(new BusEvent("network_error", msg));
        } else if ((errMsg != null && errMsg.contains("resolve host"))) {
            String msg = MyApplication.getNullableInstance().getString(R.string.internet_tip);
            eventbus.EventBus.Companion.getInstance().post(new BusEvent("network_error", msg));
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onServerFinished();
        // 401 only posts BaseEvent(4); the error body is left unread.
        if (response.code() == 401) {
           EventBus.getDefault().post(new BaseEvent<>(4));
        } else if (!response.isSuccessful()) {
            // The response's text includes the request URL, so this tests whether the call went to
            // the api_url host. Errors from any other host post that text as an ErrorEvent.
            if (response.toString().contains(android.net.Uri.parse(MyApplication.getNullableInstance().getString(R.string.api_url)).getHost()))
            {
                if (response.errorBody() != null) {
                    try {
                        // Read through a peek, so the caller's own reader still gets the error
                        // body. It is expected to hold error.body, and a parse failure is only
                        // logged, with no message posted.
                        JSONObject jo = new JSONObject(response.errorBody().source().peek().readUtf8());
                        // Example: a 606 reply carrying {"error":{"body":"..."}} shows the body as
                        // a toast through convert, while any other code, say 500, posts it as an
                        // ErrorEvent.
                        if (response.code() == 606) { //need upgrade
                            convert(jo.getJSONObject("error").getString("body"));
                        } else {
                            EventBus.getDefault().post(new ErrorEvent(jo.getJSONObject("error").getString("body")));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    EventBus.getDefault().post(new ErrorEvent(response.toString()));
                }
            }else {
                EventBus.getDefault().post(new ErrorEvent(response.toString()));
            }
        }
    }

    /**
     * Shows the text as a toast; overriding this changes how 606 messages are shown.
     */
    public void convert(String str)
    {
        ToastHelper.INSTANCE.showMessage(str);
    }


    /**
     * Empty hook that runs first in both callbacks, before any event is posted.
     */
    public void onServerFinished() {

    }
}
