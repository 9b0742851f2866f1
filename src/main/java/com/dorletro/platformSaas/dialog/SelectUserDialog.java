/*
 * Full-screen dialog that lists classmates in a vertical, divided RecyclerView and hands item taps
 * to a caller-supplied listener. setDatas and setItemClickListener can run before or after the
 * views exist: they store their value and forward it only once the adapter is built, and
 * findbyIdFinished replays what was stored. Before the list is shown, an "all" entry is placed at
 * index 0. Tapping the back view closes the dialog.
 */
package com.dorletro.platformSaas.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.SelectUserAdapter;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.RecycleViewDivider;
import com.syvaNo.dialog.BaseDialogFragment;

import java.util.List;

public class SelectUserDialog extends BaseDialogFragment implements View.OnClickListener {
    private UnicodeTextView tv_back;
    private RecyclerView rv_user;
    private SelectUserAdapter mSelectUserAdapter;
    private OnItemClickListener mOnItemClickListener;
    private List<ClassmateModel> mDatas;

    public SelectUserDialog() {}

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_user_saas;
    }

    @Override
    public void findbyIdFinished() {
        super.findbyIdFinished();
        tv_back = (UnicodeTextView) mView.findViewById(R.id.tv_back);
        rv_user = (RecyclerView) mView.findViewById(R.id.rv_user);

        tv_back.setOnClickListener(this);
        rv_user.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_user.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_divider)));

        // The adapter starts with no data; the stored list, if any, is applied just below.
        mSelectUserAdapter = new SelectUserAdapter(getContext(), null);

        rv_user.setAdapter(mSelectUserAdapter);

        if (mDatas != null) {
            // Prepend the "all" entry unless it is already there
            if (mDatas.size() == 0 || (mDatas.size() > 0 && !mDatas.get(0).userId.equals("all"))) {
                ClassmateModel model = new ClassmateModel.ClassmateModelBuilder()
                        .userId("all")
                        .userName("All")
                        .build();
                // The insert goes into the list object the caller passed in. For example, [A, B]
                // becomes [all, A, B], and a later rebuild finds "all" at index 0 and leaves it
                // alone.
                mDatas.add(0, model);
            }
            mSelectUserAdapter.setData(mDatas);
        }

        if (mOnItemClickListener != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only tv_back is registered with this listener, so every click closes the dialog.
        VdsAgent.onClick(this, v);
        dismiss();
    }

    /**
     * If the adapter already exists, the list is pushed to it at once, without the "all" entry
     * that findbyIdFinished prepends. Null keeps the current list.
     */
    public void setDatas(List<ClassmateModel> mDatas) {
        if (mDatas == null) {
            return;
        }
        this.mDatas = mDatas;
        if (mDatas != null && mSelectUserAdapter != null) {
            mSelectUserAdapter.setData(mDatas);
        }
    }

    /**
     * Uses the same store-then-forward pattern as setDatas.
     */
    public void setItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        if (mOnItemClickListener != null && mSelectUserAdapter != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public boolean getIsFullScreen() {
        return true;
    }
}
