/*
 * Shows the user's collected trip plans, first from a local cache file and then from a background
 * load when the network allows it. onCreate sets the cache path, parses the cache into
 * app.listedPlans and builds the list. It then starts StoreUpLoadRunnable on Wi-Fi, or on another
 * available network when mobileDataChoice is 1. parsePlans turns a reply holding updateTime and
 * plans into PlanSummary objects and records updateTime on the activity. onResume rebuilds the
 * adapter from app each time, and a long rightward swipe closes the screen.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.lornetec.triplist.PlanCache;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.TripPlanAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreUpActivity extends Activity {

    BbtApplication app = null;
    private ListView storeListView;
    private TripPlanAdapter adapter = null;

    String collectedPlansReply = "";

    /**
     * Stays -1 until a parsed reply supplies updateTime.
     */
    String updateTime = "-1";

    /**
     * 本地缓存路径
     */
    String dataFilePath = "";

    private int touchDownX = 0;

    /**
     * Minimum rightward travel, in pixels between touch down and touch up, that closes the screen.
     */
    private int minTouchDownValue = 200;

    @SuppressLint("HandlerLeak")
    Handler handler = new StoreUpHandler(this);

    /**
     * Requires an updateTime key and reads the plans array field by field, with each field
     * optional. It returns null, after a dialog, for an error object or unreadable JSON, and also
     * for an empty array such as {"updateTime":"5","plans":[]}.
     */
    final ArrayList parsePlans(String jsonStr) {
        ArrayList list2 = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("updateTime")) {
                updateTime = jsonObject.getString("updateTime");

                list2 = new ArrayList();
                JSONArray jsonArray = jsonObject.getJSONArray("plans");
                for (int k = 0; k < jsonArray.length(); k++) {
                    // A non-object entry gives null here; each getString below then throws inside
                    // its own try, so that entry becomes an empty PlanSummary.
                    JSONObject plan = jsonArray.optJSONObject(k);
                    PlanSummary planSummary = new PlanSummary();

                    try {
                        planSummary.setSid(plan.getString("planSid"));
                    } catch (Exception e) {

                    }
                    try {
                        planSummary.setName(plan.getString("planName"));
                    } catch (Exception e2) {

                    }
                    try {
                        planSummary.setMemo(plan.getString("planItems"));
                    } catch (Exception e3) {

                    }
                    try {
                        // planDayCount is stored as the notice, and planItems above is stored as
                        // the memo.
                        planSummary.setNotice(plan.getString("planDayCount"));
                    } catch (Exception e4) {

                    }

                    list2.add(planSummary);
                }
            } else {
                if (jsonObject.has("error")) {
                    String errorMsg = jsonObject.getJSONObject("error").getString("msg");
                    showErrorDialog(errorMsg);
                    list2 = null;
                } else {
                    list2 = null;
                }
            }
        } catch (JSONException e1) {
            showErrorDialog(getResources().getString(R.string.main_activity_parsejson));
        }

        if ((list2 == null) || (list2.size() == 0)) {
            return null;
        }

        return list2;
    }

    @SuppressLint("SimpleDateFormat")
    private void fetchPlansAsync() {
        StoreUpLoadRunnable threadLoad = new StoreUpLoadRunnable(this);
        Thread mThreadLoad = new Thread(threadLoad);
        mThreadLoad.start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Replaces the waiting layout that onCreate set.
        setContentView(R.layout.activity_store_up);
        storeListView = (ListView) findViewById(R.id.store_trip_listview);

        Button btnBack = (Button) findViewById(R.id.store_activity_back_btn);
        if (btnBack != null) {
            btnBack.setOnClickListener(new BackClickListener(this));
        }

        adapter = new TripPlanAdapter(StoreUpActivity.this, app);
        storeListView.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int pointId = event.getAction();
        int tempValue = 0;
        switch (pointId) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();

                break;
            case MotionEvent.ACTION_UP:
                // For example, down at x 50 and up at x 300 give 250, which is over 200 and closes
                // the screen; the event is still dispatched either way.
                tempValue = ((int) event.getX()) - touchDownX;
                // 向右滑动超过阈值时关闭页面
                if (tempValue > minTouchDownValue) {
                    finish();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 刷新列表
     */
    final void refreshList() {
        // Builds a new adapter from app on each call instead of reusing the old one.
        adapter = new TripPlanAdapter(StoreUpActivity.this, app);
        storeListView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void showErrorDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(
                getResources().getString(R.string.main_activity_error_close), new DialogDismissListener(this)).show();
    }

    private void loadCachedPlans() {
        // A missing or empty cache sets app.listedPlans to null, and parsing can also yield null.
        String cacheStr = PlanCache.readFileText(dataFilePath);

        if ((cacheStr == null) || (cacheStr.length() <= 0)) {
            app.listedPlans = null;
        } else {
            app.listedPlans = parsePlans(cacheStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (BbtApplication) getApplication();

        // Cache file under app.cacheDir that loadCachedPlans reads.
        dataFilePath = app.cacheDir + "/" + "beibaotudata" + "/beibaotustoreplandata.data";

        super.onCreate(savedInstanceState);

        setContentView(R.layout.loaddatawaiting);

        // Parses the cache into app.listedPlans before the views and adapter are created.
        loadCachedPlans();

        this.initViews();

        // Fetches on Wi-Fi, or on another available network only when app.mobileDataChoice is 1.
        boolean isNetwork = app.isWifiConnected(this);
        if (!isNetwork) {
            if (app.isNetworkAvailable(this)) {
                if (app.mobileDataChoice == 1) {
                    isNetwork = true;
                }
            }
        }

        if (isNetwork) {
            fetchPlansAsync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshList();
    }
}
