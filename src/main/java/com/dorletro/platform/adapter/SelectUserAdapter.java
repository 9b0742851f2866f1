/*
 * Renders classmates in a pick-a-user list with an avatar, a name, an identity badge for teachers
 * and assistants, and a gender icon. A row whose userId is "all", in any letter case, stands for
 * everyone: it shows the all_people label and an @ icon in place of the avatar. When the adapter's
 * context is ClassroomTableActivity, the avatar and the name text are resized from dimension
 * resources. Badge and gender visibility are set in both branches on every bind, so a recycled row
 * does not keep another user's badge or icon.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.GenderIconView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.SizeUtils;

import java.util.List;

public class SelectUserAdapter extends CommonAdapter<ClassmateModel> {
    public SelectUserAdapter(Context context, List<ClassmateModel> datas) {
        super(context, R.layout.item_select_user, datas);
    }

    @Override
    public void convert(ViewHolder holder, ClassmateModel classmateModel, int position) {
        // Null entries return at once, so the row keeps whatever it showed from its previous bind.
        if (classmateModel == null) {
            return;
        }
        ImageView ivAvater = holder.getView(R.id.iv_avater);
        TextView tvName = holder.getView(R.id.tv_name);
        // Only this activity gets the x80 avatar and x26 text; other contexts keep the sizes from
        // item_select_user.
        if (mContext instanceof ClassroomTableActivity) {
            ViewGroup.LayoutParams layoutParams = ivAvater.getLayoutParams();
            layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            ivAvater.setLayoutParams(layoutParams);
            // The pixel dimension is converted to sp because setTextSize(float) interprets its
            // argument as sp.
            tvName.setTextSize(SizeUtils.px2sp(mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        }
        // The avatar is loaded first; for the "all" row, the later load into the same view
        // replaces it with the @ icon.
        ImageLoadManager.loadCircleImage(classmateModel.avater, holder.getView(R.id.iv_avater), CustomResUtils.getDefaultAvaterResId());
        holder.setText(R.id.tv_name, "all".equalsIgnoreCase(classmateModel.userId)?mContext.getResources().getString(R.string.all_people) : classmateModel.userName);
        // The teacher and assistant branches differ only in the label string and the background
        // drawable.
        if (classmateModel.identity == IdentityEnum.TEACHER) {
            View tvIdentity = holder.getView(R.id.tv_identity);
            tvIdentity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvIdentity, View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.teacher));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
        } else if (classmateModel.identity == IdentityEnum.ASSISTANT) {
            View tvIdentity = holder.getView(R.id.tv_identity);
            tvIdentity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvIdentity, View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.assistant));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
        } else {
            View tvIdentity = holder.getView(R.id.tv_identity);
            tvIdentity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvIdentity, View.GONE);
            // The text is cleared as well, because a recycled view may still hold a teacher or
            // assistant label.
            holder.setText(R.id.tv_identity, "");
        }

        if ("all".equalsIgnoreCase(classmateModel.userId)) {
            int icAt = R.drawable.ic_at;
            // A configured atResId is used unless platformUIModel is null or atResId is -1. For
            // example, atResId -1 falls back to ic_at.
            int atResIc = ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.atResId ? ResConfig.getInstance().platformUIModel.atResId : icAt;
            ImageLoadManager.loadImage(atResIc, holder.getView(R.id.iv_avater));
        }
        // The gender icon is shown only when the model carries a gender; otherwise the view is
        // hidden.
        if (classmateModel.gender != null) {
            View tvGender = holder.getView(R.id.tv_gender);
            tvGender.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvGender, View.VISIBLE);
            ((GenderIconView) holder.getView(R.id.tv_gender)).setGender(classmateModel.gender);
        } else {
            View tvGender = holder.getView(R.id.tv_gender);
            tvGender.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvGender, View.GONE);
        }
    }
}
