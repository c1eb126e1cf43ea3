/*
 * Opens the detail screen for a banner page when it is tapped. BannerPagerAdapter attaches one of
 * these to each page view along with that page's index. A click copies the matching plan's sid,
 * name and user name into the shared app state, then starts ViewPlanInfoActivity.
 */
package com.lornetec.bbtclient;

import android.content.Intent;
import android.view.View;

import com.lornetec.triplist.PlanSummary;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    private final int position;

    BannerItemClickListener(BannerPagerAdapter bannerPagerAdapter, int position) {
        adapter = bannerPagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null plan list, or one with no entry at this index, makes the tap do nothing.
        if (adapter.activity.plans != null && adapter.activity.plans.size() > position) {
            PlanSummary planSummary = new PlanSummary();
            planSummary.setSid(adapter.activity.plans.get(position).getSid());
            planSummary.setName(adapter.activity.plans.get(position).getName());
            planSummary.setUserName(adapter.activity.plans.get(position).getUserName());
            adapter.activity.app.viewedPlan = planSummary;
            Intent goToIntent = new Intent(adapter.activity, ViewPlanInfoActivity.class);
            adapter.activity.startActivity(goToIntent);
        }
    }
}
