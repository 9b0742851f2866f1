/*
 * Shows a horizontally scrolling strip of day cells with one selectable day. Each column is a
 * fifth of the screen width, so five cells fill the screen. setData resolves a default day to an
 * index, rebuilds every cell through notifyDayState and getDayView, and after layout scrolls
 * toward that index. Taps go through onDayClicked, which rebuilds the strip with the new index and
 * reports it. When the current month is not selectable, its cells are grey and disabled, and the
 * default moves to the first day of the next month.
 */
package com.dorletro.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayListView extends LinearLayout {
    SyncHorizontalScrollView dayScrollView;
    LinearLayout dayLayout;
    /**
     * -1 means nothing is selected. setData keeps the previous index when no entry matches the
     * default day.
     */
    private int currSelectIndex = -1;

    private final int columnNum  = 5;
    private int columnWidth;
    private IOnItemClickListener onItemClickListener;
    UnicodeTextView left_icon, right_icon;
    /**
     * Stays 0 until the posted runnable in setData measures dayLayout. While it is 0, the right
     * arrow stays visible.
     */
    private int dayLayoutWidth = 0;
    private List<FilterTimeListBean> dayList;
    private String defaultDay;
    private boolean currentMonthCanSelect;

    public DayListView(Context context) {
        super(context);
        initView();
    }

    public DayListView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DayListView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.day_list_view_layout, this);
        dayLayout = findViewById(R.id.dayLayout);
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        dayScrollView = findViewById(R.id.dayScrollView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        columnWidth = dm.widthPixels / columnNum;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Example on a 1080-pixel screen: columnWidth is 216. For a 6480-pixel strip, the
                // right arrow hides once scrollX exceeds 6480 - 1080 - 30 = 5370. The left arrow
                // hides within 30 pixels of the start.
                left_icon.setVisibility(scrollX < 30 ? View.GONE : View.VISIBLE);
                right_icon.setVisibility(dayLayoutWidth > 0 && scrollX > (dayLayoutWidth - columnWidth * columnNum - 30) ? View.GONE : View.VISIBLE);
            });
        }
    }

    private static String getNextMonth(Date string2Date) throws ParseException {
        //当前月+1
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(string2Date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 2 gives the next month's 1-based number.
        // December (11) gives 13, which rolls over to month 1 of the next year.
        int month = calendar.get(Calendar.MONTH) + 2;
        if (month > 12) {
            year = year + 1;
            month = 1;
        }
        // The result joins year, month and 1 with dashes, written as plain integers.
        return year + "-" + month + "-" + 1;
    }

    public void setData(List<FilterTimeListBean> dayList, String defaultDay, boolean currentMonthCanSelect) {
        this.currentMonthCanSelect = currentMonthCanSelect;
        this.defaultDay = defaultDay;
        if (dayList == null) return;
        if (!TextUtils.isEmpty(this.defaultDay)) {
            if (!currentMonthCanSelect) {//0 false不包含当前月,选下个月1号
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // On a parse failure the stack trace is printed and defaultDay keeps the
                    // caller's string.
                    this.defaultDay = getNextMonth(simpleDateFormat.parse(this.defaultDay));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < dayList.size(); i++) {
                FilterTimeListBean filterTimeListBean = dayList.get(i);
                // Matching uses string equality with getValue. If several entries match, the last
                // one wins.
                if (this.defaultDay.equals(filterTimeListBean.getValue())) currSelectIndex = i;
            }
        }
        notifyDayState(dayList);
        if (currSelectIndex != -1) {
            // Posted so it runs after layout, when dayLayout has a real width. It also records
            // that width for the arrow logic.
            dayLayout.post(() -> {
                dayLayoutWidth = dayLayout.getWidth();
                int width = columnWidth * currSelectIndex;
                if (width < dayLayoutWidth) {
                    // The first five columns are visible without scrolling, so no scroll happens
                    // for them. For example, index 7 with 216-pixel columns scrolls to 1512.
                    if (currSelectIndex >= columnNum) {
                        dayScrollView.scrollTo(width, 0);
                    }
                }
            });
        }
    }

    private void notifyDayState(List<FilterTimeListBean> dayList) {
        this.dayList = dayList;
        // Every change discards all cells and inflates them again instead of updating only the
        // affected ones.
        dayLayout.removeAllViews();
        for (int i = 0; i < dayList.size(); i++) {
            FilterTimeListBean day = dayList.get(i);
            View dayView = getDayView(day, i, i == currSelectIndex);
            dayLayout.addView(dayView);
            dayView.setOnClickListener(v -> onDayClicked(dayList, v));
        }
    }

    void onDayClicked(List dayList, View view) {
        // The tag set in getDayView is the cell's index in dayList.
        currSelectIndex = (int) view.getTag();
        notifyDayState(dayList);
        if (onItemClickListener != null) onItemClickListener.onItemClick(currSelectIndex);
    }

    private boolean inCurrentMonth(Date date) {
        // Compares month and year with the current time using the deprecated Date getters.
        return date.getMonth() == new Date().getMonth() && date.getYear() == new Date().getYear();
    }

    private View getDayView(FilterTimeListBean day, int index, boolean isSelect) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        UnicodeTextView weekDayTv = view.findViewById(R.id.weekDayTv);
        UnicodeTextView dayTv = view.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams layoutParams1 = weekDayTv.getLayoutParams();
        // Only the weekday label's width is forced to columnWidth, and that fixes the width of the
        // whole cell.
        layoutParams1.width = columnWidth;
        weekDayTv.setLayoutParams(layoutParams1);

        Calendar calendar = Calendar.getInstance();
        long string2Millis = TimeUtils.string2Millis(day.getValue(), "yyyy-MM-dd");
        calendar.setTimeInMillis(string2Millis);
        dayTv.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        dayTv.setTextColor(ResUtil.getColor(getContext(), isSelect ? R.color.white : R.color.gr_333));
        if (isSelect) dayTv.setBackgroundResource(R.drawable.btn_green_bg_normal);
        else dayTv.setBackground(null);
        weekDayTv.setText(day.getName() + "");
        view.setTag(index);
        // Disabled cells do not deliver their click listener, so current-month days cannot be
        // picked.
        if(!currentMonthCanSelect && inCurrentMonth(new Date(string2Millis))){
            view.setSelected(false);
            view.setEnabled(false);
            dayTv.setTextColor(ResUtil.getColor(getContext(), R.color.text_d8d8));
        }else{
            view.setSelected(true);
            view.setEnabled(true);
        }
        return view;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<FilterTimeListBean> getDayList() {
        return dayList;
    }

    public interface IOnItemClickListener {
        void onItemClick(int index);
    }


}
