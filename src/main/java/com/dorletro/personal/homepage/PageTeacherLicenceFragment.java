/*
 * Shows the licence list on a teacher's home page. When the fragment starts it shows a loading
 * animation and then waits for an OnLicenceEvent, which EventBus delivers on the main thread. A
 * null or empty list shows an empty-state tip. Otherwise the recycler is made visible and filled
 * through a LicenseAdapter, which is built from that list and the user info given to the
 * constructor. No presenter is used.
 */
package com.dorletro.personal.homepage;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.bean.IntroductionBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.adapter.LicenseAdapter;
import com.dorletro.personal.homepage.event.OnLicenceEvent;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class PageTeacherLicenceFragment extends SyvaNoFragment {
    @BindView(R.id.rv_license)
    RecyclerView mLicenseRecycler;
    private LicenseAdapter mLicenseAdapter;
    private HomeUserInfoBean mHomeUserInfoBean;


    /**
     * The user info is only stored here and is handed to LicenseAdapter each time a list arrives.
     */
    public PageTeacherLicenceFragment(HomeUserInfoBean homeUserInfoBean) {
        mHomeUserInfoBean = homeUserInfoBean;
    }

    @Override
    protected BasePresenter initViews() {
        // No presenter: the licence data comes only from OnLicenceEvent.
        return null;
    }

    @Override
    protected void initData() {
        // The animation stays until onLicenceChange hides it, which happens for empty and
        // non-empty lists alike.
        showLoadingGif();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_teacher_licence;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenceChange(OnLicenceEvent event) {
        // Logs the list size as a string, using 0 for a null list.
        LogUtils.i("onLicenseChange", (event.getLicenseList() == null ? 0 : event.getLicenseList().size()) + "");
        hideLoadingGif();
        List<IntroductionBean.TeachingQualificationsBean> licenseList = event.getLicenseList();
        // A null list and an empty list both take the empty-tip branch, and the recycler's
        // visibility is left unchanged there.
        if (licenseList == null || licenseList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_license);
        } else {
            mLicenseRecycler.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLicenseRecycler, View.VISIBLE);
            // Each event builds a new adapter and layout manager, so a later event replaces
            // whatever list was shown before.
            mLicenseAdapter = new LicenseAdapter(getContext(), mHomeUserInfoBean, event.getLicenseList());
            mLicenseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mLicenseRecycler.setAdapter(mLicenseAdapter);
        }
    }
}
