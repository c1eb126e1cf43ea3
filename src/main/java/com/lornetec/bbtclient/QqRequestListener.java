/*
 * Receives the QQ SDK's profile request result and starts work chosen by app.qqAction. Action 0
 * starts QqLoginTask with the profile JSON. Action 5 starts CreateQqConnectTask, which does not
 * use the profile. Any other value does nothing. Each task makes a blocking HTTP call on its own
 * new thread and reports back through the activity's replyHandler.
 */
package com.lornetec.bbtclient;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqRequestListener implements IRequestListener {
    final QQActivity activity;

    QqRequestListener(QQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final JSONObject response, Object state) {
        if (activity.app.qqAction == 0) {
            // 本地登陆
            new Thread(new QqLoginTask(this, response)).start();
        } else if (activity.app.qqAction == 5) {
            // 创建connect
            // 对请求的服务器的URL发送一次请求
            new Thread(new CreateQqConnectTask(this)).start();
        }
    }

    /**
     * All failure callbacks are empty. On any SDK error no task starts and nothing is posted to
     * replyHandler, and this listener neither reports the error nor finishes the activity.
     */
    @Override
    public void onIOException(IOException e, Object state) {
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
    }

    @Override
    public void onJSONException(JSONException e, Object state) {
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
    }

    @Override
    public void onNetworkUnavailableException(NetworkUnavailableException e,
                                              Object state) {
    }

    @Override
    public void onHttpStatusException(HttpStatusException e, Object state) {
    }

    @Override
    public void onUnknowException(Exception e, Object state) {
    }
}
