/*
 * Binds NoticeSettingActivity's title and its four switches by looking up each required view in a
 * source view, which defaults to the activity window's decor view. unbind nulls those five fields
 * and the stored target. Because the target is cleared first, a second call throws
 * IllegalStateException instead of clearing again.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
    private NoticeSettingActivity target;

    @UiThread
    public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
        // Ids switchBtn1 to switchBtn4 are bound, in that order, to the attend, follow, comment
        // and like switch fields; the quoted name appears in the lookup's error message.
        target.attendSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn1, "field 'attendSwitchBtn'", Switch.class);
        target.followSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn2, "field 'followSwitchBtn'", Switch.class);
        target.commentSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn3, "field 'commentSwitchBtn'", Switch.class);
        target.likeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn4, "field 'likeSwitchBtn'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields are cleared here; no listeners were set, so there is nothing to detach.
        target.titleTv = null;
        target.attendSwitchBtn = null;
        target.followSwitchBtn = null;
        target.commentSwitchBtn = null;
        target.likeSwitchBtn = null;
    }
}
