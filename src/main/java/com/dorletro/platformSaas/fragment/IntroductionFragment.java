/*
 * Course-introduction page: it reads the CourseDetailModel that the host PlatformBaseActivity
 * already holds and splits it across five child fragments inside a scroll view. When the host has
 * no model, the empty text shows instead, and GetCourseDetailApi is called with the host's
 * arrangeCourseId and header. Its onSuccess then fills the same children and shows the scroll
 * view. Hosts that are not PlatformBaseActivity get no content set here.
 */
package com.dorletro.platformSaas.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.base.PlatformBaseActivity;
import com.dorletro.platformSaas.fragment.introduction.PCourseIntroductionFragment;
import com.dorletro.platformSaas.fragment.introduction.PCoursewareListFramgent;
import com.dorletro.platformSaas.fragment.introduction.PGrammarFragment;
import com.dorletro.platformSaas.fragment.introduction.PTeacherInfoFragment;
import com.dorletro.platformSaas.fragment.introduction.PWordFragment;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.request.GetCourseDetailApi;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class IntroductionFragment extends BaseFragment {
    private ScrollView scrollView;
    private PTeacherInfoFragment mPTeacherInfoFragment;
    private PCourseIntroductionFragment mPCourseIntroductionFragment;
    private PCoursewareListFramgent mPCoursewareListFramgent;
    private PGrammarFragment mPGrammarFragment;
    private PWordFragment mPWordFragment;
    private TextView tv_no_data;
    /**
     * Created lazily by initGetCourseDetailApi and reused for any later request.
     */
    private GetCourseDetailApi mGetCourseDetailApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction_saas;
    }

    @Override
    protected BasePresenter initViews() {
        scrollView = root.findViewById(R.id.scrollView);
        tv_no_data = root.findViewById(R.id.tv_no_data);
        return null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getContext() instanceof PlatformBaseActivity) {
            CourseDetailModel courseDetailModel =((PlatformBaseActivity) getContext()).courseDetailModel;
            if (courseDetailModel != null) {
                setFragment(courseDetailModel);
                scrollView.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
                String arrangeCourseId = ((PlatformBaseActivity) getContext()).arrangeCourseId;
                Map<String, String> header = ((PlatformBaseActivity) getContext()).header;
                // Without an arrangeCourseId no request is sent, so the page stays on the empty
                // text.
                if(!TextUtils.isEmpty(arrangeCourseId)) {
                    initGetCourseDetailApi();
                    mGetCourseDetailApi.execute(arrangeCourseId,header);
                }
            }
        }
    }

    /**
     * Each child gets its own transaction, committed even after the state was saved. The teacher
     * and introduction slots use add, so each call puts another fragment there; the other three
     * slots use replace.
     */
    private void setFragment(CourseDetailModel courseDetailModel){
        mPTeacherInfoFragment = new PTeacherInfoFragment(courseDetailModel);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_teacher,mPTeacherInfoFragment)
                .commitAllowingStateLoss();
        mPCourseIntroductionFragment  = new PCourseIntroductionFragment(courseDetailModel);
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_introduction,mPCourseIntroductionFragment)
                .commitAllowingStateLoss();
        mPCoursewareListFramgent = new PCoursewareListFramgent(courseDetailModel);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_courseware,mPCoursewareListFramgent)
                .commitAllowingStateLoss();
        mPGrammarFragment = new PGrammarFragment(courseDetailModel);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_grammar,mPGrammarFragment)
                .commitAllowingStateLoss();
        mPWordFragment = new PWordFragment(courseDetailModel);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_wordList,mPWordFragment)
                .commitAllowingStateLoss();
    }

    private void initGetCourseDetailApi(){
        if(mGetCourseDetailApi == null){
            // The anonymous subclass overrides only onSuccess. The page shows once the model
            // arrives; otherwise the empty text stays.
            mGetCourseDetailApi = new GetCourseDetailApi() {
                @Override
                public void onSuccess(CourseDetailModel courseDetailModel) {
                    setFragment(courseDetailModel);
                    scrollView.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                }
            };
        }
    }
}
