/*
 * Shows a paged, pull-to-refresh list of public classes for one pline type and lets the user open
 * or book a class. The presenter fetches pages and calls back into loadPublicClassData, which
 * either replaces or extends classBeans, the list the adapter reads. The first load waits until
 * the fragment is visible, and can be started from setUserVisibleHint, initData or fragmentResume;
 * hasInitData keeps it from repeating. Booking goes through a confirmation dialog, then
 * presenter.bookCourse. On success this list reloads and other screens are told through EventBus
 * to reload as well.
 */
package com.dorletro.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.home.adapter.MorePublicClassAdapter;
import com.dorletro.home.presenter.PublicClassListPresenter;
import com.dorletro.home.view.PublicClassView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PublicListFragment extends SyvaNoFragment<PublicClassListPresenter> implements PublicClassView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MorePublicClassAdapter publicClassAdapter;
    /**
     * Read from the "PlineType" argument in initData, defaulting to 1, and handed to the presenter
     * through getPlineType.
     */
    private int plineType = 1;
    /**
     * Shared by the adapter and the click handlers; it is changed in place rather than replaced,
     * so the adapter keeps seeing the same list object.
     */
    private List<PublicClassListBean.DataBean.ListBean> classBeans = new ArrayList<>();
    /**
     * Holds the open confirmation dialog so that a new booking, or a booking result, can cancel it
     * first.
     */
    private BookCourseDialog bookDialog;

    @Override
    protected PublicClassListPresenter initViews() {
        // The presenter is built with this fragment as its view, so its results arrive in the
        // callbacks below.
        return new PublicClassListPresenter(this);
    }

    @Override
    protected void initData() {
        boolean isVisibleToUser = getUserVisibleHint();
        // getArguments must not be null here; a fragment created without arguments fails with a
        // NullPointerException.
        plineType = getArguments().getInt("PlineType", 1);
        // Loads now only if the fragment is already visible; otherwise setUserVisibleHint or
        // fragmentResume starts the load later.
        initLoadData(isVisibleToUser);
        publicClassAdapter = new MorePublicClassAdapter(mActivity, classBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(publicClassAdapter);
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up loading asks the presenter for the next page; the page comes back
                // through loadPublicClassData.
                presenter.loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });
        publicClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // Ignores a click on a position that no longer exists after the list was cleared
                // or refreshed.
                if (classBeans == null || classBeans.size() <= position) {
                    return;
                }
                PublicClassListBean.DataBean.ListBean bean = classBeans.get(position);
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                // The id is sent as a String built by concatenation, and the detail screen is told
                // it was opened from this list.
                intent.putExtra("ArrangeCourseId", "" + bean.getArrangeCourseId());
                intent.putExtra("isFromPublicList", true);
                startActivityForResult(intent, 12);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        publicClassAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Booking needs a logged-in user; the flag is read from the "user" preferences,
                // and a missing flag counts as logged out.
                if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog();
                    return;
                }
                if (classBeans == null || classBeans.size() <= position) {
                    return;
                }
                PublicClassListBean.DataBean.ListBean bean = classBeans.get(position);
                book(bean);
            }
        });
    }

    private void book(PublicClassListBean.DataBean.ListBean bean) {
        // Formats the begin time as year-month-day, English weekday abbreviation and 24-hour time,
        // whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String dateStr = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getBeginTime()), format);
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(mActivity)
                .title(stringRes(R.string.confirm_book_the_course)).showLoading(true)
                .addContent(stringRes(R.string.type), "" + bean.getClassTypeName())
                .addContent(stringRes(R.string.time), dateStr);
        // The lesson row is added only when the course has an English name.
        if (!TextUtils.isEmpty(bean.getCourseEName())) {
            builder.addContent(stringRes(R.string.lesson), bean.getCourseEName());
        }
        builder.addContent(stringRes(R.string.teacher), "" + bean.getTeacherEName());
        builder.addCancel(stringRes(R.string.think_again)).addEnter(stringRes(R.string.ok));
        // Cancels any earlier dialog so only one confirmation is on screen at a time.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        bookDialog = builder.show();
        // Either button closes the dialog; only the confirm button sends the booking request.
        bookDialog.setOnClickListener(isCancel -> {
            bookDialog.cancel();
            if (isCancel) return;
            presenter.bookCourse("" + bean.getArrangeCourseId());
        });
    }

    @Override
    public void bookSuccess() {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        showToast("订课成功");
        // Waits 800 ms, then reloads this list and posts ReLoadDataEvent for ListFragment and
        // ScheduleCalendarFragment so those screens refresh their own data.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
                EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
            }
        }, 800);
    }

    @Override
    public void bookFailure() {
        // On failure only the dialog is closed; the list is left as it is.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
    }

    @Override
    protected void fragmentResume(boolean isVisibleToUser) {
        super.fragmentResume(isVisibleToUser);
        // Only a visible resume with no data loaded yet triggers a load; later resumes keep the
        // rows already shown.
        if (isVisibleToUser && !presenter.hasInitData()) {
            presenter.loadData();
        }
    }

    private void initLoadData(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // presenter can still be null when setUserVisibleHint runs before the views are set
            // up, so the load is skipped then.
            if (presenter != null && !presenter.hasInitData()) {
                presenter.loadData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initLoadData(isVisibleToUser);
    }

    @Override
    public int getPlineType() {
        return plineType;
    }

    @Override
    public void loadPublicClassData(int pageNum, boolean isNoMoreData, List<PublicClassListBean.DataBean.ListBean> list) {
        // Page 1 replaces the list, as after a refresh; any later page is appended and ends the
        // load-more animation. For example, page 1 with 10 items then page 2 with 10 items gives
        // 20 rows.
        if (pageNum == 1) {
            classBeans.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // While set, pulling up asks for no more pages; a later result with false turns loading
        // back on.
        refreshLayout.setNoMoreData(isNoMoreData);
        classBeans.addAll(list);
        publicClassAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        // After logging in again the list is fetched afresh.
        reloadData();
    }

    @Override
    public void reloadData() {
        // The base reload runs first, then the presenter fetches the list again.
        super.reloadData();
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_list;
    }
}
