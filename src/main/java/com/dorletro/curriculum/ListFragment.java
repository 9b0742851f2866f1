/*
 * Shows a pull-to-refresh, pageable list of scheduled courses whose data comes from ListPresenter.
 * The presenter reports back through the ListsView callbacks: courseResult fills the list,
 * courseType stores the filter options and cancelResult ends a cancellation. The search box and
 * the filter popup both pass their criteria to presenter.notifyData. Tapping a row opens the
 * course detail screen, or shows a cancel dialog for rows without valid ids. reloadData re-checks
 * the login flag, drops any filters held by the popup, refetches after a short delay and posts an
 * event for the calendar page.
 */
package com.dorletro.curriculum;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.adapter.CourseListAdapter;
import com.dorletro.curriculum.presenter.ListPresenter;
import com.dorletro.curriculum.view.ListsView;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.FilterPopupWind;
import com.dorletro.home.WelcomeActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ListFragment extends SyvaNoFragment<ListPresenter> implements ListsView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @BindView(R.id.toLoginLayout)
    ViewGroup loginTipsLayout;

    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;

    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;

    /**
     * Holds at most one open dialog. Any earlier dialog is cancelled before a new one is shown,
     * and cancelResult closes it.
     */
    private BookCourseDialog dialog;
    private CourseListAdapter courseListAdapter;
    private FilterPopupWind filterPopupWind;
    /**
     * This is the only list the adapter reads, and it is changed in place so the adapter sees
     * every change. The click handlers index into it by adapter position.
     */
    private List<ArrangeCourseInfoBean> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected ListPresenter initViews() {
        return new ListPresenter(this);
    }

    @Override
    protected void initData() {

        // The login flag comes from the "user" preferences. The login tip is hidden when the user
        // is logged in and shown otherwise.
        boolean hasLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(hasLogin ? View.GONE : View.VISIBLE);

        courseListAdapter = new CourseListAdapter(mActivity, mData,false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseListAdapter);
        // The results arrive asynchronously in courseResult, which clears the list when the type
        // is 1 and then appends.
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
        searchEt.setOnEditorActionListener((view, i, event) -> {
            // Only the keyboard's search action runs a query, and returning true consumes it. Any
            // other action returns false, so the default editor handling still applies.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(view);
                presenter.notifyData(searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editName = editable.toString().trim();
                // The clear button appears only when the trimmed text is non-empty. For example,
                // typing only spaces keeps it hidden.
                cancelBtn.setVisibility(TextUtils.isEmpty(editName) ? View.GONE : View.VISIBLE);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The bounds check covers a click on a position that no longer exists after the
                // list was replaced.
                if (mData != null && mData.size() > position) {
                    ArrangeCourseInfoBean infoBean = mData.get(position);
                    // A row whose arrangement id or course id is zero or negative opens the cancel
                    // dialog instead of the detail screen. For example, an arrangeCourseId of 0
                    // goes to cancelBook.
                    if (infoBean.getArrangeCourseId() <= 0 || infoBean.getCourseId() <= 0) {
                        // 取消排课
                        cancelBook(infoBean);
                        return;
                    }
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    // The id is sent as a String extra, built by string concatenation, not as a
                    // number.
                    intent.putExtra("ArrangeCourseId", "" + infoBean.getArrangeCourseId());
                    startActivityForResult(intent, 12);

                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        courseListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The toast is shown before the bounds check, so it appears even when the position
                // is out of range and nothing else happens.
                showToast("进入课堂");
                if (mData != null && mData.size() > position) {
                    ArrangeCourseInfoBean infoBean = mData.get(position);
                    presenter.enterClassroom(getmActivity(), infoBean);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so it is shared by every instance. It is reset before reloading so
        // one relogin triggers one reload.
        if (isReloginSuccess) {
            isReloginSuccess = false;
            reloadData();
        }
    }


    @OnClick({R.id.cancelBtn, R.id.filterBtn, R.id.toLoginBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                searchEt.setText("");
                // Clearing the search sends an empty key, which queries without any search text.
                presenter.notifyData("");
                KeyboardUtils.hideSoftInput(mActivity);
                break;
            case R.id.filterBtn:
                // The filter button does nothing until courseType has stored the filter options
                // fetched by getCourseType.
                if (filterData == null) {
                    return;
                }
                showFilterWind(filterData);
                break;
            case R.id.toLoginBtn:
                Intent intent = new Intent(mActivity, WelcomeActivity.class);
                intent.putExtra("isVisitorLogin", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 重新登录成功
     */
    public static boolean isReloginSuccess;

    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    /**
     * 取消排课
     */
    private void cancelBook(ArrangeCourseInfoBean infoBean) {
        // The begin time is parsed to milliseconds and reformatted as year-month-day, a short
        // weekday name and 24-hour time. Locale.ENGLISH keeps the weekday name in English whatever
        // the device language.
        String format = "yyyy-MM-dd EEE HH:mm";
        String time = TimeUtils.millis2String(TimeUtils.string2Millis(infoBean.getBeginTime()), new SimpleDateFormat(format, Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(mActivity)
                .title(stringRes(R.string.are_you_sure_cancel_class))
                .showLoading(true)
                .addContent(stringRes(R.string.type), infoBean.getClassTypeName())
                .addContent(stringRes(R.string.time), time)
                ;
        // Appending an empty string turns a null status name into the text "null" instead of
        // passing null.
        builder.addContent(stringRes(R.string.status), infoBean.getArrangeCourseStatusTypeName()+ "");

        builder.addCancel(stringRes(R.string.think_again)).addEnter(stringRes(R.string.ok));
        // Cancelling the previous dialog keeps only one on screen, and the field then always
        // refers to the visible one.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = builder.show();
        // Both buttons close the dialog. Only the confirm button, where isCancel is false, asks
        // the presenter to cancel the class, and the outcome arrives in cancelResult.
        dialog.setOnClickListener(isCancel -> {
            dialog.cancel();
            if (!isCancel) {
                presenter.cancelClass(infoBean);
            }
        });
    }

    /**
     * 展示筛选弹窗
     */
    private void showFilterWind(FilterTypeBean.DataBean ret) {

        // The popup is built once and then reused, which keeps its selections between openings.
        // reloadData and onDestroyView set it to null, so the next tap builds a new one.
        if (filterPopupWind != null) {
            filterPopupWind.show();
            return;
        }

        List<FilterTypeBean.DataBean.TypesBean> plineTypes = ret.getPlineTypes();

        // The keys given here are the keys the filter listener below reads from filterMap.
        filterPopupWind = new FilterPopupWind.Builder(mActivity)
                .setParentView(rootLayout)
                .addFilterItem("classTypes", getString(R.string.class_type), ret.getClassTypes(), false, true)
                .addFilterItem("classStatus", getString(R.string.class_status), ret.getArrangeCourseStatusTypes(), false, true)
                .addFilterItem("plineTypes", getString(R.string.pline_type),
                        (plineTypes == null || plineTypes.size() == 0) ? null : plineTypes, false, true)
                .addFilterItem("attendTypes", getString(R.string.attend_type), ret.getAttachmentTypes(), false, true)
                .showReset(false)
                .show();

        // Each filter run sends the current search text together with the four selected lists. A
        // key missing from the map gives null, and a value that is not a List throws
        // ClassCastException.
        filterPopupWind.setOnFilterListener(filterMap -> {
            String s = searchEt.getText().toString().trim();
            presenter.notifyData(s, (List<String>) filterMap.get("classTypes"), (List<String>) filterMap.get("classStatus"), (List<String>) filterMap.get("attendTypes"), (List<String>) filterMap.get("plineTypes"));
            // The field is rewritten with the trimmed text and the cursor is moved to its end. For
            // example, " yoga " becomes "yoga" with the cursor after the last letter.
            searchEt.setText(s);
            searchEt.setSelection(s.length());
        });
    }

    //筛选的数据
    private FilterTypeBean.DataBean filterData;

    /**
     * 保存筛选数据
     */
    @Override
    public void courseType(FilterTypeBean.DataBean ret) {
        // The stored options are what the filter button passes to showFilterWind.
        filterData = ret;
    }

    /**
     * 刷新
     */
    @Override
    public void reloadData() {
        super.reloadData();

        boolean hasLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(hasLogin ? View.GONE : View.VISIBLE);
        // A logged-out user sees the login tip only. No refetch is scheduled and no event is
        // posted.
        if (!hasLogin) {
            return;
        }
        // The refetch runs 800 ms later on the UI thread through the refresh layout's post queue.
        refreshLayout.postDelayed(() -> {
            // Search text and presenter parameters are cleared only when a popup exists, so the
            // filters chosen through it are dropped on reload.
            if (filterPopupWind != null) {
                searchEt.setText("");
                filterPopupWind.dismiss();
                filterPopupWind = null;
                presenter.clearParams();
            }

            // The filter options are requested again alongside the list refresh, so courseType
            // replaces filterData.
            presenter.getCourseType();
            presenter.refresh();
        }, 800);

        // This event is posted immediately, not after the delay. It names ScheduleCalendarFragment
        // and "getCalendarList".
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class,true,"getCalendarList"));
    }

    @Override
    public void onDestroyView() {
        // Dropping the popup makes the next view build a new one attached to its own rootLayout.
        filterPopupWind = null;
        super.onDestroyView();
    }

    /**
     * 获取课程
     */
    @Override
    public void courseResult(int type, boolean noMoreData, List<ArrangeCourseInfoBean> list) {
        // 1 表示刷新
        if (type == 1) {
            // Type 1 replaces the list, and any other type appends a page. For example, a refresh
            // returning 10 rows shows 10, and a following load-more returning 10 shows 20.
            mData.clear();
        }

        hideErrorTips();
        // Both finish calls run whichever request produced the result. setNoMoreData stops further
        // load-more once the presenter reports the end. The list must not be null, because addAll
        // would throw.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(noMoreData);
        mData.addAll(list);
        courseListAdapter.notifyDataSetChanged();
    }

    /**
     * 取消排课
     */
    @Override
    public void cancelResult(boolean ret) {
        // The dialog is closed whatever the result. Only a success shows the toast and reloads
        // both the list and the calendar.
        if (dialog != null) {
            dialog.cancel();
        }
        if (ret) {
            showToast(R.string.success_cancel);
            reloadData();
        }
    }
}
