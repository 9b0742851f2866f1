// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a ViewGroup around one
// content view. Pulling the content down past the header's height and letting go refreshes;
// pulling up at the end, or scrolling to the end of the content, loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private int mWork = IDLE;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX, mDownY, mDragStartY;
    private int mDragStartSpinner;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs go only to ViewGroup, so the srl XML attributes that the library reads (such as
        // srlEnableRefresh, srlEnableLoadMore or srlPrimaryColor) change nothing in this stub.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        // The header and footer always come from the creators or the classic defaults. The library
        // instead uses a header or footer declared as an XML child. Here, such a child is not used
        // as the header or footer, and getContent takes it as the content if it is the first other
        // child.
        addView(mHeader.getView(), 0);
        addView(mFooter.getView(), 1);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) mHeader.setPrimaryColors(colors);
        if (mFooter != null) mFooter.setPrimaryColors(colors);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mWork == REFRESHING) {
            mHeader.onStateChanged(RefreshState.Finished);
            postDelayed(() -> {
                mWork = IDLE;
                animateSpinner(0);
            }, 300);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mWork == LOADING) {
            mFooter.onStateChanged(RefreshState.Finished);
            mWork = IDLE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        mFooter.getView().setVisibility(enabled ? VISIBLE : GONE);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns loading more on, unless setEnableLoadMore was called before. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
            mFooter.getView().setVisibility(VISIBLE);
        }
        return this;
    }

    // ---- layout ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter.getView()) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View content = getContent();
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentHeight = content.getMeasuredHeight();
        }
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        for (View v : new View[]{mHeader.getView(), mFooter.getView()}) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int h = lp != null && lp.height > 0 ? lp.height : 0;
            v.measure(childWidth, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + padV;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && content != null) {
            width = content.getMeasuredWidth() + padH;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        if (content != null) {
            MarginLayoutParams mlp = content.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) content.getLayoutParams() : null;
            int cl = left + (mlp != null ? mlp.leftMargin : 0);
            int ct = top + (mlp != null ? mlp.topMargin : 0);
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View header = mHeader.getView();
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        View footer = mFooter.getView();
        int bottom = b - t - getPaddingBottom();
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    // ---- dragging ----

    private int headerHeight() {
        return Math.max(1, mHeader.getView().getMeasuredHeight());
    }

    private int footerHeight() {
        return Math.max(1, mFooter.getView().getMeasuredHeight());
    }

    /** Whether the view under (x, y) inside v can still scroll in the given direction. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScroll(child, direction, cx, cy);
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction, float x, float y) {
        View content = getContent();
        if (content == null) return false;
        return canScroll(content, direction, x - content.getLeft(), y - content.getTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mSpinner != 0 && mWork == IDLE) {
                    // catch a header/footer that is still springing back
                    startDrag(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldStartDrag(ev)) {
                    startDrag(ev.getY());
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx) || mWork != IDLE) return false;
        if (dy > 0) return mEnableRefresh && !contentCanScroll(-1, mDownX, mDownY);
        return mEnableLoadMore && !contentCanScroll(1, mDownX, mDownY);
    }

    private void startDrag(float y) {
        if (mAnimator != null) mAnimator.cancel();
        mDragging = true;
        mDragStartY = y;
        mDragStartSpinner = mSpinner;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // nothing below took the touch: follow it here and start dragging past the slop
            if (!isEnabled()) return false;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && shouldStartDrag(ev)) {
                startDrag(ev.getY());
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float moved = (ev.getY() - mDragStartY) * 0.5f + mDragStartSpinner;
                int spinner = (int) moved;
                if (spinner > 0 && !mEnableRefresh) spinner = 0;
                if (spinner < 0 && !mEnableLoadMore) spinner = 0;
                spinner = Math.max(-footerHeight() * 3, Math.min(headerHeight() * 3, spinner));
                setSpinner(spinner);
                if (spinner > 0) {
                    mHeader.onStateChanged(spinner >= headerHeight() ? RefreshState.ReleaseToAct : RefreshState.Pulling);
                } else if (spinner < 0) {
                    mFooter.onStateChanged(-spinner >= footerHeight() && !mNoMoreData
                            ? RefreshState.ReleaseToAct : RefreshState.Pulling);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mSpinner >= headerHeight() && mEnableRefresh) {
                    startRefresh();
                } else if (-mSpinner >= footerHeight() && mEnableLoadMore && !mNoMoreData) {
                    startLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mWork = REFRESHING;
        mHeader.onStateChanged(RefreshState.Working);
        animateSpinner(headerHeight());
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mWork = LOADING;
        mFooter.onStateChanged(RefreshState.Working);
        animateSpinner(-footerHeight());
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /** Loads more by itself once the content has been scrolled to its end. */
    private void checkAutoLoadMore() {
        // When load more is enabled, this stub always loads more once the content reaches its end.
        // The library has setEnableAutoLoadMore to turn this off, and it is on by default there.
        if (!mEnableLoadMore || mNoMoreData || mWork != IDLE || mDragging || mSpinner != 0) return;
        View content = getContent();
        if (content == null || !content.isShown()) return;
        View scrolled = findScrollable(content);
        if (scrolled != null && scrolled.canScrollVertically(-1) && !scrolled.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private static View findScrollable(View v) {
        if (v.canScrollVertically(-1) || v.canScrollVertically(1)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) mAnimator.cancel();
        if (mSpinner == target) {
            onSpinnerSettled();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> setSpinner((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) onSpinnerSettled();
            }
        });
        mAnimator.start();
    }

    private void onSpinnerSettled() {
        if (mSpinner == 0 && mWork == IDLE) {
            mHeader.onStateChanged(RefreshState.None);
            mFooter.onStateChanged(RefreshState.None);
        }
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        View content = getContent();
        if (content != null) content.setTranslationY(mSpinner);
        mHeader.getView().setTranslationY(Math.max(0, mSpinner));
        mFooter.getView().setTranslationY(Math.min(0, mSpinner));
    }
}
