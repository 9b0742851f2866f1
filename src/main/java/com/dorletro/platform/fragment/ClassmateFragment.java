/*
 * Shows the classroom's participant list in a vertical RecyclerView and keeps it in step with
 * events that CallbackManager delivers to this fragment. init binds the views, registers the
 * fragment as a callback and reads the auto-sort setting from the enter-class data. onInitAllUser
 * then builds the adapter with that flag, so the setting must be known before the adapter exists.
 * Later events (refresh, add, remove, hand-up, microphone, drawing) are forwarded to the adapter,
 * most of them through ThreadUtils.runOnMainThread, and onAddUser creates an empty adapter if none
 * exists yet. getAllUserList and onGetHasTeacher read the adapter's data back for callers.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.dorletro.platform.adapter.ClassroomClassmateAdapter;
import com.dorletro.platform.callback.IClassroomClassmateCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.adapter.base.recyclerview.RecycleViewDivider;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClassmateFragment extends BaseFragment implements IClassroomClassmateCallback {

    RecyclerView recyclerView;
    LinearLayout ll_parent;

    private ClassroomClassmateAdapter mClassroomClassmateAdapter;
    /**
     * Defaults to off and is read only when an adapter is constructed, so changing it later does
     * not affect an adapter that already exists.
     */
    private boolean mAutoSortEnable = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classmate;
    }

    @Override
    public void init() {
        ll_parent = mView.findViewById(R.id.ll_parent);
        recyclerView = mView.findViewById(R.id.recyclerView);
        // Setting the change duration to 0 lets a row whose flags change (hand, microphone,
        // drawing) redraw at once instead of running a timed change animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        itemAnimator.setChangeDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Draws a divider in color_divider between the rows of the vertical list.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_divider)));

        // Registering here is what routes classroom list events into this fragment; it happens
        // after the views are bound so handlers find recyclerView set.
        CallbackManager.getInstance().setCallback(this);

        // Reads IsRefreshUserList before any adapter is built, so onInitAllUser can pass the right
        // sort flag; if the SDK callback, the enter data or its ClassSetting is null, sorting
        // stays off.
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            ClassroomEnterModel data = CallbackManager.getInstance().SDKManagerCallback.onGetEnterClassData();
            if (data != null && data.ClassSetting != null) {
                onSetAutoSortEnable(data.ClassSetting.IsRefreshUserList);
            }
        }
    }

    @Override
    public void onSetAutoSortEnable(boolean autoSortEnable) {
        this.mAutoSortEnable = autoSortEnable;
    }

    @Override
    public void onInitAllUser(final List<ClassmateModel> datas, boolean success) {
        // A failed or null initial load leaves the adapter null; every handler then becomes a
        // no-op except onAddUser, which creates one.
        if (success && datas != null) {
            mClassroomClassmateAdapter = new ClassroomClassmateAdapter(getContext(), datas, mAutoSortEnable);
            // recyclerView is null if init has not run yet, in which case the adapter is kept but
            // not attached.
            if (recyclerView != null) {
                recyclerView.setAdapter(mClassroomClassmateAdapter);
            }
        }
    }

    @Override
    public void onRefreshAllUser(final List<ClassmateModel> datas) {
        if (mClassroomClassmateAdapter != null && datas != null) {
            // When the fragment is detached, getActivity returns null and the refresh is dropped.
            if (getActivity() != null) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mClassroomClassmateAdapter.setData(datas);
                    }
                });

            }
        }
    }

    @Override
    public void onAddUser(final ClassmateModel classmateModel) {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Covers the case where the first event is an addition rather than a full
                    // initial list: the adapter starts with a null list and the user is added to
                    // it.
                    if (mClassroomClassmateAdapter == null) {
                        mClassroomClassmateAdapter = new ClassroomClassmateAdapter(ClassmateFragment.this.getContext(), null, mAutoSortEnable);
                        recyclerView.setAdapter(mClassroomClassmateAdapter);
                    }
                    if (mClassroomClassmateAdapter != null) {
                        mClassroomClassmateAdapter.onAddUser(classmateModel);
                        // After the insertion the whole window is asked to lay out again; the cast
                        // assumes the fragment's context is an Activity.
                        if (getContext() != null) {
                            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRemoveUser(final ClassmateModel model) {

    }

    @Override
    public void onRemoveUser(final String userId) {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mClassroomClassmateAdapter != null) {
                        mClassroomClassmateAdapter.onRemoveUser(userId);
                    }
                }
            });
        }
    }

    @Override
    public void onHandup(final ClassmateModel classmateModel, final boolean isHand) {
        // Only a raised hand is forwarded for this overload; a lowered hand (isHand false) is
        // ignored, while the userId overload below forwards both states.
        if (isHand && mClassroomClassmateAdapter != null && getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mClassroomClassmateAdapter != null) {
                        mClassroomClassmateAdapter.onHandup(classmateModel);
                    }
                }
            });
        }
    }

    @Override
    public void onHandup(final String userId, final boolean isHand) {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mClassroomClassmateAdapter != null) {
                        mClassroomClassmateAdapter.onHandUp(userId, isHand);
                    }
                }
            });
        }
    }

    @Override
    public void onUpMai(final String userId, final boolean isMic) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onMicrophone(userId, isMic);
                }
            }
        });
    }

    @Override
    public void onUpMai(final ClassmateModel classmateModel, final boolean isMic) {

    }

    @Override
    public void onDraw(final String userId, final boolean isDraw) {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mClassroomClassmateAdapter != null) {
                        mClassroomClassmateAdapter.onDraw(userId, isDraw);
                    }
                }
            });
        }
    }

    @Override
    public List<ClassmateModel> getAllUserList() {
        // Returns a new empty list rather than null when no adapter exists, so callers can iterate
        // without a null check.
        if (mClassroomClassmateAdapter != null) {
            return mClassroomClassmateAdapter.getAllData();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean onGetHasTeacher() {
        if (mClassroomClassmateAdapter != null) {
            // Scans the list and returns true at the first TEACHER entry, skipping null entries;
            // with no adapter or no data the answer is false.
            List<ClassmateModel> allData = mClassroomClassmateAdapter.getAllData();
            if (allData != null) {
                for (ClassmateModel classmateModel : allData) {
                    if (classmateModel != null && classmateModel.identity == IdentityEnum.TEACHER) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel) {
        // Unlike the other updates, this one runs on the caller's thread instead of being posted
        // through ThreadUtils.
        LogUtils.d("onSetAvaterAndGender mClassroomClassmateAdapter = " + mClassroomClassmateAdapter);
        if (mClassroomClassmateAdapter != null) {
            mClassroomClassmateAdapter.onSetAvaterAndGender(userId, userAvaterAndGenderModel);
        }
    }

    /**
     * ll_parent is bound in init, so calling this earlier would fail; the change is also reported
     * to GrowingIO's VdsAgent.
     */
    public void setViewVisibility(int visibility){
        ll_parent.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) ll_parent, visibility);
    }
}
