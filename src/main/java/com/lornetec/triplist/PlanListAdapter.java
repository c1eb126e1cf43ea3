/*
 * Builds the hot-plan list rows from app.hotPlans: a cover, a name, an author head and a clipped
 * description for each plan. getView looks for each image first in memory (BitmapCache for covers,
 * the plan's thumbnail for heads), then in a per-plan file under cacheDir. Only on Wi-Fi does it
 * start a thread that downloads the image, and the handlers then show and save it on the thread
 * that built the adapter. Image views are tagged with their position so that late images skip
 * reused rows. Each plan keeps its measured line count and expanded flag, which the click and
 * layout listeners share.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.HotPlanActivity;
import com.lornetec.bbtclient.R;

/**
 * Rows come from app.hotPlans by position, and each row handles its own clicks because isEnabled is
 * false for every row.
 */
public class PlanListAdapter extends BaseAdapter {
	/**
	 * Used for inflating, resources and starting activities; refreshActivity needs it to be a
	 * HotPlanActivity.
	 */
	Context context;
	BbtApplication app = null;
	SideMenuLayout listener = null;

	/**
	 * Set from BitmapCache.getInstance in the constructor; the cover task and handler read and
	 * write this same reference.
	 */
	BitmapCache cache = null;

	/**
	 * Both handlers are created with the adapter, so their messages run on the thread that
	 * constructs it.
	 */
	@SuppressLint("HandlerLeak")
	final Handler coverHandler = new PlanCoverHandler(this);
	@SuppressLint("HandlerLeak")
	final Handler userHeadHandler = new PlanUserHeadHandler(this);

	/**
	 * This only works when the context is a HotPlanActivity. It runs after an OutOfMemoryError so
	 * the activity can evict offscreen covers before the single retry.
	 */
	final void refreshActivity() {
		((HotPlanActivity) context).evictOffscreenCovers(cache);
	}

	public PlanListAdapter(Context context, final BbtApplication app) {
		this.context = context;
		this.app = app;
		cache = BitmapCache.getInstance();
	}

