/*
 * Lets the user pick the adult or junior level test, or open the list of test records. The
 * presenter's loadData fetches the two test URLs and hands them back through gradingUrlAll. The
 * adult and junior taps then start ExaminationActivity with the matching type and URL. Clicks
 * arrive through onClick, which the view binding wires to the three views.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.ExaminationTypePresenter;
import com.dorletro.personal.view.ExaminationTypeView;
import com.syvaNo.weight.UnicodeTextView;

public class ExaminationTypeActivity extends SyvaNoActivity<ExaminationTypePresenter> implements ExaminationTypeView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;


    private String adultUrl;
    private String juniorUrl;


    @Override
    public ExaminationTypePresenter initView(Bundle savedInstanceState) {
        // The entrance label is set to the test-record text and opens ExaminationRecordActivity.
        entranceTv.setText(R.string.test_record);
        return new ExaminationTypePresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.entranceTv, R.id.adultLayout, R.id.juniorLayout})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.entranceTv:
                intent.setClass(this, ExaminationRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.adultLayout:
                // Ignores the tap while the adult URL is still unset or came back empty, for
                // example before loading finishes.
                if (TextUtils.isEmpty(adultUrl)) {
                    return;
                }
                intent.setClass(this, ExaminationActivity.class);
                intent.putExtra("type", "adult");
                intent.putExtra("url", adultUrl);
                startActivity(intent);
                break;
            case R.id.juniorLayout:
                // The same rule applies to the junior URL.
                if (TextUtils.isEmpty(juniorUrl)) {
                    return;
                }
                intent.setClass(this, ExaminationActivity.class);
                intent.putExtra("type", "junior");
                intent.putExtra("url", juniorUrl);

                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void gradingUrlAll(String adultUrl, String juniorUrl) {
        // Either URL may be null or empty; onClick checks each one before using it.
        this.adultUrl = adultUrl;
        this.juniorUrl = juniorUrl;
    }

    @Override
    public void reloadData() {
        // Runs the base reload before fetching the URLs again.
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination_type;
    }

}
