/*
 * Updates the classroom's hand-up, microphone and room-name views when interactive status results
 * arrive. The views are given once at construction and may be null, in which case the matching
 * result is ignored. The hand-up and microphone widgets show icon glyphs as text, with the
 * selected state marking on or off. Their styling differs when the view's context is
 * ClassroomActivity.
 */
package com.dorletro.platform.platform.publics;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomInteractiveStatusCallback;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.util.ToastUtils;

public class ClassroomInteractiveStatusCallback implements IClassroomInteractiveStatusCallback {

    private UnicodeTextView tv_handup;
    private UnicodeTextView tv_microphone;
    private TextView tv_classroom_name;

    public ClassroomInteractiveStatusCallback(UnicodeTextView tv_handup, UnicodeTextView tv_microphone, TextView tv_classroom_name) {
        this.tv_handup = tv_handup;
        this.tv_microphone = tv_microphone;
        this.tv_classroom_name = tv_classroom_name;
    }

    @Override
    public void onHandUpResult(boolean success) {
        if (tv_handup != null) {
            Context context = tv_handup.getContext();
            if (context != null) {
                // In ClassroomActivity the icon is styled through CustomResUtils. Elsewhere one of
                // two glyph entities is set directly, and selection follows the result.
                if (context instanceof ClassroomActivity) {
                    CustomResUtils.setIconSelected(tv_handup, success, "");
                } else {
                    tv_handup.setText(success ? "&#xe652;" : "&#xe635;");
                    tv_handup.setSelected(success);
                }
            }
        }
    }

    @Override
    public void onMicrophoneResult(boolean success) {
        if (tv_microphone != null) {
            // The old state is captured here because setSelected below overwrites it. The toast
            // therefore shows only on a real change: repeated calls with success true toast once.
            boolean isDifferent = success != tv_microphone.isSelected();
            if (success) {
                tv_microphone.setText(tv_microphone.getContext().getResources().getString(R.string.lks_icon_selected_mic));
            } else {
                tv_microphone.setText(tv_microphone.getContext().getResources().getString(R.string.lks_icon_nor_mic));
            }
            tv_microphone.setSelected(success);
            // Only in ClassroomActivity is the icon recoloured, using the main colour when on and
            // white when off.
            if (tv_microphone.getContext() instanceof ClassroomActivity) {
                if (success) {
                    tv_microphone.setTextColor(tv_microphone.getContext().getResources().getColor(R.color.color_main));
                } else {
                    tv_microphone.setTextColor(tv_microphone.getContext().getResources().getColor(R.color.white));
                }
            }
            if (isDifferent) {
                Resources resources = tv_microphone.getContext().getResources();
                ToastUtils.getInstance().showInCenter(success ? resources.getString(R.string.microphone_opened) : resources.getString(R.string.microphone_colsed));
            }
        }
    }

    @Override
    public void onSetClassName(String name) {
        // A null name leaves the current title as it is.
        if (tv_classroom_name != null && name != null) {
            tv_classroom_name.setText(name);
        }
    }
}
