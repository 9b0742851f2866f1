/*
 * Shows one badge track: an icon for its type and a three-column grid of its levels, with the
 * first medalCount levels marked complete. setData computes the completion flags, picks the icon,
 * then builds a fresh grid and adapter over the same level list. A tap on a completed level is
 * passed, together with the track's type, to IOnBadgeClickListener. Only the constructor taking a
 * DataBean calls setData itself; views built from XML show nothing until setData is called.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.personal.adapter.MyBadgeListAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class MyBadgePlineLayout extends RelativeLayout {

    private RecyclerViewForScrollView recyclerView;
    private MyBadgeListAdapter badgeAdapter;
    private ImageView plineTypeIv;
    /**
     * Saved from the last setData so the click handler can report which track a badge belongs to.
     */
    private int plineType;

    public MyBadgePlineLayout(Context context, MyBadgeListBean.DataBean pline) {
        super(context);
        initView(context);
        setData(context, pline);
    }

    public MyBadgePlineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyBadgePlineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_badge_pline_layout, this);
        recyclerView = (RecyclerViewForScrollView) findViewById(R.id.recyclerView1);
        plineTypeIv = (ImageView) findViewById(R.id.plineTypeIv);
    }

    public void setData(Context context, MyBadgeListBean.DataBean pline) {
        if (pline == null || pline.getPlinetypeLevelType() == null) return;
        plineType = pline.getPlineType();
        int completeSum = pline.getMedalCount();
        // Completion is positional: with medalCount 2 and five levels, indices 0 and 1 become
        // complete and indices 2 to 4 incomplete. A medalCount of 0 or below leaves every level
        // incomplete.
        for (int i = 0; i < pline.getPlinetypeLevelType().size(); i++) {
            pline.getPlinetypeLevelType().get(i).setComplete(completeSum > i);
        }
        // Types 1, 2 and 32 set an icon; type 4 and any unlisted type leave the image view
        // unchanged.
        switch (pline.getPlineType()) {
            case 1:
                plineTypeIv.setImageResource(R.drawable.my_badge_general_icon);
                break;
            case 2:
                plineTypeIv.setImageResource(R.drawable.my_badge_junior_icon);
                break;
            case 4:
                break;
            case 32:
                plineTypeIv.setImageResource(R.drawable.my_badge_japanese);
                break;
        }

        // Scrolling is turned off on both axes, so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each setData call builds a new adapter and a new click handler over the bean's level
        // list.
        badgeAdapter = new MyBadgeListAdapter(context, pline.getPlinetypeLevelType());
        recyclerView.setAdapter(badgeAdapter);
        badgeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Null items and items of any other type are ignored.
                if (o == null || (o instanceof MyBadgeListBean.DataBean.PlinetypeLevelTypeBean) == false)
                    return;
                MyBadgeListBean.DataBean.PlinetypeLevelTypeBean badge = (MyBadgeListBean.DataBean.PlinetypeLevelTypeBean) o;
                // Incomplete badges are not passed on to the listener.
                if (!badge.isComplete()) return;

                if (onBadgeClickListener != null) {
                    onBadgeClickListener.onClick(plineType, badge);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    private IOnBadgeClickListener onBadgeClickListener;

    public void setOnBadgeClickListener(IOnBadgeClickListener onBadgeClickListener) {
        this.onBadgeClickListener = onBadgeClickListener;
    }

    public interface IOnBadgeClickListener {
        void onClick(int plineType, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean plinetypeLevelTypeBean);
    }
}
