/*
 * Shows trip days as groups and each day's expense items as children in an expandable list. The
 * groups list holds TripInfo objects, and each day's items are ChargeItem objects. Child rows
 * carry their group and child positions as view tags. When the activity's chargeListOrigin is 1, a
 * long press opens a popup with edit, delete and cancel entries for that item. A delete starts
 * DeleteCostTask on a new thread, and deleteHandler turns a response message into a toast and, on
 * success, a reload of the list through the activity.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bbt.wheel.widget.DashedLine;

import com.lornetec.bbtclient.ChargeListActivity;
import com.lornetec.bbtclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChargeListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	private LayoutInflater popInflater;
	Context context;
	ArrayList groups;

	ChargeListActivity activity=null;
	PopupWindow popElectMenu;

	public ChargeListAdapter(Context mContext,ArrayList groups) {
		groupInflater = LayoutInflater.from(mContext);
		childInflater = LayoutInflater.from(mContext);
		popInflater = LayoutInflater.from(mContext);
		this.context = mContext;
		// The cast throws ClassCastException unless the context is a ChargeListActivity. The
		// activity supplies the app settings and reloads the list.
		this.activity = (ChargeListActivity) this.context;
		this.groups = groups;
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDate(String date) {
		// Null or empty input yields an empty string. Otherwise the text is parsed with the
		// Date(String) constructor, which throws IllegalArgumentException on text it cannot parse,
		// and is printed as month and day.
		if (date == null || date.length() == 0) {
			return "";
		}

		Date parsedLocalTime = new Date(date);
		SimpleDateFormat time = new SimpleDateFormat("MM月dd日");
		return time.format(parsedLocalTime);
	}
	
	// 显示菜单
	final void showPopupMenu(View v, int grouppos, int childpos) {
		View menuView = popInflater.inflate(R.layout.chargelistpopmenu, null);
		// A new popup is built on each long press and stored in popElectMenu, replacing any
		// earlier reference.
		popElectMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout linEdit = (LinearLayout) menuView
				.findViewById(R.id.chargelistpopmenu_ll1);
		// Each of the three rows gets a listener that holds this adapter and the pressed item's
		// positions.
		linEdit.setOnClickListener(new ChargeEditClickListener(this, grouppos, childpos));

		LinearLayout linDelete = (LinearLayout) menuView
				.findViewById(R.id.chargelistpopmenu_ll2);
		linDelete
				.setOnClickListener(new ChargeDeleteClickListener(this, grouppos, childpos));

		LinearLayout linCancel = (LinearLayout) menuView
				.findViewById(R.id.chargelistpopmenu_ll3);
		linCancel.setOnClickListener(new DialogCloseListener(this));

		// The popup gets a non-null background so that, together with setOutsideTouchable, a touch
		// outside it dismisses it.
		popElectMenu.setBackgroundDrawable(new BitmapDrawable());
		//点击空白处时，pop消失
		popElectMenu.setOutsideTouchable(true);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The popup drops below the pressed row, shifted right by the screen width minus 100
		// pixels and up by 100. On a screen 1080 pixels wide the x offset is 980.
		popElectMenu.showAsDropDown(v, width - 100, -100);
	}

	// 根据日期时间，得到对应的星期几
	private String getWeekday(String datetime) {
		String weekday = "";
		if (datetime == null || datetime.length() == 0) {
			return weekday;
		}

		// 解析日期
		Date date = new Date(datetime);
		Calendar cal = Calendar.getInstance();// 使用默认时区和语言环境获得一个日历。
		cal.setTime(date);
		int i = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers the days from 1 for Sunday to 7 for Saturday, and each case maps one of
		// them to its short weekday label.
		switch (i) {
		case 1:
			weekday = "周日";
			break;
		case 2:
			weekday = "周一";
			break;
		case 3:
			weekday = "周二";
			break;
		case 4:
			weekday = "周三";
			break;
		case 5:
			weekday = "周四";
			break;
		case 6:
			weekday = "周五";
			break;
		case 7:
			weekday = "周六";
			break;
		}
		return weekday;
	}
	
	// 处理删除结果的Handler
	@SuppressLint("HandlerLeak")
	Handler deleteHandler = new DeleteResultHandler(this);

	// 启动删除消费项的线程
	final void sendDelete(String code) {
		// The task receives this adapter and the item code, and the deletion runs off the calling
		// thread.
		new Thread(new DeleteCostTask(this, code)).start();
	}

	// 显示toast
	final void showToast(String 
			msg) {
		// A short toast centered on screen, built from the adapter's context.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View convertView2 = childInflater.inflate(R.layout.chargelistchildren, null);

        //设置分组号和子项目号
        convertView2.setTag(R.id.charge_list_group_ll, groupPosition);
        convertView2.setTag(R.id.charge_list_child_ll, childPosition);
        //是否显示长按事件
        if(activity.app.chargeListOrigin == 1) {
            convertView2.setOnLongClickListener(new ChargeLongClickListener(this));
        }

        TextView itemName = (TextView) convertView2.findViewById(R.id.charge_list_child_itemName);
        if(itemName != null) {
            itemName.setText(((ChargeItem) ((TripInfo) groups.get(groupPosition)).getItems().get(childPosition)).getItemName());
        }
        
        TextView itemCharge = (TextView) convertView2.findViewById(R.id.charge_list_child_itemCharge);
        if(itemCharge != null) {
            itemCharge.setText(((ChargeItem) ((TripInfo) groups.get(groupPosition)).getItems().get(childPosition)).getItemCharge());
        }

        DashedLine dashedLine = (DashedLine)convertView2.findViewById(R.id.charge_list_child_dashedLine);
	    // The dashed line is hidden under the last item of a day, for example childPosition 1 in a
	    // day with two items.
	    if((dashedLine != null)&&((childPosition + 1) == ((TripInfo)groups.get(groupPosition)).getItems().size())){
	    	dashedLine.setVisibility(View.GONE);
		}

        return convertView2;
    }

    @Override
    public int getChildrenCount(int i) {
        // Null groups and a day with a null item list both count as zero children.
        return (groups == null)? 0: ((TripInfo)groups.get(i)).getItems() == null
                ? 0: ((TripInfo)groups.get(i)).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return (groups == null) ? 0: groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean isLastChild, View convertView, ViewGroup parent) {
        View convertView2;
        convertView2 = groupInflater.inflate(R.layout.chargelistgroups, null);

        //设置分组号和子项目号
        convertView2.setTag(R.id.charge_list_group_ll, i);
        // A child tag of -1 marks this as a group row rather than an item row.
        convertView2.setTag(R.id.charge_list_child_ll, -1);

        TextView groupDay = (TextView) convertView2.findViewById(R.id.charge_list_group_day);
        if(groupDay != null) {
            String day = "";
            // The day number comes from getDayth and the date from getDayDate. For example, day
            // 3 gives " 第3天    " followed by the date and weekday.
            day += " " + "第";
            day += ((TripInfo) groups.get(i)).getDayth() + "天";
            day += "    ";
            day += formatDate(((TripInfo) groups.get(i)).getDayDate()) + " " + getWeekday(((TripInfo) groups.get(i)).getDayDate());
            groupDay.setText(day);
        }

        TextView groupCharge = (TextView) convertView2.findViewById(R.id.charge_list_group_daytotalcharge);
        if(groupCharge != null) {
            // The day's summary text from TripInfo fills the total field.
            groupCharge.setText(((TripInfo) groups.get(i)).getSummary());
        }

        return convertView2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    } 

}
