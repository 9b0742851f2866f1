/*
 * Shows a booking grid: a row of day headers above an 8-column RecyclerView of hour cells, each
 * held in a SyncHorizontalScrollView. The constructor inflates and binds the views, sets the
 * column width and registers each scroll view with the other. setData must be called afterwards to
 * fill the headers and the grid.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class BookingTimeLayout extends LinearLayout {
    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;
    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;
    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;
    @BindView(R.id.timeGridView)
    RecyclerView timeGridView;
    private int columnWidth;

    public BookingTimeLayout(Context context) {
        super(context);
        initView(context);
    }

    public BookingTimeLayout(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookingTimeLayout(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.booking_time_layout, this);
        ButterKnife.bind(this);
        // Each column is a fifth of the screen width, so 1080px gives 216px. Headers use this
        // width exactly.
        columnWidth = getResources().getDisplayMetrics().widthPixels / 5;
        // Each scroll view is passed the other through setSyncScrollView, in both directions.
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);
        timeScrollView.setUnIntercept(true);
    }

    public void setData() {
        for (int i = 0; i < 8; i++) {
            // i + 20 is added as numbers before the string concatenation, so the headers read "20"
            // to "27". Each call appends eight more headers without removing earlier ones.
            View dayView = getDayView(i + 20 + "");
            dayLayout.addView(dayView);
        }
        List<String> times = new ArrayList<>();
        // Builds 24 × 8 = 192 labels in row order. With 8 grid columns, row h holds the label h +
        // "：00" in all eight day columns.
        for (int hour = 0; hour < 24; hour++) {
            for (int day = 0; day < 8; day++) {
                times.add(hour + "：00");
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        timeGridView.setLayoutManager(gridLayoutManager);
        timeGridView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.time_select_item_layout, times) {

            @Override
            public void convert(ViewHolder holder, String data, int position) {
                UnicodeTextView textView = holder.getView(R.id.textView);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // Cells are narrower than the header width by the x15 dimension.
                layoutParams.width = (int) (columnWidth - ResUtil.getDimen(BookingTimeLayout.this.getContext(), R.dimen.x15));
                textView.setLayoutParams(layoutParams);
                textView.setText(data + "");
            }
        });
    }

    private View getDayView(String day) {
        // Inflated without a parent. setData adds it to dayLayout, and the text view's width is
        // forced to columnWidth.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        UnicodeTextView dayTv = view.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams layoutParams = dayTv.getLayoutParams();
        layoutParams.width = columnWidth;
        dayTv.setLayoutParams(layoutParams);
        dayTv.setText(day + "");
        return view;
    }
}
