/*
 * Handler that builds the baggage checklist groups from three sources, then rebuilds the
 * activity's content view. First every type in staticListJson's "luggages" becomes a group of
 * unchecked items. Then each entry of planBaggageJson checks a matching item, or is inserted
 * checked at the head of its group, or starts a new group. Finally each key/value pair in
 * baggageList is added checked by group title. Group titles and item names are matched with exact,
 * case-sensitive equals.
 */
package com.lornetec.bbtclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lornetec.triplist.BaggageGroup;
import com.lornetec.triplist.BaggageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LuggageParseHandler extends Handler {
    final BaggageEditActivity activity;

    LuggageParseHandler(BaggageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no static list nothing is parsed, yet the content view is still rebuilt below from
        // whatever groups already holds.
        if (activity.staticListJson != null && activity.staticListJson.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(activity.staticListJson);
                JSONArray jsonArray = jsonObject.getJSONArray("luggages");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.optJSONObject(i);
                    String type = temp.getString("type");
                    JSONArray item_array = temp.getJSONArray("names");
                    // Every item from the static list starts unchecked; only the plan data below
                    // checks items.
                    List<BaggageItem> children = new ArrayList<BaggageItem>();
                    for (int j = 0; j < item_array.length(); j++) {
                        BaggageItem item = new BaggageItem(type,
                                item_array.getString(j), true);
                        item.setChecked(false);
                        children.add(item);
                    }
                    // 添加
                    BaggageGroup group = new BaggageGroup(type, true, children);
                    // New groups are appended to the existing list, which is not cleared here.
                    activity.groups.add(group);
                }
                // 修改
                JSONObject jsonObject2 = new JSONObject(activity.planBaggageJson);
                JSONArray jsonArray2 = jsonObject2.getJSONArray("luggages");

                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject temp = jsonArray2.optJSONObject(i);
                    String type = temp.getString("type");
                    String name = temp.getString("name");
                    // 查找原始的主分类中是否有此key
                    boolean needNew = true, needUpdate = false;
                    for (int j = 0; j < activity.groups.size(); j++) {
                        if (activity.groups.get(j).getTitle().equals(type)) {
                            // 更新这个主分类一项
                            needNew = false;
                            // 查找这个主分类下面的所有item是否有此项
                            for (int k = 0; k < activity.groups.get(j)
                                    .getChildren().size(); k++) {
                                if (activity.groups.get(j).getChildren().get(k)
                                        .getName().equals(name)) {
                                    activity.groups.get(j).getChildren()
                                            .get(k).setChecked(true);
                                    needUpdate = true;
                                    break;
                                }
                            }
                            // The search stops at the first group with this title, whether or not
                            // the name was found in it.
                            break;
                        }
                    }
                    // 不是需要更新的,那么添加到选中项
                    if (!needUpdate) {
                        BaggageItem item2 = new BaggageItem(type, name, true);
                        item2.setChecked(true);
                        // 是需要新添加主分类
                        if (needNew) {
                            List<BaggageItem> children = new ArrayList<BaggageItem>();
                            children.add(item2);
                            BaggageGroup group2 = new BaggageGroup(type, true,
                                    children);
                            activity.groups.add(group2);
                        } else {
                            // 不需要新建主分类
                            for (int j = 0; j < activity.groups.size(); j++) {
                                if (activity.groups.get(j).getTitle()
                                        .equals(type)) {
                                    activity.groups.get(j).getChildren()
                                            .add(0, item2);
                                    break;
                                }
                            }
                        }

                    }
                }
                // 添加数据保留下来的
                if (activity.baggageList != null) {
                    for (int i = 0; i < activity.baggageList.size(); i++) {
                        BaggageItem item3 = new BaggageItem(
                                activity.baggageList.get(i).getKey(),
                                activity.baggageList.get(i).getValue(), true);
                        item3.setChecked(true);
                        boolean needNew = true;
                        for (int j = 0; j < activity.groups.size(); j++) {
                            if (activity.baggageList.get(i).getKey()
                                    .equals(activity.groups.get(j).getTitle())) {
                                needNew = false;
                                activity.groups.get(j).getChildren()
                                        .add(0, item3);
                                break;
                            }
                        }
                        if (needNew) {
                            List<BaggageItem> children = new ArrayList<BaggageItem>();
                            children.add(item3);
                            BaggageGroup group3 = new BaggageGroup(
                                    activity.baggageList.get(i).getKey(), true,
                                    children);
                            activity.groups.add(group3);
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSON error stops parsing midway, so groups may hold only part of the data; the
                // view is still rebuilt below.
                Log.v("Error", e.toString());
            }
        } else {
            // An empty string is turned into null; nothing is added to groups on this path.
            activity.staticListJson = null;
        }
        // Runs on every path, so the screen always reflects groups as they stand after this
        // message.
        activity.contentView = activity.buildContentView();
        activity.setContentView(activity.contentView);
    }
}
