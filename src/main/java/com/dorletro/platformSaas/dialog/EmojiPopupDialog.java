/*
 * Pops up a grid of emoji, five per row, above a target view, with a triangle pointer centred over
 * the target's horizontal centre. init finds the triangle and grid, fills the adapter and links
 * item clicks to an enclosing InputMessageContainer when one exists. show needs init to have run
 * first, since it measures the content view and the triangle to compute the popup offsets.
 */
package com.dorletro.platformSaas.dialog;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.EmojiAdapter;
import com.dorletro.platformSaas.utils.EmojiUtil;
import com.dorletro.platformSaas.widget.InputMessageContainer;
import com.syvaNo.dialog.BasePopupWindow;
import com.syvaNo.util.ViewUtils;

public class EmojiPopupDialog extends BasePopupWindow {
    private EmojiAdapter  mAdapter;

    private RecyclerView rv_grid;
    private View         triangle;

    public EmojiPopupDialog(@NonNull View targetView, View... otherView) {
        super(targetView, otherView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_emoji;
    }

    @Override
    public void show(@NonNull View targetView, View[] otherView, int[] locationSize) {
        int[] contentSize = ViewUtils.getViewSize(getContentView());//得到popwindow宽高
        int[] triangleSize = ViewUtils.getViewSize(triangle);//得到三角形宽高
        LinearLayout.LayoutParams triangleParam = (LinearLayout.LayoutParams) triangle.getLayoutParams();
        int triangleMarginLeft = triangleParam.leftMargin; //得到三角形距离popwindow左边距离
        int triangleCenterX = triangleMarginLeft + triangleSize[0] / 2;//得到三角形中心点X位置 , 以popwindow左上角为坐标原点（0,0）
        int targetCenterX = targetView.getWidth() / 2;   //得到目标view中心点X位置
        // Example: a triangle with left margin 20 and width 16 has its centre at 28; a target 40
        // wide has its centre at 20, so xoff = -(28 - 20) = -8 shifts the popup 8 px left.
        int xoff = -(triangleCenterX - targetCenterX);    //得到popwindow左上角需要在父view所在的X轴偏移几个单位
        // Example: content 200 high, triangle 10 high and target 40 high give yoff = -(200 + 10) +
        // 20 = -190, which lifts the popup 190 px above the target's bottom edge.
        int yoff = -(contentSize[1] + triangleSize[1]) + targetView.getHeight() / 2; //得到popwindow左上角需要在父view所在的Y轴偏移几个单位
        showAsDropDown(targetView, xoff, yoff);
        VdsAgent.showAsDropDown(this, targetView, xoff, yoff);
    }

    @Override
    public void init() {
        triangle = getContentView().findViewById(R.id.triangle);
        rv_grid = getContentView().findViewById(R.id.rv_grid);
        // The x24 dimension is the gap added to the left and bottom of each cell.
        rv_grid.addItemDecoration(new SpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.x24)));
        // The 5 here sets the number of emoji in each grid row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        rv_grid.setLayoutManager(manager);
        mAdapter = new EmojiAdapter(mContext, EmojiUtil.getEmojiModelList(mContext), rv_grid);
        // The grandparent of the target view is checked; if it is not an InputMessageContainer, no
        // item click listener is set and taps on emoji do nothing here.
        if (getTargetView() != null && getTargetView().getParent() != null) {
            ViewGroup parent = (ViewGroup) ((ViewGroup) getTargetView().getParent()).getParent();
            if (parent instanceof InputMessageContainer) {
                InputMessageContainer inputContainer = (InputMessageContainer) parent;
                mAdapter.setOnItemClickListener(inputContainer.mEmojiOnItemClickListener);
            }
        }
        rv_grid.setAdapter(mAdapter);
    }

    @Override
    public void dismiss(@NonNull View targetView, View... otherView) {

    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the popup that created it.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每个条目左侧和底部留出间距
            outRect.left = space;
            int mod = parent.getChildLayoutPosition(view) % 5;
            outRect.bottom = space;
        }
    }

}