	public void setListener(SideMenuLayout listener) {
		this.listener = listener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// getCount also reports 0 in this case.
		if (app.hotPlans == null)
			return null;

		final PlanSummary plan = app.hotPlans.get(position);

		// A reused row keeps its earlier content until each part is set below.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.hotplanlist,
					null);
		}

		ImageView ivBig = (ImageView) view.findViewById(R.id.hotplan_big_iv);
		// The position tells the load handlers whether a reused row still shows this plan.
		ivBig.setTag(position);

		// 加载封面图片
		if (cache.get(plan.getSid()) == null) {
			// Disk copy at cacheDir/beibaotudata/<sid>/planbigcover.png, the same file
			// PlanCoverHandler writes.
			String cover = app.cacheDir + "/" + "beibaotudata" + "/"
					+ plan.getSid() + "/" + "planbigcover.png";
			Bitmap memBitmap = null;

			// On OutOfMemoryError, offscreen covers are evicted and the load is retried once. put
			// is called even when no bitmap was loaded.
			try {
				memBitmap = PlanCache.loadBitmap(cover);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				refreshActivity();
				memBitmap = PlanCache.loadBitmap(cover);
			}

			cache.put(memBitmap, plan.getSid());
		}

		if (cache.get(plan.getSid()) != null)
			try {
				ivBig.setImageBitmap(cache.get(plan.getSid()));
			} catch (NullPointerException e) {

			}
		else {
			// Without Wi-Fi no download starts, and a reused row keeps the cover it showed before.
			if (app.isWifiConnected(context)) {
				// Each bind of an uncached plan starts a new thread, so scrolling back to it
				// starts another download.
				final Thread task = new Thread(new PlanCoverLoadTask(this,
						position, plan, ivBig));
				task.start();
			}
		}

		TextView planName = (TextView) view
				.findViewById(R.id.hotplan_planname_tv);
		planName.setText(plan.getName());

		ImageView userHeadIv = (ImageView) view
				.findViewById(R.id.hotplan_userhead_iv);
		// Tagged like the cover so that PlanUserHeadHandler can tell whether this row has moved to
		// another plan.
		userHeadIv.setTag(position);

		if (plan.getThumbBitmap() == null) {
			String userImage = app.cacheDir + "/" + "beibaotudata" + "/"
					+ plan.getSid() + "/" + "planuserimage.png";
			Bitmap memBitmap = null;

			try {
				memBitmap = PlanCache.loadBitmap(userImage);
				// Scaled to the intrinsic size of the drawable already in the view, so the view
				// must hold a drawable.
				if (memBitmap != null)
					memBitmap = Bitmap.createScaledBitmap(memBitmap, userHeadIv
							.getDrawable().getIntrinsicWidth(), userHeadIv
							.getDrawable().getIntrinsicHeight(), false);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				refreshActivity();

				memBitmap = PlanCache.loadBitmap(userImage);
				if (memBitmap != null)
					memBitmap = Bitmap.createScaledBitmap(memBitmap, userHeadIv
							.getDrawable().getIntrinsicWidth(), userHeadIv
							.getDrawable().getIntrinsicHeight(), false);
			}

			// Stored even when null, so the next bind tries the disk and then the network again.
			plan.setThumbBitmap(memBitmap);
		}

		if (plan.getThumbBitmap() != null) {

			try {
				userHeadIv.setImageBitmap(plan.getThumbBitmap());
			} catch (NullPointerException e) {
			} catch (Exception e) {
			}
		} else {
			if (app.isWifiConnected(context)) {
				final Thread task = new Thread(new PlanUserHeadLoadTask(this,
						position, userHeadIv));
				task.start();
			}
		}

		TextView description = (TextView) view
				.findViewById(R.id.hotplan_description_tv);
		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.hotplan_userhead_rl);
		Drawable drawable = rl.getBackground();

		// 用全角空格为头像留出位置
		int fontWidth = (int) (drawable.getIntrinsicWidth() / description
				.getTextSize());

		// Full-width spaces indent the first line past the head image. Example: a 120px background
		// and 40px text give fontWidth 3, and the loop adds 4 spaces.
		String placeHolder = "";
		for (int i = 0; i <= fontWidth; i++)
			placeHolder += "\u3000";

		description.setText(placeHolder + plan.getIntro());

		// Every bind starts clipped to three lines; an expanded plan is raised again below.
		description.setMaxLines(3);

		final TextView expand = (TextView) view
				.findViewById(R.id.hotplan_expand_tv);

		// This records the line count once per plan, when the stored count is below 0.
		description.getViewTreeObserver().addOnPreDrawListener(
				new DescriptionPreDrawListener(this, position, description,
						expand));

		// Both listeners are added on every bind. The layout one removes itself after one pass;
		// the pre-draw one stays but acts only while the plan's count is below 0.
		expand.getViewTreeObserver().addOnGlobalLayoutListener(
				new DescriptionLayoutListener(this, expand, description));

		// An expanded description's max lines becomes the full measured count.
		if (app.hotPlans.get(position).getDescriptionLineCount() > 3) {
			expand.setVisibility(View.VISIBLE);
			if (app.hotPlans.get(position).isExpanded()) {
				expand.setText(context.getResources().getString(
						R.string.hotplan_activity_colpose_text));
				// The full count saved by ExpandClickListener restores the expanded height without
				// waiting for layout.
				description.setMaxLines(app.hotPlans.get(position).getDescriptionLineCount());
			} else {
				expand.setText(context.getResources().getString(
						R.string.hotplan_activity_expand_text));
			}
		} else {
			// Also taken while the count is unmeasured (below 0); the listeners decide after
			// layout.
			expand.setVisibility(View.GONE);

		}

		// These listeners capture position and plan at bind time, so each bind replaces them with
		// ones for the current plan.
		expand.setOnClickListener(new ExpandClickListener(this, position,
				description, expand));

		view.setOnClickListener(new PlanClickListener(this, plan));

		return view;
	}

	/**
	 * With this and isEnabled returning false, the list itself handles no row clicks; taps reach
	 * the PlanClickListener set on each row view.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		if (app.hotPlans != null)
			return app.hotPlans.size();
		else
			return 0;
	}

	public Object getItem(int position) {
		return app.hotPlans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		return false;
	}
}
