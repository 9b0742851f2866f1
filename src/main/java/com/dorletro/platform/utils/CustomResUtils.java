/*
 * Chooses the default avatar drawable from the shared ResConfig UI model, and styles a selectable
 * icon TextView with a state colour and optional HTML text.
 */
package com.dorletro.platform.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.model.PlatformUIModel;

public class CustomResUtils {
    /**
     * Falls back to R.drawable.photo when the UI model is null or its id is the -1 sentinel.
     */
    public static int getDefaultAvaterResId() {
        final PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
        if (platformUIModel != null) {
            if (platformUIModel.defaultAvaterResId != -1) {
                return platformUIModel.defaultAvaterResId;
            }
        }
        return R.drawable.photo;
    }

    public static void setIconSelected(TextView icon, boolean isSelected, String itemTitle) {
        if (icon == null) {
            return;
        }
        icon.setSelected(isSelected);
        // The colour follows the selection state just set: color_main when selected, white
        // otherwise.
        if (icon.isSelected()) {
            icon.setTextColor(icon.getContext().getResources().getColor(R.color.color_main));
        } else {
            icon.setTextColor(icon.getContext().getResources().getColor(R.color.white));
        }
        // A null or empty title leaves the current text unchanged; otherwise the title is parsed
        // as HTML.
        if (!TextUtils.isEmpty(itemTitle)) {
            icon.setText(Html.fromHtml(itemTitle));
        }
    }
}
