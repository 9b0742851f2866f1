/*
 * Shows the room's participant list in a RecyclerView and keeps it in step with callbacks from the
 * room SDK. initViews builds a paged list on tablets, with a page label and up/down buttons, or a
 * plain scrolling list on phones. initEvents then registers the roomClassmate callback with
 * CallbackManager and attaches the adapter. The callbacks that change users or their states apply
 * the change to the adapter on the main thread. Full reloads, student joins and student leaves
 * also rewrite the student count label of a hosting ClassroomTableActivity. On tablets, page
 * changes come back through onPageNum, and button clicks drive paging through onClick.
 */
package com.dorletro.platformSaas.fragment;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.adapter.ClassmateAdapter;
import com.dorletro.platformSaas.utils.ClassmateListSortUtils;
import com.dorletro.platformSaas.widget.CalculationHeightRecyclerView;
import com.dorletro.platformSaas.widget.NoScrollLinearLayoutManager;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.Interface.IRoomClassmate;
import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassmateFragment extends BaseFragment implements CalculationHeightRecyclerView.OnPageNumberListener, View.OnClickListener {
    private RecyclerView rv_classmate;
    private TextView tv_page;
    private UnicodeTextView tv_page_up, tv_page_down;
    private LinearLayout ll_classmate_container;
    private ClassmateAdapter mClassmateAdapter;

    @Override
    protected int getLayoutId() {
        // The same tablet check reappears in initViews, onInitAllUser and setListVisibility, so
        // the layout chosen here and the code touching the tablet-only views agree.
        return ScreenUtils.isTabletDevice(getContext()) ? R.layout.fragment_classmate_tab_saas : R.layout.fragment_classmate_saas;
    }

    @Override
    protected BasePresenter initViews() {
        ll_classmate_container = root.findViewById(R.id.ll_classmate_container);
        rv_classmate = (RecyclerView) root.findViewById(R.id.rv_classmate);
        // A zero change duration makes per-item updates such as mic or hand-up toggles redraw at
        // once, without the default change animation.
        rv_classmate.getItemAnimator().setChangeDuration(0);
        if (ScreenUtils.isTabletDevice(getContext())) {
            tv_page_up = (UnicodeTextView) root.findViewById(R.id.tv_page_up);
            tv_page_down = (UnicodeTextView) root.findViewById(R.id.tv_page_down);
            tv_page = (TextView) root.findViewById(R.id.tv_page);
            ((CalculationHeightRecyclerView) rv_classmate).setOnPageNumberListener(this);
            tv_page_up.setOnClickListener(this);
            tv_page_down.setOnClickListener(this);
            // On tablets the list is moved page by page through onPageUp and onPageDown in
            // onClick.
            rv_classmate.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        } else {
            rv_classmate.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // No presenter is used by this fragment.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // The callbacks below dereference mClassmateAdapter, which is created on the next line.
        CallbackManager.getInstance().setCallback(roomClassmate);
        // The adapter starts without data until onInitAllUser supplies the first full list.
        mClassmateAdapter = new ClassmateAdapter(getContext(), null);
        rv_classmate.setAdapter(mClassmateAdapter);
    }


    private IRoomClassmate roomClassmate = new IRoomClassmate() {
        @Override
        public void onInitAllUser(List<ClassmateModel> listT, List<ClassmateModel> listS, List<ClassmateModel> listSL) {
            // Order in the combined list is teachers as given, then the sorted listS, then the
            // sorted listSL.
            final List<ClassmateModel> datas = new ArrayList<>();
            if (listT != null) {
                datas.addAll(listT);
            }//先添加老师列表
            datas.addAll(ClassmateListSortUtils.sortOneIdentity(listS));
            datas.addAll(ClassmateListSortUtils.sortOneIdentity(listSL));
            if (ScreenUtils.isTabletDevice(getContext()) && datas.size() > Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT) {//补空位
                // Pads the last page with empty slots, for example with a page size of 8 and 19
                // entries, 19 % 8 = 3, so 5 nulls are added and the list fills three pages of 24.
                // Lists of one page or fewer get no padding.
                int complementNum = Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT - (datas.size() % Config.TAB_CLASSMATE_PAGE_MAX_ITEM_COUNT);
                for (int i = 0; i < complementNum; i++) {
                    datas.add(null);//添加空位
                }
            }
            // When already on the main thread the data is applied at once; otherwise it is posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {//主线程
                initAdapterData(datas);
            } else {//子线程
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdapterData(datas);
                    }
                });
            }
        }

        // Replaces the adapter data, then writes the student label as the student string followed
        // by "(a/b)" from getStudentCount. This happens only when the host is a
        // ClassroomTableActivity with the label present and the count array holds exactly two
        // values.
        private void initAdapterData(List<ClassmateModel> datas) {
            mClassmateAdapter.setData(datas);
            if (getContext() instanceof ClassroomTableActivity) {
                ClassroomTableActivity classroomTableActivity = (ClassroomTableActivity) getContext();
                if (classroomTableActivity.tv_people_num != null) {
                    int[] num = mClassmateAdapter.getStudentCount();
                    if (num != null && num.length == 2)
                        classroomTableActivity.tv_people_num.setText(getResources().getString(R.string.student) + "(" + num[0] + "/" + num[1] + ")");
                }
            }
        }

        @Override
        public void onAddUser(ClassmateModel user) {
            // Null users and INVISIBLE identities are dropped, so they never reach the list or the
            // count.
            if (user == null || IdentityEnum.INVISIBLE == user.identity) {
                return;
            }
            // Unlike onInitAllUser, this always posts, even when called on the main thread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onAddUser(user);
                    // Only students change the count label.
                    if (IdentityEnum.STUDENT == user.identity && getContext() instanceof ClassroomTableActivity) {
                        ClassroomTableActivity classroomTableActivity = (ClassroomTableActivity) getContext();
                        if (classroomTableActivity.tv_people_num != null) {
                            int[] num = mClassmateAdapter.getStudentCount();
                            if (num != null && num.length == 2)
                                classroomTableActivity.tv_people_num.setText(getResources().getString(R.string.student) + "(" + num[0] + "/" + num[1] + ")");
                        }
                    }
                }
            });
        }

        @Override
        public void onRemoveUser(String serial) {
            // The model is looked up before removal because its identity is passed to the adapter
            // and decides whether the count label is refreshed. An absent manager or an unknown
            // serial ends the call silently.
            if (CallbackManager.getInstance().roomSDKManage == null) {
                return;
            }
            ClassmateModel classmateModel = CallbackManager.getInstance().roomSDKManage.getClassmateModel(serial);
            if (classmateModel == null) {
                return;
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onRemoveUser(serial, classmateModel.identity);
                    if (IdentityEnum.STUDENT == classmateModel.identity && getContext() instanceof ClassroomTableActivity) {
                        ClassroomTableActivity classroomTableActivity = (ClassroomTableActivity) getContext();
                        if (classroomTableActivity.tv_people_num != null) {
                            int[] num = mClassmateAdapter.getStudentCount();
                            if (num != null && num.length == 2)
                                classroomTableActivity.tv_people_num.setText(getResources().getString(R.string.student) + "(" + num[0] + "/" + num[1] + ")");
                        }
                    }
                }
            });

        }

        @Override
        public void onHandup(String serial, boolean handup_status) {
            // This and the following state callbacks forward the serial and flag to the matching
            // adapter method on the main thread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onHandup(serial, handup_status);
                }
            });

        }

        @Override
        public void onMic(String serial, boolean mic_status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onMic(serial, mic_status);
                }
            });
        }

        @Override
        public void onDraw(String serial, boolean draw_status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onDraw(serial, draw_status);
                }
            });
        }

        @Override
        public void onCamera(String serial, boolean camera_status) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onCamera(serial, camera_status);
                }
            });
        }

        @Override
        public void onUp(String serial, boolean isLocalUp) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onUp(serial, isLocalUp);
                }
            });
        }

        @Override
        public void onDiscuss(String serial, boolean discuss) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mClassmateAdapter.onDiscuss(serial, discuss);
                }
            });
        }

        @Override
        public List<ClassmateModel> getAllUserList() {
            // Reads the adapter's data on the calling thread, without switching to the main
            // thread.
            return mClassmateAdapter.getAllData();
        }

        @Override
        public void setListVisibility(int visible) {
            // Only tablets react, and the visibility applies to the container's parent rather than
            // the container. VdsAgent is told of the change for GrowingIO tracking.
            if (ScreenUtils.isTabletDevice(getContext())) {//分页显示
                ViewParent parentView = ll_classmate_container.getParent();
                if (parentView != null) {
                    ViewGroup parent = (ViewGroup) parentView;
                    parent.setVisibility(visible);
                    VdsAgent.onSetViewVisibility(parent, visible);
                }
            }
        }

        @Override
        public void refresh() {

        }
    };

    @Override
    public void onPageNum(int pageNum, int total) {
        LoggerUtils.i(TAG + ".onPageNum -- num = " + pageNum + " , total = " + total);
        tv_page.setText(pageNum + "/" + total);
        tv_page_down.setEnabled(pageNum < total);
        tv_page_up.setEnabled(pageNum > 1);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to GrowingIO before any guard can return.
        VdsAgent.onClick(this, view);
        if (rv_classmate == null || !(rv_classmate instanceof CalculationHeightRecyclerView) || CallbackManager.getInstance().roomGeneralUI == null || CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {//视图为空或锁屏时不响应分页事件
            return;
        }
        CalculationHeightRecyclerView recyclerView = (CalculationHeightRecyclerView) rv_classmate;
        // Both paging buttons share this listener, so the view id selects the direction.
        int id = view.getId();
        if (id == R.id.tv_page_up) {
            LoggerUtils.i(TAG + ".tv_page_up.click");
            recyclerView.onPageUp();
        } else if (id == R.id.tv_page_down) {
            LoggerUtils.i(TAG + ".tv_page_down.click");
            recyclerView.onPageDown();
        }
    }
}
