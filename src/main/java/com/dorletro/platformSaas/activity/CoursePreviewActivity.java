/*
 * Full-screen page that loads the "url" extra into a WebView, or shows a tip in its place when the
 * extra is missing. JavaScript, DOM storage, wide viewport and pinch zoom are enabled so the page
 * fits the screen. Closing the page, whether by the close button or otherwise, goes through
 * finish, which plays a slide-out-to-bottom animation. The WebView is stopped and destroyed before
 * the activity is torn down.
 */
package com.dorletro.platformSaas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.mvpBase.BasePresenter;

/**
 * 课件预览：以网页打开课件的预览地址（intent 的 "url"），从底部滑入滑出
 */
public class CoursePreviewActivity extends BaseActivity implements View.OnClickListener {
    private UnicodeTextView tv_close;
    private WebView webView;
    private TextView tv_tips;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_course_preview_saas;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // The casts assume the layout's views have exactly these types.
        tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
        webView = (WebView) findViewById(R.id.webView);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom still works; only the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // off to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // No presenter is used by this page.
        return null;
    }

    @Override
    public void initData() {
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        // The list screen leaves "url" out when decoding failed; then only the tip shows.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initEvent() {
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish(), so it covers every route that closes
        // the page.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom_saas);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has run.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
