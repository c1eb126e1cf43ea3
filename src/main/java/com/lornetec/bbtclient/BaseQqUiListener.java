/*
 * Callback for the QQ SDK's login UI that closes the activity on every outcome. Cancel finishes
 * it, and error first shows the SDK's message as a toast. On success it finishes at once when
 * app.qqAction is 2; otherwise it hands the response to handleComplete, which subclasses override
 * to process it.
 */
package com.lornetec.bbtclient;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 自定义的回调监听,实现了IUiListener接口
 */
class BaseQqUiListener implements IUiListener {
    final QQActivity activity;

    BaseQqUiListener(QQActivity activity) {
        this.activity = activity;
    }

    /**
     * The default success path only finishes the activity; overriding classes replace it.
     */
    protected void handleComplete(JSONObject jsonObject) {
        try {
            activity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel() {
        // 如果是取消
        try {
            activity.finish();
        } catch (Exception e1) {
        }
    }

    @Override
    public void onComplete(JSONObject jsonObject) {
        // Action 2 skips handleComplete entirely, so no overriding subclass sees the response in
        // that case.
        if (activity.app.qqAction == 2) {
            try {
                activity.finish();
            } catch (Exception e) {
            }
        } else {
            handleComplete(jsonObject);
        }
    }

    @Override
    public void onError(UiError uiError) {
        // 如果是返回错误
        activity.showToast(uiError.errorMessage);
        try {
            activity.finish();
        } catch (Exception e1) {
        }
    }
}
