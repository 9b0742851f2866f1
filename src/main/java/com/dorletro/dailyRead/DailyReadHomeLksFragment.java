/*
 * Shows a level result in one of two modes picked by the "lks" argument. One mode is a medal view
 * of the reached level, the other a progress view with the studied, previous and next levels and a
 * description. initData reads the bundle into fields and also fills the shared current-level and
 * name lines, with the name taken from the "user" preferences. The button asks the presenter for
 * mini-program binding details, and the callback opens the WeChat mini program with the returned
 * app id and path. The close control only posts a reload event for DailyReadHomeFragment.
 */
package com.dorletro.dailyRead;

import android.graphics.Typeface;
import android.support.constraint.Group;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.WechatData;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.DailyReadHomeLksPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeLksView;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class DailyReadHomeLksFragment extends SyvaNoFragment<DailyReadHomeLksPresenter> implements DailyReadHomeLksView {
    @BindView(R.id.tv_level_bg)
    UnicodeTextView mTvLevelBg;
    @BindView(R.id.tv_level)
    UnicodeTextView mTvLevel;
    @BindView(R.id.tv_dr_m)
    UnicodeTextView mTvTtnLevel;
    @BindView(R.id.tv_dr_l)
    UnicodeTextView mTvTtnLeftLevel;
    @BindView(R.id.tv_dr_r)
    UnicodeTextView mTvTtnRightLevel;
    @BindView(R.id.tv_hint)
    UnicodeTextView mTvTtnDescription;
    @BindView(R.id.tv_name)
    UnicodeTextView mTvName;
    @BindView(R.id.tv_complete)
    UnicodeTextView mTvComplete;
    @BindView(R.id.tv_crt_level)
    UnicodeTextView mTvCrntLevel;
    @BindView(R.id.backTv)
    UnicodeTextView mTvClose;
    @BindView(R.id.btn_start_test)
    UnicodeButtonView mBtnGo2Wechat;
    @BindView(R.id.gp_lks)
    Group mLksGroup;
    @BindView(R.id.gp_ttn)
    Group mTtnGroup;
    private String mQrCode;
    private String mLevel;
    private String mStudyLevel;
    private String mPreLevel;
    private String mLastLevelDescription;
    private String mNextLevel;
    /**
     * Selects the mode and is read from a required "lks" entry.
     */
    private boolean misLks;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drlks;
    }

    @Override
    protected void initEvents() {
        mBtnGo2Wechat.setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            // The redirect happens only after the presenter answers through onCopWechatBindInfo.
            presenter.getCopWechatBindInfo();
        });
        mTvClose.setOnClickListener(v -> {
            VdsAgent.onClick(this, v);
            EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
        });
    }

    @Override
    protected DailyReadHomeLksPresenter initViews() {
        // The font is loaded from assets on every initViews call and is applied only to the two
        // large level views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Medium.ttf");
        mTvLevelBg.setTypeface(typeface);
        mTvLevel.setTypeface(typeface);
        return new DailyReadHomeLksPresenter(this);
    }

    @Override
    protected void initData() {
        // Every entry is cast from Serializable, so a value of another type throws
        // ClassCastException; "lks" is unboxed and must be present.
        mQrCode = (String) getArguments().getSerializable("qrcode");
        mLevel = (String) getArguments().getSerializable("level");
        mStudyLevel = (String) getArguments().getSerializable("studyLevel");
        mPreLevel = (String) getArguments().getSerializable("preLevel");
        mNextLevel = (String) getArguments().getSerializable("nextLevel");
        // Prepending "" turns a missing description into the text "null", so the replace call
        // below never runs on null.
        mLastLevelDescription = "" + (String) getArguments().getSerializable("description");
        misLks = (Boolean) getArguments().getSerializable("lks");

        if (misLks) {
            // With INVISIBLE rather than GONE, the hidden group's views still take layout space,
            // and each VdsAgent call reports the same visibility change.
            mTtnGroup.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mTtnGroup, View.INVISIBLE);
            mLksGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLksGroup, View.VISIBLE);
            mTvLevel.setText(mLevel);
            mTvLevelBg.setText(mLevel);
            mTvComplete.setText("在立刻说已获得" + mLevel+"勋章");
        } else {
            mTtnGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTtnGroup, View.VISIBLE);
            mLksGroup.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mLksGroup, View.INVISIBLE);
            mTvTtnLevel.setText(mStudyLevel);
            mTvTtnLeftLevel.setText(mPreLevel);
            mTvTtnRightLevel.setText(mNextLevel);
            // Adds a line break after each full-width comma, e.g. "A，B" becomes "A，\nB".
            mLastLevelDescription = mLastLevelDescription.replace("，", "，\n");
            mTvTtnDescription.setText(mLastLevelDescription);
            mTvComplete.setText("已完成天天念"+ mStudyLevel + "的学习");
        }
        String eName = SPUtils.getInstance("user").getString("EName");
        // Uses mLevel in both modes, so the progress mode also needs the "level" entry.
        mTvCrntLevel.setText("当前等级 " + mLevel);
        mTvName.setText("Hello! " + eName);

    }

    @Override
    public void onCopWechatBindInfo(WechatData.Data bean) {
        RedirectWechatUtil instance = RedirectWechatUtil.getInstance();
        instance.initContext(getContext());
        // The app id and path are passed through unchanged from the presenter's data.
        instance.redirect2Mimiprogram(bean.getLikeshuoXcxAppId(), bean.getLikeshuoPath());
    }
}
