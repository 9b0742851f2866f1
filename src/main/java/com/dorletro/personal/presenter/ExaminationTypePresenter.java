/*
 * Requests the grading links of all types in one call and passes two of them to the view.
 * getGradingUrlAll shows a loading dialog and posts an otherwise empty body. On success it walks
 * the returned JSON array and takes the gradingUrl of each entry whose plineTypeName matches one
 * of the two names in the switch. If a name appears more than once, its last entry wins, and a
 * name that never appears leaves its link as an empty string; both links then go to gradingUrlAll
 * together.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.constant.Api;
import com.dorletro.personal.view.ExaminationTypeView;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationTypePresenter extends SyvaNoPresenter<ExaminationTypeView> {
    public ExaminationTypePresenter(ExaminationTypeView view) {
        super(view);
    }

    @Override
    public void loadData() {
        getGradingUrlAll();
    }

    private void getGradingUrlAll() {
        final JSONObject jsonObject = new JSONObject();
        // The body holds only the common parameters added by the base presenter.
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingDialog();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "getGradingUrl..." + result);
                if (view == null) {
                    return;
                }
                // The dialog is closed before the payload is checked, so it closes even when the
                // method returns early below.
                view.cancelLoadingDialog();
                // An empty payload from handleJson ends the callback, and gradingUrlAll is never
                // called.
                String value = handleJson(result, true);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                try {
                    String englishUrl = "";
                    String youthEnglishUrl = "";
                    JSONArray jsonArray = new JSONArray(value);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String gradingUrl = jsonArray.getJSONObject(i).optString("gradingUrl");
                        String plineTypeName = jsonArray.getJSONObject(i).optString("plineTypeName");
                        // An entry with any other type name matches no case and is skipped.
                        switch (plineTypeName) {
                            case "成人英语":
                                englishUrl = gradingUrl;
                                break;
                            case "青少英语":
                                youthEnglishUrl = gradingUrl;
                                break;
                        }
                    }
                    view.gradingUrlAll(englishUrl, youthEnglishUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, Api.get_grading_url_all, jsonObject.toString(), this);
    }

}
