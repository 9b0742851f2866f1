/*
 * Dialog that shows one dictionary entry: the word, its UK and US phonetics with audio icons, and
 * its definitions. It also lets the user add the word to a word book through AddWordToBookApi.
 * setWordModel stores the token and model. onStart runs after findbyIdFinished has bound the views
 * and fills them from the model each time the dialog starts. The add button sends the token and
 * word; on success the button is disabled and a toast appears. The close button dismisses the
 * dialog.
 */
package com.dorletro.platformSaas.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformsdk.model.WordModel;
import com.dorletro.platformsdk.request.AddWordToBookApi;
import com.syvaNo.dialog.BaseDialogFragment;
import com.syvaNo.util.ToastUtils;

public class WordDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_word;
    private TextView tv_uk_phonetic;
    private TextView tv_us_phonetic;
    private TextView tv_definitions;
    private Button btn_add_word;
    private Button btn_close;
    private ImageView iv_uk_audio;
    private ImageView iv_us_audio;
    private LinearLayout ll_phonetic;
    /**
     * Set through setWordModel. While it is null, onStart fills in nothing but the close button
     * colour.
     */
    private WordModel mWordModel;
    /**
     * Passed unchanged as the first argument of AddWordToBookApi.execute.
     */
    private String mToken;
    private AddWordToBookApi mAddWordToBookApi;

    public WordDialog() {
    }

    /**
     * Call this before showing the dialog; both values are read only later, in onStart and
     * onClick.
     */
    public void setWordModel(String token, WordModel wordModel) {
        mToken = token;
        mWordModel = wordModel;
    }

    @Override
    public boolean getIsFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_word_saas;
    }

    @Override
    public void findbyIdFinished() {
        super.findbyIdFinished();
        tv_word = (TextView) mView.findViewById(R.id.tv_word);
        tv_uk_phonetic = (TextView) mView.findViewById(R.id.tv_uk_phonetic);
        tv_us_phonetic = (TextView) mView.findViewById(R.id.tv_us_phonetic);
        tv_definitions = (TextView) mView.findViewById(R.id.tv_definitions);
        btn_add_word = (Button) mView.findViewById(R.id.btn_add_word);
        btn_close = (Button) mView.findViewById(R.id.btn_close);
        iv_uk_audio = (ImageView) mView.findViewById(R.id.iv_uk_audio);
        iv_us_audio = (ImageView) mView.findViewById(R.id.iv_us_audio);
        ll_phonetic = (LinearLayout) mView.findViewById(R.id.ll_phonetic);
        btn_add_word.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        iv_uk_audio.setOnClickListener(this);
        iv_us_audio.setOnClickListener(this);


    }

    @Override
    public void onStart() {
        super.onStart();
        ResUtils.setTextColor(btn_close);
        if (mWordModel != null) {
            // A null or empty word shows as blank text.
            tv_word.setText(TextUtils.isEmpty(mWordModel.word) ? "" : mWordModel.word);
            if (mWordModel.phonetics != null) {
                String uk = mWordModel.phonetics.ukPhonetic;
                String us = mWordModel.phonetics.usPhonetic;

                String ukAudio = mWordModel.phonetics.ukPhoneticUrl;
                String usAudio = mWordModel.phonetics.usPhoneticUrl;

                // Each non-empty phonetic is wrapped in brackets after its label, so "x" becomes
                // 英[x]; an empty one clears its line.
                tv_uk_phonetic.setText(TextUtils.isEmpty(uk) ? "" : "英[" + uk + "]");
                tv_us_phonetic.setText(TextUtils.isEmpty(us) ? "" : "美[" + us + "]");

                // An audio icon is hidden when its URL is null or empty.
                iv_uk_audio.setVisibility(TextUtils.isEmpty(ukAudio) ? View.GONE : View.VISIBLE);
                iv_us_audio.setVisibility(TextUtils.isEmpty(usAudio) ? View.GONE : View.VISIBLE);

                // The whole phonetic row is hidden only when both phonetics are empty; if either
                // is present, the row stays visible.
                int phoneticVisibility = (TextUtils.isEmpty(uk) && TextUtils.isEmpty(us)) ? View.GONE : View.VISIBLE;
                ll_phonetic.setVisibility(phoneticVisibility);
                // Reports the new visibility to the GrowingIO agent, matching the setVisibility
                // call above.
                VdsAgent.onSetViewVisibility(ll_phonetic, phoneticVisibility);
            } else {
                ll_phonetic.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_phonetic, View.GONE);
            }

            StringBuffer definitionsSb = new StringBuffer();

            if (mWordModel.definitions != null) {
                int size = mWordModel.definitions.size();
                for (int i = 0; i < size; i++) {
                    // Definitions are joined with newlines and no trailing one, so ["a", "b"]
                    // gives "a\nb". A null or empty list leaves the view blank.
                    definitionsSb.append(mWordModel.definitions.get(i));

                    if (i != size - 1) {
                        definitionsSb.append("\n");
                    }
                }
            }

            tv_definitions.setText(definitionsSb);

            // A word that is already in the book starts with the add button disabled.
            btn_add_word.setEnabled(!mWordModel.isAdded);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn_add_word) {
            if (mWordModel != null) {
                initAddWordToBookApi();
                // Every tap sends a request through the one shared API object; the button stays
                // enabled until a success comes back.
                mAddWordToBookApi.execute(mToken, mWordModel.word);
            }

        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    private void initAddWordToBookApi() {
        if (mAddWordToBookApi == null) {
            // The API object is created on the first tap and reused after that. Success disables
            // the add button, so this dialog cannot send the same word again; a failure leaves the
            // button enabled.
            mAddWordToBookApi = new AddWordToBookApi() {
                @Override
                public void onSuccess() {
                    btn_add_word.setEnabled(false);
                    ToastUtils.getInstance().showInCenter(getResources().getString(R.string.add_success));
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            };
        }

    }
}
