/*
 * List adapter for the draft box screen: each row shows one DraftItem's day, shortened trip name,
 * write time and content, with send and delete buttons calling back into the hosting
 * DraftBoxActivity by row position.
 */
package com.lornetec.triplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.bbtclient.DraftBoxActivity;
import com.lornetec.bbtclient.R;

import java.util.ArrayList;

public class DraftBoxAdapter extends BaseAdapter {

	DraftBoxActivity activity = null;
	Context context = null;
	private LayoutInflater inflater;
	private ArrayList drafts;

	public DraftBoxAdapter(Context context, ArrayList drafts) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The context must be a DraftBoxActivity, or this cast throws ClassCastException.
		this.activity = (DraftBoxActivity) this.context;
		this.drafts = drafts;
	}

	/**
	 * A null list counts as empty, so no rows are shown.
	 */
	public int getCount() {
		if (drafts != null) {
			return drafts.size();
		}
		return 0 ;
	}

	public Object getItem(int position) {
		if (drafts != null){
			return drafts.get(position);
		}
		
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (drafts == null) {
			return null;
		}

		// Recycled rows are reused and only a missing view is inflated; every text and listener
		// below is reset on each bind, so a reused row never shows another draft.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.draftbox_listview,
					null);
		}
		
		Button button1 = (Button) convertView.findViewById(R.id.draftbox_listview_btn_send);
		// New listeners on each bind capture the current position, replacing the recycled row's
		// old ones.
		SendClickListener sendListener = new SendClickListener(this, position);
		button1.setOnClickListener(sendListener);
		
		Button button2 = (Button) convertView.findViewById(R.id.draftbox_listview_btn_delete);
		DeleteClickListener deleteListener = new DeleteClickListener(this, position);
		button2.setOnClickListener(deleteListener);
		LinearLayout tripnameLl = (LinearLayout) convertView.findViewById(R.id.draft_listview_wenzi_ll);
				
		TextView dayThTv = (TextView) convertView
				.findViewById(R.id.draftbox_listview_dayth);
		// The day index is wrapped in Chinese day text, e.g. "3" becomes "第3天".
		dayThTv.setText("第"
				+ ((DraftItem) this.drafts.get(position)).getDayIndex() + "天");
		
		TextView tripnameTv = (TextView) convertView
				.findViewById(R.id.draftbox_listview_tripname);
		String tripname = ((DraftItem) this.drafts.get(position)).getTripName();
		String destName = tripname;
		// Names over 11 characters are cut to their first 11 plus "...", e.g. 15 characters show
		// 11 and the ellipsis.
		if (tripname.length() > 11) {
			destName = tripname.substring(0, 11) + "...";
		}
		tripnameTv.setText(this.context.getResources().getString(
				R.string.draftbox_tripname_left)
				+ destName
				+ this.context.getResources().getString(
						R.string.draftbox_tripname_right));
		
		TextView writedatetimeTv = (TextView) convertView
				.findViewById(R.id.draftbox_listview_writedatetime);
		writedatetimeTv.setText(((DraftItem) this.drafts.get(position))
				.getWriteTime());
		
		TextView draftcontentTv = (TextView) convertView
				.findViewById(R.id.draftbox_listview_draftcontent);
		draftcontentTv.setText(((DraftItem) this.drafts.get(position))
				.getContent());
		
		return convertView;
	}

}
