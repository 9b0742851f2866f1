/*
 * Lists a course's new words and, on a tap, looks the word up and shows it in a dialog. A tap
 * shows the room's loading indicator and sends the word to PostWordTranslateApi. Its success
 * passes the result to GetWordBookExist, whose success opens WordDialog, and whichever step ends
 * the chain dismisses the indicator. Both request objects and the dialog are created once and
 * reused across taps, and every call carries the token chosen in initData.
 */
package com.dorletro.platformSaas.fragment.introduction;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.PWordListAdapter;
import com.dorletro.platformSaas.dialog.WordDialog;
import com.dorletro.platformsdk.config.Config;
import com.dorletro.platformsdk.enums.APITypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.model.WordModel;
import com.dorletro.platformsdk.request.GetWordBookExist;
import com.dorletro.platformsdk.request.PostWordTranslateApi;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;

/**
 * 生词列表
 */
@SuppressLint("ValidFragment")
public class PWordFragment extends BaseFragment implements OnItemClickListener<String> {
    private CourseDetailModel mCourseDetailModel;
    private RecyclerViewForScrollView recyclerView;
    private PWordListAdapter mAdpater;
    private PostWordTranslateApi mWordTranslateApi;
    private WordDialog mWordDialog;
    private GetWordBookExist mGetWordBookExist;
    /**
     * Chosen by Config.P_API_TYPE in initData; for any other API type it stays null.
     */
    String token;

    public PWordFragment() {
    }

    public PWordFragment(CourseDetailModel mCourseDetailModel) {
        this.mCourseDetailModel = mCourseDetailModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_saas;
    }

    @Override
    protected BasePresenter initViews() {
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return null;
    }

    @Override
    protected void initData() {
        // Runs before the adapter is set, so the token is assigned before any click can send a
        // request.
        if (Config.P_API_TYPE == APITypeEnum.ONLINE) {
            token = "YOUR_ONLINE_TOKEN";
        } else if (Config.P_API_TYPE == APITypeEnum.GROUP) {
            token = "YOUR_GROUP_TOKEN";
        }
        // A null model or word list leaves the list empty, so onItemClick is never reached.
        if (mCourseDetailModel != null && mCourseDetailModel.words != null) {
            mAdpater = new PWordListAdapter(getContext(), mCourseDetailModel.words);
            mAdpater.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdpater);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, String s, int position) {
        // roomGeneralUI may be absent, so each show or dismiss of the loading indicator is
        // guarded.
        if (CallbackManager.getInstance().roomGeneralUI != null) {
            CallbackManager.getInstance().roomGeneralUI.onShowLoad();
        }
        initWordTranslateApi();
        mWordTranslateApi.execute(token,s);
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, String s, int position) {
        return false;
    }


    /**
     * Built only on the first tap; later taps reuse the same instance and its callbacks.
     */
    private void initWordTranslateApi() {
        if (mWordTranslateApi == null) {
            mWordTranslateApi = new PostWordTranslateApi() {
                @Override
                public void onSuccess(WordModel model) {
                    initGetWordBookExist();
                    // The translated WordModel goes on to a second request, and the loading
                    // indicator stays up until that request ends.
                    mGetWordBookExist.execute(token,model);
                }

                @Override
                public void onFailed(int code, String error) {
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                    }
                }
            };
        }
    }

    private void initGetWordBookExist() {
        if (mGetWordBookExist == null) {
            mGetWordBookExist = new GetWordBookExist() {
                @Override
                public void onSuccess(WordModel model) {
                    if (mWordDialog == null) {
                        mWordDialog = new WordDialog();
                    }
                    // The context is cast to FragmentActivity to reach its support fragment
                    // manager. getContext returns null once the fragment is detached; then no
                    // dialog is shown, but the indicator is still dismissed.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (activity != null) {
                        // The one WordDialog is refilled with each new word before it is shown
                        // again.
                        mWordDialog.setWordModel(token,model);
                        mWordDialog.show(activity.getSupportFragmentManager());
                    }
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    // A failure in either request only dismisses the indicator; no message is
                    // shown.
                    if (CallbackManager.getInstance().roomGeneralUI != null) {
                        CallbackManager.getInstance().roomGeneralUI.onDismissLoad();
                    }
                }
            };
        }
    }


}
