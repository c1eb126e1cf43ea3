/*
 * Binds a plan's days to an expandable list. Each group is a TripPlanDetail in tripDays, whose
 * getPhotos() holds TravelInfo entries as children, and each entry has its own list of PlanInfo
 * images. Group rows show the day number, a count of entries other than the day memo, and the
 * date. Child rows show a badge, a name, a remark that can expand past ten lines, and either one
 * image or a grid of up to nine. Images come from the PlanInfo's in-memory cover, then the
 * PlanCache disk file, then a loader thread when auto-loading is on, and the loaders report back
 * through imageHandler.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;
import com.lornetec.bbtclient.ViewPlanInfoActivity;

import java.util.ArrayList;

public class TripListAdapter extends BaseExpandableListAdapter {

	/**
	 * Must be a ViewPlanInfoActivity, since the constructor casts it to one for activity.
	 */
	Context context = null;
	ViewPlanInfoActivity activity = null;
	BbtApplication app = null;
	/**
	 * Raw list of TripPlanDetail days; null makes both counts zero.
	 */
	ArrayList tripDays = null;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	/**
	 * Decided once in the constructor; when false, images missing from memory and disk are left
	 * empty instead of downloaded.
	 */
	private boolean imagesAutoLoad = false;
	/**
	 * Grid slots in order: image i of an entry goes into the view with id imageViewIds[i], which
	 * is why the grid stops at nine.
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
	 * Shared by all loader threads; they name the target image through the message's arg1, arg2
	 * and what.
	 */
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new ImageLoadHandler(this);

	public TripListAdapter(Context context, ArrayList tripDaysTemp,
			BbtApplication app) {
		this.groupInflater = LayoutInflater.from(context);
		this.childInflater = LayoutInflater.from(context);
		LayoutInflater.from(context);
		this.context = context;
		// Throws ClassCastException if the context is any other kind of Context.
		this.activity = (ViewPlanInfoActivity) this.context;
		this.tripDays = tripDaysTemp;
		this.app = app;
		// Images load on their own on Wi-Fi, or on any available network when app.mobileDataChoice is 1.
		this.imagesAutoLoad = this.app.isWifiConnected(context);
		// Example: off Wi-Fi, an available network with mobileDataChoice 1 turns auto-loading on,
		// while mobileDataChoice 0 leaves it off.
		if (!imagesAutoLoad) {
			if (this.app.isNetworkAvailable(context) && this.app.mobileDataChoice == 1) {
				imagesAutoLoad = true;
			}
		}
	}

	/**
	 * Returns null for every position; rows read their data straight from tripDays.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The recycled convertView is ignored and a new row is inflated each time, so expand
		// state, line counts and bitmaps must be kept on the model, not on views.
		convertView = childInflater.inflate(R.layout.hotplanchild, null);
		ImageView iv = null;
		iv = (ImageView) convertView
				.findViewById(R.id.mytriplist_posorder_iv);
		// Locked entries get the description icon. Otherwise the entry id picks a numbered badge
		// for ids 2 to 30 (id 7 gives posindex7), and any other id keeps the layout's default
		// image.
		if (iv != null) {
			if (((TravelInfo) ((TripPlanDetail) this.tripDays.get(groupPosition))
					.getPhotos().get(childPosition)).isLocked()) {
				iv.setImageResource(R.drawable.mytriplist_trip_desc);
			} else {
				switch (((TravelInfo) ((TripPlanDetail) this.tripDays
						.get(groupPosition)).getPhotos().get(childPosition)).getId()) {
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
				}
			}
		}
		TextView tv = null;
		tv = (TextView) convertView
				.findViewById(R.id.mytriplist_posname_tv);
		if (tv != null) {
			tv.setText(((TravelInfo) ((TripPlanDetail) this.tripDays
					.get(groupPosition)).getPhotos().get(childPosition)).getSummary());
		}
		tv = (TextView) convertView
				.findViewById(R.id.mytriplist_posremark_tv);
		// The address is rendered as HTML, so markup in it becomes styled text.
		tv.setText(Html.fromHtml(((TravelInfo) ((TripPlanDetail) this.tripDays
				.get(groupPosition)).getPhotos().get(childPosition)).getAddress()));
		final TextView remarkTvExt = (TextView) convertView
				.findViewById(R.id.mytriplist_posremark_ext_tv);
		final TextView rmtv = tv;
		// Measures the remark before it is first drawn and stores its line count as the entry's
		// rating.
		ViewTreeObserver vto = rmtv.getViewTreeObserver();
		vto.addOnPreDrawListener(new LineCountListener(this, groupPosition,
				childPosition, rmtv, remarkTvExt));
		// Ten lines is the collapsed height; ExpandToggleListener uses the same limit.
		rmtv.setMaxLines(10);
		// Remarks longer than ten lines get an expand/collapse toggle
		if (((TravelInfo) ((TripPlanDetail) this.tripDays.get(groupPosition))
				.getPhotos().get(childPosition)).getRating() > 10) {
			remarkTvExt.setVisibility(View.VISIBLE);
			// A featured entry was left expanded, so the label offers collapse and the view shows
			// every counted line; for example, rating 14 gives maxLines 14.
			if (((TravelInfo) ((TripPlanDetail) this.tripDays.get(groupPosition))
					.getPhotos().get(childPosition)).isFeatured()) {
				remarkTvExt.setText(context
						.getResources()
						.getString(R.string.mytriplist_activity_posremark_colp));
				rmtv.setMaxLines(((TravelInfo) ((TripPlanDetail) this.tripDays
						.get(groupPosition)).getPhotos().get(childPosition)).getRating());
			} else {
				remarkTvExt.setText(context
						.getResources()
						.getString(R.string.mytriplist_activity_posremark_exp));
			}
		}
		// Attached even when the label stays hidden, as it does for entries of ten lines or fewer.
		remarkTvExt.setOnClickListener(new ExpandToggleListener(this,
				remarkTvExt, rmtv, groupPosition, childPosition));
		ArrayList planImages = null;
		planImages = ((TravelInfo) ((TripPlanDetail) this.tripDays
				.get(groupPosition)).getPhotos().get(childPosition)).getPhotos();
		if (planImages != null) {
			if (planImages.size() > 0) {
				// One image uses the dedicated onlyone view; two or more use the grid slots.
				if (planImages.size() == 1) {
					ImageView iv1 = (ImageView) convertView
							.findViewById(R.id.mytriplist_activity_onlyone_iv);
					// On a memory miss, the disk cache at the small image path is tried, and the
					// result is scaled to the ImageView background's intrinsic size so the stored
					// cover already fits.
					if (((PlanInfo) planImages.get(0)).getCoverBitmap() == null) {
						((PlanInfo) planImages.get(0)).setCoverBitmap(PlanCache
								.loadBitmap(((PlanInfo) planImages.get(0))
										.getSmallImagePath()));
						if (((PlanInfo) planImages.get(0)).getCoverBitmap() != null) {
							((PlanInfo) planImages.get(0))
									.setCoverBitmap(Bitmap
											.createScaledBitmap(
													((PlanInfo) planImages
															.get(0)).getCoverBitmap(),
													iv1.getBackground()
															.getIntrinsicWidth(),
													iv1.getBackground()
															.getIntrinsicHeight(),
													false));
						}
					}
					if (((PlanInfo) planImages.get(0)).getCoverBitmap() != null) {
						iv1.setImageBitmap(((PlanInfo) planImages.get(0)).getCoverBitmap());
					} else {
						// Downloads only with a non-empty URL and auto-loading on; otherwise the
						// view stays without a picture until a later bind finds a cover.
						if (((PlanInfo) planImages.get(0)).getSmallImageUrl() != null) {
							if (((PlanInfo) planImages.get(0)).getSmallImageUrl().length() > 0) {
								if (this.imagesAutoLoad) {
									new Thread(new SingleImageLoader(this,
											groupPosition, childPosition, iv1))
											.start();
								}
							}
						}
					}
					iv1.setVisibility(View.VISIBLE);
					// Tapping opens the large viewer at index 0 for this entry.
					iv1.setOnClickListener(new OpenSingleImageListener(this,
							groupPosition, childPosition));
				} else {
					int i = 0;
					int j = 0;
					// Example: twelve images fill slots 0 to 8 here, and images 9, 10 and 11 are
					// handled by the next loop.
					for (i = 0; (i < planImages.size()) && (i < 9); i++) {
						ImageView iv1 = (ImageView) convertView
								.findViewById(this.imageViewIds[i]);

						if (((PlanInfo) planImages.get(i)).getCoverBitmap() == null) {
							((PlanInfo) planImages.get(i))
									.setCoverBitmap(PlanCache
											.loadBitmap(((PlanInfo) planImages
													.get(i)).getSmallImagePath()));
							if (((PlanInfo) planImages.get(i)).getCoverBitmap() != null) {
								((PlanInfo) planImages.get(i))
										.setCoverBitmap(Bitmap
												.createScaledBitmap(
														((PlanInfo) planImages
																.get(i)).getCoverBitmap(),
														iv1.getBackground()
																.getIntrinsicWidth(),
														iv1.getBackground()
																.getIntrinsicHeight(),
														false));
							}
						}
						if (((PlanInfo) planImages.get(i)).getCoverBitmap() != null) {
							iv1.setImageBitmap(((PlanInfo) planImages.get(i))
									.getCoverBitmap());
						} else {
							if (((PlanInfo) planImages.get(i)).getSmallImageUrl() != null) {
								if (((PlanInfo) planImages.get(i)).getSmallImageUrl().length() > 0) {
									if (this.imagesAutoLoad) {
										new Thread(new ListImageLoader(this,
												groupPosition, childPosition, i,
												iv1)).start();
									}
								}
							}
						}
						iv1.setVisibility(View.VISIBLE);
						// Each slot passes its own index i, so the viewer opens on the tapped
						// image.
						iv1.setOnClickListener(new OpenListImageListener(this,
								groupPosition, childPosition, i));
					}
					// Images beyond the nine slots are only loaded, not shown
					for (j = 9; j < planImages.size(); j++) {
						// Disk bitmaps for these are kept at their stored size, since there is no
						// slot to scale them to; downloads are scaled inside
						// PlaceholderImageLoader.
						if (((PlanInfo) planImages.get(j)).getCoverBitmap() == null) {
							((PlanInfo) planImages.get(j))
									.setCoverBitmap(PlanCache
											.loadBitmap(((PlanInfo) planImages
													.get(j)).getSmallImagePath()));
						}
						if (((PlanInfo) planImages.get(j)).getCoverBitmap() == null) {
							if (this.imagesAutoLoad) {
								new Thread(new PlaceholderImageLoader(this,
										groupPosition, childPosition, j))
										.start();
							}
						}
					}
				}
			}
		}
		final DashedLine dl = (DashedLine) convertView
				.findViewById(R.id.tripexplist_dashedLine1);
		// Only the last entry of a day hides its dashed connector; for example, with three
		// entries, childPosition 2 gives 3 == 3.
		if (childPosition + 1 == ((TripPlanDetail) this.tripDays
				.get(groupPosition)).getPhotos().size()) {
			dl.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Zero when there is no day list or the day has no entry list; the group index itself must be
	 * in range.
	 */
	public int getChildrenCount(int groupPosition) {
		if (this.tripDays == null) {
			return 0;
		}
		if (((TripPlanDetail) this.tripDays.get(groupPosition)).getPhotos() == null) {
			return 0;
		}
		return ((TripPlanDetail) this.tripDays.get(groupPosition)).getPhotos().size();
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		if (this.tripDays == null) {
			return 0;
		}
		return this.tripDays.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Like child rows, headers are inflated fresh on every call.
		convertView = this.groupInflater.inflate(R.layout.hotplangroup, null);
		TextView tvDay = null;
		tvDay = (TextView) convertView
				.findViewById(R.id.mytriplist_group_triporder);
		if (((TripPlanDetail) this.tripDays.get(groupPosition)).getPhotos() != null) {
			String memoText = context.getResources().getString(
					R.string.mytriplist_activity_daymemo);
			// Count the day's entries, leaving out the day memo
			int realChildCount = 0;
			for (int i = 0; i < ((TripPlanDetail) this.tripDays
					.get(groupPosition)).getPhotos().size(); i++) {
				// Each entry's summary (its name) must be non-null. For example, five entries with one named
				// exactly like the memo string give a count of 4.
				if (!((TravelInfo) ((TripPlanDetail) this.tripDays
						.get(groupPosition)).getPhotos().get(i)).getSummary().equals(memoText)) {
					realChildCount++;
				}
			}
			// The label is built from the day's getBudget() value and realChildCount; for example,
			// budget 3 with four counted entries gives 第3天(4).
			tvDay.setText("第"
					+ ((TripPlanDetail) this.tripDays.get(groupPosition))
							.getBudget() + "天" + "(" + realChildCount + ")");
		} else {
			// A day without an entry list shows a count of (0).
			tvDay.setText("第"
					+ ((TripPlanDetail) this.tripDays.get(groupPosition))
							.getBudget() + "天" + "(0)");
		}
		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.mytriplist_group_triporderll);
		// Tapping the header row selects this day and opens the date popup.
		ll.setOnClickListener(new ShowDatePopListener(this, groupPosition));
		TextView showDate = null;
		showDate = (TextView) convertView
				.findViewById(R.id.mytriplist_group_showdate);
		String tripDate = ((TripPlanDetail) this.tripDays.get(groupPosition))
				.getCurrency();
		// getCurrency() holds the day's date. Null or empty shows a blank; otherwise the activity
		// formats it as month-day, then a space, then the weekday name.
		if ((tripDate == null)
				|| (tripDate.length() == 0)) {
			showDate.setText("");
		} else {
			showDate.setText(String.valueOf(this.activity
					.formatMonthDay(((TripPlanDetail) this.tripDays
							.get(groupPosition)).getCurrency()))
					+ " "
					+ this.activity
							.weekdayName(((TripPlanDetail) this.tripDays
									.get(groupPosition)).getCurrency()));
		}
		final ImageButton btnEdit = (ImageButton) convertView
				.findViewById(R.id.mytriplist_group_btnedit);
		// Not focusable, so the button does not take focus from the list row and the row still
		// reacts to clicks; the button's own taps go to a listener that does nothing.
		btnEdit.setFocusable(false);
		btnEdit.setClickable(true);
		btnEdit.setOnClickListener(new NoOpClickListener(this));
		return convertView;
	}

	/**
	 * Ids are plain positions, so they are not stable across data changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
