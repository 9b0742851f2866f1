/*
 * Checks once, on start, whether a companion app package is installed. The main button then either
 * launches that app or opens its download page, and returning to this screen afterwards goes
 * straight to MainActivity. The skip link asks the presenter about buying a course instead.
 * buyJuniorAbility, a DownloadLikeAbcView callback, opens the pay web view for a non-empty URL or
 * falls back to MainActivity.
 */
package com.dorletro.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.presenter.DownLoadLikeAbcPresenter;
import com.dorletro.home.view.DownloadLikeAbcView;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Offers to open or download the com.dorletro.likeabc app. Every exit path finishes this screen and
 * moves on to MainActivity or the pay web view.
 */
public class DownLoadLikeAbcActivity extends SyvaNoActivity<DownLoadLikeAbcPresenter> implements DownloadLikeAbcView {

    @BindView(R.id.tv_not_download)
    UnicodeTextView mTvNotDownload;
    @BindView(R.id.btn_check)
    UnicodeButtonView mBtnCheck;
    @BindView(R.id.iv_close)
    ImageView mIvImage;
    /**
     * Set only by the main button; onResume reads it to leave this screen once the user comes back
     * from the launched app or store.
     */
    private boolean isBtnDownloadClick;
    /**
     * Computed once in initData and not checked again on resume.
     */
    private boolean hasLikeAbc;

    @Override
    public DownLoadLikeAbcPresenter initView(Bundle savedInstanceState) {
        setTranslucent(Color.TRANSPARENT, false);
        return new DownLoadLikeAbcPresenter(this);
    }

    @Override
    public void initData() {
        hasLikeAbc = presenter.checkAppInstalled(this, "com.dorletro.likeabc");
        if (hasLikeAbc) {
            // When installed, the button is relabelled and the skip link hidden; INVISIBLE keeps
            // its space in the layout.
            mBtnCheck.setText("立即打开");
            mTvNotDownload.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initEvent() {
        //不下载直接跳转--之后跳转到junior_ability_buy
        mTvNotDownload.setOnClickListener(v -> presenter.canBuyCourse(2));
        // Both branches leave this activity running, and the flag makes the next onResume move on.
        mBtnCheck.setOnClickListener(v -> {
            isBtnDownloadClick = true;
            if (hasLikeAbc) {
                Intent launchIntentForPackage = getPackageManager().
                        getLaunchIntentForPackage("com.dorletro.likeabc");
                startActivity(launchIntentForPackage);
            } else {
                Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.dorletro.likeabc");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK opens the download page outside this activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mIvImage.setOnClickListener(v -> go2Main());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, but the flag is still false then, so only a return
        // after the button press redirects.
        if (isBtnDownloadClick) {
            go2Main();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_likeabc;
    }

    /**
     * 进行购买--链接为空就直接回到首页
     *
     * @param url 购买页面URL
     */
    @Override
    public void buyJuniorAbility(String url) {
        // A null or empty URL gives no purchase page, so the user goes home instead.
        if (TextUtils.isEmpty(url)) {
            go2Main();
            return;
        }
        go2WebView(url);
    }

    private void go2WebView(String url) {
        Intent intent = new Intent(getContext(), WebViewPayUtilActivity.class);
        // The query is appended as is, so a URL ending in /buy becomes /buy?plineType=2.
        String param = "?plineType=2";
        intent.putExtra("url", url + param);
        intent.putExtra("isWebpack", true);
        intent.putExtra("needReturn", true);
        intent.putExtra("isTitle", true);
        intent.putExtra("isExit2Main", true);
        startActivity(intent);
        // Finishing keeps this screen out of the back stack behind the web view.
        finish();
    }

    private void go2Main() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here also stops onResume from redirecting again.
        finish();
    }

}
