/*
 * Shows a list of travel notes in one of two layouts, chosen by the myorta intent extra being "my"
 * or "ta". onCreate shows a waiting layout, and loadTravelNotes resets groups and
 * app.travelNoteDraft before starting TravelNotesLoadRunnable on a new thread. buildView inflates
 * the chosen layout and wires the back button, plus the edit button for "my" only. It then
 * attaches a TravelNotesAdapter over groups and expands every group.
 */
package com.lornetec.bbtclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lornetec.triplist.TravelNoteDraft;
import com.lornetec.triplist.TravelNotesAdapter;

import java.util.ArrayList;

public class TravelNotesActivity extends Activity {

    LinearLayout rootView;

    private ExpandableListView expandableList;

    /**
     * Passed to the adapter in buildView; each load replaces it with a new empty list.
     */
    private ArrayList groups;

    private BbtApplication app = null;

    String title = "";

    /**
     * Set from the myorta extra; only "my" and "ta" select a layout.
     */
    private String listType = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new TravelNotesHandler(this);

    /**
     * 异步读取游记信息
     */
    private void loadTravelNotes() {
        groups = new ArrayList();

        // Replaces app.travelNoteDraft with a new draft carrying the plan name from currentPlan.
        app.travelNoteDraft = new TravelNoteDraft();
        app.travelNoteDraft.setTitle(app.currentPlan.getName());

        TravelNotesLoadRunnable runnable = new TravelNotesLoadRunnable(this);
        new Thread(runnable).start();
    }

    /**
     * Expands only the groups present when it runs, so groups added later stay collapsed.
     */
    final LinearLayout buildView() {
        LayoutInflater inflater = LayoutInflater.from(this);

        //根据列表类型创建布局
        rootView = new LinearLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (listType.equals("my")) {
            rootView = (LinearLayout) inflater.inflate(R.layout.activity_travelnotes_my, null);
        } else if (listType.equals("ta")) {
            rootView = (LinearLayout) inflater.inflate(R.layout.activity_travelnotes_ta, null);
        }

        Button btnBack = (Button) rootView.findViewById(R.id.travelnotes_btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new TravelNotesBackListener(this));
        }

        if (listType.equals("my")) {
            ImageButton ib = (ImageButton) rootView.findViewById(R.id.travelnotes_btn_edit);
            if (ib != null) {
                ib.setOnClickListener(new WriteNotesClickListener(this));
            }
        }


        expandableList = (ExpandableListView) rootView.findViewById(R.id.travelnotes_listview);

        //隐藏分组指示图标
        expandableList.setGroupIndicator(null);

        //实例化我们的适配器
        TravelNotesAdapter adapter = new TravelNotesAdapter(this, groups, app);
        //适配器关联ExpandableListView控件
        expandableList.setAdapter(adapter);
        expandableList.setDivider(null);

        //展开所有分组
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                expandableList.expandGroup(i);
            }
        }

        return rootView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        app = (BbtApplication) getApplication();

        super.onCreate(savedInstanceState);

        listType = getIntent().getStringExtra("myorta");

        // Shown while the notes load on the background thread.
        setContentView(R.layout.loaddatawaiting);

        loadTravelNotes();
    }
}
