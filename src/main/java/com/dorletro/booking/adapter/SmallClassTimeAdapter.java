/*
 * Binds class time beans to small time cells. A lock icon shows for locked slots. The green theme
 * style appears only when a slot is available and neither daily limit flag is set. Each bind also
 * enables the cell's layout, except that slots dated in the current calendar month are disabled
 * unless currentMonthCanSelect was passed as true.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmallClassTimeAdapter extends CommonAdapter<ClassTimeBean> {
    private boolean currentMonthCanSelect;

    public SmallClassTimeAdapter(Context context, List<ClassTimeBean> datas, boolean currentMonthCanSelect) {
        super(context, R.layout.small_class_time_select_item_layout, datas);
        this.currentMonthCanSelect = currentMonthCanSelect;
    }

    @Override
    public void convert(ViewHolder holder, ClassTimeBean data, int position) {
        UnicodeTextView textView = holder.getView(R.id.textView);
        ImageView lockIv = holder.getView(R.id.lockIv);
        View bgView = holder.getView(R.id.bgView);
        RelativeLayout layout = holder.getView(R.id.layout);
        lockIv.setVisibility(data.isHasLock() ? View.VISIBLE : View.GONE);
        if (data.isHasAvailable() && !data.isHasDailyMaxBook() && !data.isHasDailyMaxUnBook()) {
            bgView.setBackgroundResource(R.drawable.green_tr_bg_shape_r8);
            textView.setTextColor(ResUtil.getThemeColor(mContext, R.attr.themeColor));
        } else {
            bgView.setBackgroundResource(R.drawable.white_gr_bg_shape);
            textView.setTextColor(ResUtil.getThemeColor(mContext, R.attr.themeTextColor3));
        }
        // Hours below 10 get a leading zero, so 8 gives 08:00.
        String timeStr = (data.getTime() < 10 ? ("0" + data.getTime()) : data.getTime()) + ":00";
        // Unavailable slots show the fixed Chinese booked text instead of the hour; an available
        // slot that has hit a daily limit still shows its hour, in the grey style.
        textView.setText(data.isHasAvailable() ? timeStr : "已预订");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        // If the date string fails to parse, the exception is printed and the layout keeps
        // whatever enabled state it already had.
        try {
            if (currentMonthCanSelect || !inCurrentMonth(yyyyMMdd.parse(data.getDate()))) {
                layout.setEnabled(true);
            } else {
                layout.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean inCurrentMonth(Date compareDate) {
        Date date = new Date();
        // Compares month and year through the Date getters, which use the default time zone; the
        // same month in a different year counts as outside the current month.
        return  compareDate.getMonth() == date.getMonth() && compareDate.getYear() == date.getYear();
    }
}
