/*
 * Feeds an expandable list from a trip plan. Each group is one day in days, and each child is one
 * item in that day's getPhotos() list. Rows and headers are inflated fresh on every call and wired
 * to small listener classes that keep the adapter and the positions they were built for.
 * Thumbnails come from a cached cover bitmap, a download on a new thread, or a scaled error
 * picture. The single and grid loaders report back through imageHandler. The remark's line count
 * (rating) and expanded flag (featured) live on the items themselves, so they survive view
 * rebuilding.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.MyTripListActivity;
import com.lornetec.bbtclient.R;

import java.util.ArrayList;

public class TripListAdapter2 extends BaseExpandableListAdapter {
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	private LayoutInflater menuInflater;
	/**
	 * Shared with the listeners and loader tasks, which index it by day and item position when
	 * they run. A null list is treated as empty by both count methods.
	 */
	ArrayList<TripPlanDetail> days;
	Context context = null;
	/**
	 * Always the same object as context, cast in the constructor, so the context passed in must be
	 * a MyTripListActivity or construction throws ClassCastException.
	 */
	MyTripListActivity activity = null;;
	BbtApplication app = null;
	/**
	 * The item menu now on screen. showPopMenu sets it, and each of its entry listeners dismisses
	 * it and sets it back to null.
	 */
	PopupWindow popupWindow;
	/**
	 * Read by day-header taps to close the side menu first. It is set only through setCallback.
	 */
	SideMenuLayout callback;

	/**
	 * Grid slots for items with two or more photos. Photo n goes into slot n, and only the first
	 * nine photos get a slot.
	 */
	private int[] imageViewIds = { R.id.mytriplist_activity_itemimage_iv1,
			R.id.mytriplist_activity_itemimage_iv2,
			R.id.mytriplist_activity_itemimage_iv3,
			R.id.mytriplist_activity_itemimage_iv4,
			R.id.mytriplist_activity_itemimage_iv5,
			R.id.mytriplist_activity_itemimage_iv6,
			R.id.mytriplist_activity_itemimage_iv7,
			R.id.mytriplist_activity_itemimage_iv8,
			R.id.mytriplist_activity_itemimage_iv9 };

	/**
	 * Only stores references; nothing is loaded until the list asks for views.
	 */
	public TripListAdapter2(Context context, ArrayList<TripPlanDetail> days, BbtApplication app) {
		groupInflater = LayoutInflater.from(context);
		childInflater = LayoutInflater.from(context);
		menuInflater = LayoutInflater.from(context);
		this.context = context;
		activity = (MyTripListActivity) this.context;
		this.days = days;
		this.app = app;
	}

	// Name of the next non-memo item after the given one, across days; "" if none.
	private String nextItemText(int groupPosition, int childPosition) {
		String mytext = "";
		int myindex = 0;
		int mydayindex = 0;
		// Takes the next item in the same day if there is one, or else the first item of the
		// following day. Only the immediately following day is checked, so an empty or null next
		// day, or the last item of the last day, leaves "".
		if (((TripPlanDetail) this.days.get(groupPosition)).getPhotos()
				.size() - 1 > childPosition) {
			mytext = ((TravelInfo) ((TripPlanDetail) this.days.get(groupPosition))
					.getPhotos().get(childPosition + 1)).getSummary();
			myindex = childPosition + 1;
			mydayindex = groupPosition;
		} else if (this.days.size() - 1 > groupPosition
				&& ((TripPlanDetail) this.days.get(groupPosition + 1)).getPhotos() != null
				&& ((TripPlanDetail) this.days.get(groupPosition + 1)).getPhotos()
						.size() > 0) {
			mytext = ((TravelInfo) ((TripPlanDetail) this.days
					.get(groupPosition + 1)).getPhotos().get(0)).getSummary();
			mydayindex = groupPosition + 1;
			myindex = 0;
		}

		// Day memo entries are recognised only by their summary equalling this string resource. Each
		// recursion starts one step further on, so runs of memos are skipped.
		if (mytext
				.equals(this.context.getResources()
						.getString(
								R.string.mytriplist_activity_daymemo))) {
			// Example: day 0 holds A then a memo, and day 1 holds a memo then B. From A the first
			// call finds the memo at (0,1), recursion moves to the memo at (1,0), and the next
			// recursion returns B.
			mytext = nextItemText(mydayindex, myindex);
		}

		return mytext;
	}

	/**
	 * Shows the menu for one non-memo item. The names of this item and of the next stop are stored
	 * in app.routeStartName and app.routeEndName before any menu entry is chosen.
	 */
	final void showPopMenu(View v, final int groupPosition,
			int childPosition) {
		View pmcView = menuInflater.inflate(R.layout.mytriplist_popmenu, null);
		// The menu is as wide as the display minus 20 pixels, and its height wraps its content.
		popupWindow = new PopupWindow(pmcView,
				((WindowManager) this.context
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getWidth() - 20, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout rl = (RelativeLayout) pmcView
				.findViewById(R.id.mytriplist_popwin_rldesc);
		// The description entry writes a memo for this exact item. The transport and budget
		// entries rely only on the app fields set below.
		rl.setOnClickListener(new WriteMemoClickListener(this, groupPosition,
				childPosition));

		String firsttext = ((TravelInfo) ((TripPlanDetail) this.days
				.get(groupPosition)).getPhotos().get(childPosition)).getSummary();
		String secondtext = nextItemText(groupPosition, childPosition);
		app.routeStartName = firsttext;
		app.routeEndName = secondtext;
		rl = (RelativeLayout) pmcView
				.findViewById(R.id.mytriplist_popwin_rltrans);
		rl.setOnClickListener(new MapClickListener(this));
		rl = (RelativeLayout) pmcView
				.findViewById(R.id.mytriplist_popwin_rlbudget);
		rl.setOnClickListener(new ChargeClickListener(this));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// Subtracting v.getLeft() cancels the anchor's own offset, so the menu starts 10 pixels
		// right of the anchor parent's left edge and 10 pixels below the anchor.
		popupWindow.showAsDropDown(v, 10 - v.getLeft(), 10);
	}

	public void setCallback(SideMenuLayout sideMenu) {
		callback = sideMenu;
	}

	/**
	 * Returns null for every position. The listeners and tasks in this adapter read items from
	 * days instead.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * The id is only the position, and hasStableIds reports false, so ids are not kept across data
	 * changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Created when the adapter is built, on that thread's looper. Loader threads post to it so
	 * that ImageView updates happen on that thread and not on the worker.
	 */
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new ImageLoadHandler2(this);

	public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean,
			View view, ViewGroup paramViewGroup) {
		// The recycled view is ignored and a new row is inflated on every call. Every listener and
		// image step below therefore runs again, but downloads start only for photos that still
		// have no cover.
		view = childInflater.inflate(R.layout.tripexpandchild, null);

		ImageView iv = (ImageView) view
				.findViewById(R.id.mytriplist_posorder_iv);
		if (iv != null) {
			String dayMemoText = context.getResources().getString(
					R.string.mytriplist_activity_daymemo);
			// Memo rows get the memo icon. Other rows get a numbered badge chosen by getId() for 2
			// to 30; any other id leaves whatever the layout shows.
			if (((TravelInfo) ((TripPlanDetail) this.days.get(paramInt1)).getPhotos()
					.get(paramInt2)).getSummary().equals(dayMemoText)) {
				iv.setImageResource(R.drawable.mytriplist_trip_desc);
			} else {
				switch (((TravelInfo) ((TripPlanDetail) this.days
						.get(paramInt1)).getPhotos().get(paramInt2)).getId()) {
				case 2:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex2);
					break;
				case 3:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex3);
					break;
				case 4:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex4);
					break;
				case 5:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex5);
					break;
				case 6:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex6);
					break;
				case 7:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex7);
					break;
				case 8:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex8);
					break;
				case 9:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex9);
					break;
				case 10:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex10);
					break;
				case 11:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex11);
					break;
				case 12:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex12);
					break;
				case 13:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex13);
					break;
				case 14:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex14);
					break;
				case 15:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex15);
					break;
				case 16:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex16);
					break;
				case 17:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex17);
					break;
				case 18:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex18);
					break;
				case 19:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex19);
					break;
				case 20:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex20);
					break;
				case 21:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex21);
					break;
				case 22:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex22);
					break;
				case 23:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex23);
					break;
				case 24:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex24);
					break;
				case 25:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex25);
					break;
				case 26:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex26);
					break;
				case 27:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex27);
					break;
				case 28:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex28);
					break;
				case 29:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex29);
					break;
				case 30:
					iv.setImageResource(R.drawable.mytriplist_trip_posindex30);
					break;
				default:
					break;
				}
			}
		}

		ImageButton ib = (ImageButton) view
				.findViewById(R.id.mytriplist_child_btnmore);
		// A focusable button inside a list row would keep the list from handling row clicks. The
		// button stays clickable on its own.
		ib.setFocusable(false);
		ib.setClickable(true);

		String memoText = context.getResources().getString(
				R.string.mytriplist_activity_daymemo);
		// Memo rows get no menu. The button is made INVISIBLE rather than GONE, so the row keeps
		// its spacing, and it gets no listener.
		if (((TravelInfo) ((TripPlanDetail) this.days.get(paramInt1)).getPhotos().get(
				paramInt2)).getSummary().equals(memoText)) {
			ib.setVisibility(View.INVISIBLE);
		} else {
			ib.setOnClickListener(new MoreClickListener(this, paramInt1, paramInt2));
		}

		TextView tv = (TextView) view.findViewById(R.id.mytriplist_posname_tv);
		if (tv != null) {
			tv.setText(((TravelInfo) ((TripPlanDetail) this.days.get(paramInt1))
					.getPhotos().get(paramInt2)).getSummary());
		}

		tv = (TextView) view.findViewById(R.id.mytriplist_posremark_tv);
		tv.setText(Html.fromHtml(((TravelInfo) ((TripPlanDetail) this.days
				.get(paramInt1)).getPhotos().get(paramInt2)).getAddress()));

		TextView rTv = (TextView) view
				.findViewById(R.id.mytriplist_posremark_ext_tv);

		// A new pre-draw listener is added for each inflated remark view. After its first
		// measurement of an item it leaves everything unchanged.
		tv.getViewTreeObserver().addOnPreDrawListener(
				new LineCountListener2(this, paramInt1, paramInt2, tv, rTv));

		// Every row starts collapsed at 10 lines. Only the stored line count decides whether the
		// expand button applies.
		tv.setMaxLines(10);

		// Example: rating 14 with featured true shows the collapse label and all 14 lines. With
		// featured false it shows the expand label and keeps 10 lines. A rating of 10 or less, or
		// one not yet measured, skips this block.
		if (((TravelInfo) ((TripPlanDetail) this.days.get(paramInt1)).getPhotos()
				.get(paramInt2)).getRating() > 10) {
			rTv.setVisibility(View.VISIBLE);

			if (((TravelInfo) ((TripPlanDetail) this.days.get(paramInt1))
					.getPhotos().get(paramInt2)).isFeatured()) {
				rTv.setText(context.getResources().getString(
						R.string.mytriplist_activity_posremark_colp));
				tv.setMaxLines(((TravelInfo) ((TripPlanDetail) this.days
						.get(paramInt1)).getPhotos().get(paramInt2)).getRating());
			} else {
				rTv.setText(context.getResources().getString(
						R.string.mytriplist_activity_posremark_exp));
			}
		}

		// Attached on every row. The button matters once LineCountListener2 shows it or the rating
		// check above has.
		rTv.setOnClickListener(new ExpandToggleClickListener(this, rTv, tv,
				paramInt1, paramInt2));

		ArrayList photos = ((TravelInfo) ((TripPlanDetail) this.days
				.get(paramInt1)).getPhotos().get(paramInt2)).getPhotos();
		if (photos != null && photos.size() > 0) {
			// One photo uses the large single view; two or more use the nine-slot grid.
			if (photos.size() == 1) {
				iv = (ImageView) view
						.findViewById(R.id.mytriplist_activity_onlyone_iv);
				if (((PlanInfo) photos.get(0)).getCoverBitmap() != null) {
					iv.setImageBitmap(((PlanInfo) photos.get(0)).getCoverBitmap());
				} else if (((PlanInfo) photos.get(0)).getSmallImageUrl() != null
						&& ((PlanInfo) photos.get(0)).getSmallImageUrl().length() > 0) {
					// The handler later sets the bitmap on this exact ImageView. The cover stored
					// on the photo serves every later rebuild of the row.
					new Thread(new ImageLoadTask(this, paramInt1, paramInt2, iv))
							.start();
				} else {
					Bitmap bm = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.picture_load_error_small);
					// Scaling uses the background drawable's intrinsic size, so every image slot
					// needs a background drawable in the layout.
					bm = Bitmap.createScaledBitmap(bm, iv.getBackground()
							.getIntrinsicWidth(), iv.getBackground()
							.getIntrinsicHeight(), false);
					((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.days
							.get(paramInt1)).getPhotos().get(paramInt2)).getPhotos().get(0))
							.setCoverBitmap(bm);
					iv.setImageBitmap(bm);
				}
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new BigImageClickListener(this,
						paramInt1, paramInt2));
			} else {
				// Both bounds are needed. photos.size() stops at the last photo and 9 at the last
				// slot. Example: with 12 photos, slots 0 to 8 are filled and photos 9 to 11 are
				// left for the next loop.
				for (int ivIndex = 0; ivIndex < photos.size() && ivIndex < 9; ivIndex++) {
					iv = (ImageView) view.findViewById(imageViewIds[ivIndex]);
					if (((PlanInfo) photos.get(ivIndex)).getCoverBitmap() != null) {
						iv.setImageBitmap(((PlanInfo) photos.get(ivIndex)).getCoverBitmap());
					} else if (((PlanInfo) photos.get(ivIndex)).getSmallImageUrl() != null
							&& ((PlanInfo) photos.get(ivIndex)).getSmallImageUrl().length() > 0) {
						new Thread(new MultiImageLoadTask(this, paramInt1,
								paramInt2, ivIndex, iv)).start();
					} else {
						Bitmap bm = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.picture_load_error_small);
						bm = Bitmap.createScaledBitmap(bm, iv.getBackground()
								.getIntrinsicWidth(), iv.getBackground()
								.getIntrinsicHeight(), false);
						((PlanInfo) ((TravelInfo) ((TripPlanDetail) this.days
								.get(paramInt1)).getPhotos().get(paramInt2)).getPhotos().get(ivIndex))
								.setCoverBitmap(bm);
						iv.setImageBitmap(bm);
					}
					iv.setVisibility(View.VISIBLE);
					// Unlike the single view, each grid slot's listener also carries its photo
					// index.
					iv.setOnClickListener(new ViewBigImageClickListener(this,
							paramInt1, paramInt2, ivIndex));
				}

				// Photos past the ninth get no slot. Each one still without a cover gets its own
				// ThumbnailLoader thread.
				for (int i = 9; i < photos.size(); i++) {
					if (((PlanInfo) photos.get(i)).getCoverBitmap() != null) {
						continue;
					}
					new Thread(new ThumbnailLoader(this, paramInt1, paramInt2, i))
							.start();
				}
			}
		}
		
		DashedLine bbtDashedLine = (DashedLine) view.findViewById(R.id.tripexplist_dashedLine1);
		// The last item of a day hides its dashed connector. Example: with 3 items, position 2
		// gives 3 equal to the size, so the line is gone.
		if ( (paramInt2+1) == ((TripPlanDetail) this.days.get(paramInt1)).getPhotos().size() ) {
			bbtDashedLine.setVisibility(View.GONE);
		}

		return view;
	}

	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null day list, or a day whose item list is null, both count as zero children.
		if (days == null) {
			return 0;
		}
		if (((TripPlanDetail) days.get(groupPosition)).getPhotos() == null) {
			return 0;
		}
		count = ((TripPlanDetail) days.get(groupPosition)).getPhotos().size();
		return count;
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		if (days == null)
			return 0;
		else
			return days.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {

		// Like getChildView, this always inflates a new header and ignores the recycled view.
		view = groupInflater.inflate(R.layout.tripexpandgroup, null);

		TextView tv = (TextView) view
				.findViewById(R.id.mytriplist_group_triporder);
		// The count in parentheses skips memo items. Example: 4 items including one memo show
		// "(3)", and a null list shows "(0)". The label wraps getBudget() in the day prefix and
		// suffix.
		if (((TripPlanDetail) days.get(groupPosition)).getPhotos() != null) {
			String memoText = context.getResources().getString(
					R.string.mytriplist_activity_daymemo);
			int count = 0;
			for (int i = 0; i < ((TripPlanDetail) days.get(groupPosition)).getPhotos()
					.size(); i++) {
				if (!((TravelInfo) ((TripPlanDetail) days.get(groupPosition)).getPhotos()
						.get(i)).getSummary().equals(memoText)) {
					count++;
				}
			}
			tv.setText("第" + ((TripPlanDetail) days.get(groupPosition)).getBudget() + "天"
					+ "(" + count + ")");
		} else {
			tv.setText("第" + ((TripPlanDetail) days.get(groupPosition)).getBudget() + "天"
					+ "(0)");
		}
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.mytriplist_group_triporderll);
		ll.setOnClickListener(new GroupDateClickListener(this, groupPosition));
		
		tv = (TextView) view.findViewById(R.id.mytriplist_group_showdate);
		String displayText = ((TripPlanDetail) days.get(groupPosition)).getCurrency();
		// A null or empty getCurrency() shows the set-date prompt. Otherwise the value goes
		// through the activity's formatDate and getWeekdayName, joined by a space.
		if (displayText == null || displayText.length()==0) {
			tv.setText(context.getResources().getString(R.string.mytriplist_activity_group_setdate));
		} else {
			tv.setText(activity.formatDate(((TripPlanDetail) days.get(groupPosition)).getCurrency()) + " " + activity.getWeekdayName(((TripPlanDetail) days.get(groupPosition)).getCurrency()));
		}
		
		ll = (LinearLayout) view.findViewById(R.id.mytriplist_group_setdatell);
		ll.setOnClickListener(new SetDateClickListener(this, groupPosition));
		
		ImageButton ib = (ImageButton) view
				.findViewById(R.id.mytriplist_group_btnedit);
		ib.setFocusable(false);
		ib.setClickable(true);
		ib.setOnClickListener(new EditGroupClickListener(this, groupPosition));
		return (view);
	}

	public boolean hasStableIds() {
		return (false);
	}

	/**
	 * Rows report as selectable, so the list can deliver child clicks alongside the per-view
	 * listeners.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return (true);
	}
}
