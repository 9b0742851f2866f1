/*
 * Binds the rows of the @-mention picker. A row whose userId is "all" (in any letter case) gets a
 * fixed avatar and label and never shows a gender. For the other rows, the avatar and name come
 * from the model, and a teacher or assistant gets the identity icon.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.manager.ImageLoadManager;
import com.dorletro.platformSaas.widget.GenderIconView;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @ 选人列表：头像、名字、身份、性别；userId 为 "all" 的一行表示所有人
 */
public class SelectUserAdapter extends CommonAdapter<ClassmateModel> {

    public SelectUserAdapter(Context context, List<ClassmateModel> datas) {
        super(context, R.layout.item_select_user_saas, datas);
    }

    /**
     * Rows are recycled, so the identity and gender views are set both visible and hidden.
     */
    @Override
    public void convert(ViewHolder holder, ClassmateModel classmateModel, int position) {
        if (classmateModel == null) {
            return;
        }
        ImageView ivAvater = holder.getView(R.id.iv_avater);
        UnicodeTextView tvIdentity = holder.getView(R.id.tv_identity);
        GenderIconView tvGender = holder.getView(R.id.tv_gender);
        // equalsIgnoreCase on the literal returns false for a null userId, so a null id is treated
        // as a normal user.
        boolean isAll = "all".equalsIgnoreCase(classmateModel.userId);

        if (isAll) {
            ImageLoadManager.loadCircleImage(R.drawable.ic_at_all_saas, ivAvater);
            holder.setText(R.id.tv_name, mContext.getString(R.string.saas_all_people));
        } else {
            // default_avater_saas is passed as the fallback image for the avatar.
            ImageLoadManager.loadCircleImage(classmateModel.avater, ivAvater, R.drawable.default_avater_saas);
            holder.setText(R.id.tv_name, classmateModel.userName);
        }

        if (classmateModel.identity == IdentityEnum.TEACHER) {
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(mContext.getString(R.string.lks_icon_identity_T));
            tvIdentity.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        } else if (classmateModel.identity == IdentityEnum.ASSISTANT) {
            tvIdentity.setVisibility(View.VISIBLE);
            // Assistants use the same icon string as teachers; only the colour tells them apart.
            tvIdentity.setText(mContext.getString(R.string.lks_icon_identity_T));
            tvIdentity.setTextColor(mContext.getResources().getColor(R.color.color_assisant));
        } else {
            tvIdentity.setVisibility(View.GONE);
            // The text is cleared along with hiding, so a recycled row carries no leftover icon.
            tvIdentity.setText("");
        }

        // Gender is shown only for real users whose gender is set and not UNKONW.
        if (!isAll && classmateModel.gender != null && GenderEnum.UNKONW != classmateModel.gender) {
            tvGender.setVisibility(View.VISIBLE);
            tvGender.setGender(classmateModel.gender);
        } else {
            tvGender.setVisibility(View.GONE);
        }
    }
}
