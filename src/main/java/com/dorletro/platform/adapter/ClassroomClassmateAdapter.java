/*
 * Binds the rows of a classroom participant list and keeps that list in step with classroom
 * events. convert fills a row from a ClassmateModel, shows or hides its identity, mic, draw and
 * gender badges, and then sets margins through changeViewMargin based on which badges ended up
 * visible. The event methods find a row by userId in the shared mDatas list and change that model
 * in place. When automatic sorting is on, getSortIndex works out where a model belongs by weight,
 * and notifyUI either moves the row there or refreshes it where it is.
 */
package com.dorletro.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.GenderIconView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassroomClassmateAdapter extends CommonAdapter<ClassmateModel> {
    /**
     * Set by every constructor call. When true, new assistants and rows whose mic or draw state
     * changes are placed by weight. When false, rows stay where they are, except that teachers go
     * first and assistants go right after a leading teacher.
     */
    private boolean mAutoSortEnable = true;

    public ClassroomClassmateAdapter(Context context, List<ClassmateModel> datas, boolean autoSortEnable) {
        super(context, R.layout.item_classroom_classmate, datas);
        mAutoSortEnable = autoSortEnable;
    }

    /**
     * Skips null models. Otherwise, visibilities are set first and margins last, because the
     * margin step reads those visibilities.
     */
    @Override
    public void convert(ViewHolder holder, ClassmateModel classmateModel, int position) {
        if (classmateModel == null) {
            return;
        }
        ImageView iv_avater = (ImageView) holder.getView(R.id.iv_avater);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // Inside ClassroomTableActivity, the avatar is resized to the x80 dimension and the name
        // uses x26 converted from pixels to sp. Other hosts keep the layout's own sizes.
        if (mContext instanceof ClassroomTableActivity) {
            ViewGroup.LayoutParams layoutParams = iv_avater.getLayoutParams();
            layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            iv_avater.setLayoutParams(layoutParams);

            tv_name.setTextSize(SizeUtils.px2sp(mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        }

        ImageLoadManager.loadCircleImage(classmateModel.avater, (ImageView) holder.getView(R.id.iv_avater), CustomResUtils.getDefaultAvaterResId());
        holder.setText(R.id.tv_name, classmateModel.userName);
        // Teachers and assistants each get their own label and background. Any other identity,
        // including null, hides the tag and clears its text. Each visibility change is also
        // reported to the GrowingIO agent through VdsAgent.
        if (classmateModel.identity == IdentityEnum.TEACHER) {
            View tv_identity = holder.getView(R.id.tv_identity);
            tv_identity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_identity, View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.teacher));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
        } else if (classmateModel.identity == IdentityEnum.ASSISTANT) {
            View tv_identity = holder.getView(R.id.tv_identity);
            tv_identity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_identity, View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.assistant));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
        } else {
            View tv_identity = holder.getView(R.id.tv_identity);
            tv_identity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_identity, View.GONE);
            holder.setText(R.id.tv_identity, "");
        }

        View tv_microphone = holder.getView(R.id.tv_microphone);
        // GONE rather than INVISIBLE, so a hidden badge takes no space and counts as absent in
        // changeViewMargin.
        int micVisibility = classmateModel.isMic ? View.VISIBLE : View.GONE;
        tv_microphone.setVisibility(micVisibility);
        VdsAgent.onSetViewVisibility(tv_microphone, micVisibility);
        View tv_draw = holder.getView(R.id.tv_draw);
        int drawVisibility = classmateModel.isDraw ? View.VISIBLE : View.GONE;
        tv_draw.setVisibility(drawVisibility);
        VdsAgent.onSetViewVisibility(tv_draw, drawVisibility);

        // A null gender hides the icon. Otherwise GenderIconView draws the given gender.
        if (classmateModel.gender != null) {
            View tv_gender = holder.getView(R.id.tv_gender);
            tv_gender.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_gender, View.VISIBLE);
            ((GenderIconView) holder.getView(R.id.tv_gender)).setGender(classmateModel.gender);
        } else {
            View tv_gender = holder.getView(R.id.tv_gender);
            tv_gender.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_gender, View.GONE);
        }

        // tv_handup's visibility is not set in convert, so its current state is what counts. For
        // example, the draw badge gets a right margin of x55 only if the mic or hand-up badge is
        // visible. The ellipsize layout gets x30 on the left and x15 on the right only if any of
        // the three badges is visible. The name gets x10 on the right only if the identity tag is
        // shown.
        changeViewMargin(holder.getView(R.id.tv_handup), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x55),
                holder.getView(R.id.tv_microphone));
        changeViewMargin(holder.getView(R.id.tv_draw), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x55),
                holder.getView(R.id.tv_microphone), holder.getView(R.id.tv_handup));
        changeViewMargin(holder.getView(R.id.ellipsizeLayout), mContext.getResources().getDimensionPixelOffset(R.dimen.x30),
                mContext.getResources().getDimensionPixelOffset(R.dimen.x15),
                holder.getView(R.id.tv_handup), holder.getView(R.id.tv_draw), holder.getView(R.id.tv_microphone));
        changeViewMargin(holder.getView(R.id.tv_name), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x10),
                holder.getView(R.id.tv_identity));
    }

    /**
     * Does nothing when leftView is hidden. Otherwise it sets the left margin to left, and the
     * right margin to rigth when at least one of rightViews is visible, or to 0 when none is. Top
     * and bottom are always reset to 0. Example: with the mic GONE and hand-up VISIBLE, the
     * margins become (0, 0, x55, 0). The layout params must be MarginLayoutParams, or the cast
     * throws.
     */
    private void changeViewMargin(View leftView, int left, int rigth, View... rightViews) {
        if (leftView == null || rightViews == null) {
            return;
        }
        if (leftView.getVisibility() == View.VISIBLE) {
            boolean needMarign = false;
            for (View view : rightViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    needMarign = true;
                    break;
                }
            }
            if (needMarign) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftView.getLayoutParams();
                layoutParams.setMargins(left, 0, rigth, 0);
                leftView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftView.getLayoutParams();
                layoutParams.setMargins(left, 0, 0, 0);
                leftView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Ignores a null model or an empty userid. Otherwise, SexType is converted through
     * GenderEnum.getGenderEnum, and the first row with the same userId gets the new photo and
     * gender. This happens only when the gender differs, the photo differs, or either stored value
     * is null. Rows that do not change are not refreshed.
     */
    public void onSetAvaterAndGender(final String userid, final UserAvaterAndGenderModel userAvaterAndGenderModel) {
        if (userAvaterAndGenderModel == null || TextUtils.isEmpty(userid)) {
            return;
        }
        // The list is searched and changed on the main thread, where users are added, removed
        // and bound, so the index found is still the row's when notifyItemChanged runs.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int i = -1;
                ClassmateModel classmateModel_final = null;
                if (mDatas != null) {
                    for (i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i) != null && userid.equals(mDatas.get(i).userId)) {
                            GenderEnum gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                            String avata = userAvaterAndGenderModel.Photo;
                            if (mDatas.get(i).gender == null || gender != mDatas.get(i).gender
                                    || mDatas.get(i).avater == null || !mDatas.get(i).avater.equals(avata)) {
                                mDatas.get(i).avater = avata;
                                mDatas.get(i).gender = gender;
                                classmateModel_final = mDatas.get(i);
                            }
                            break;
                        }
                    }
                }
                // On a miss, i ends at mDatas.size(), or stays -1 when mDatas is null. Either way
                // classmateModel_final is null, so the method stops here.
                if (!(i > -1 && classmateModel_final != null)) return;
                // Copied into a final local because the anonymous Runnable cannot capture the loop
                // variable i.
                final int finalIndex = i;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(finalIndex);
                    }
                });
            }
        });
    }

    /**
     * Sets isHandUp on the first matching row and returns early when it already matches. The
     * adapter is not notified here, so the new value shows up when the row is next bound. Each row
     * in mDatas must be non-null.
     */
    @Deprecated
    public void onHandUp(String userId, boolean isHandUp) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    ClassmateModel classmateModel = mDatas.get(i);
                    if (classmateModel.isHandUp == isHandUp) {
                        return;
                    }
                    classmateModel.isHandUp = isHandUp;
                    mDatas.set(i, classmateModel);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the stored model with the given instance, but only when its isHandUp differs from
     * the stored one. The argument and its userId must be non-null. No refresh is requested.
     */
    public void onHandup(ClassmateModel classmateModel) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (classmateModel.userId.equals(mDatas.get(i).userId)) {
                    if (classmateModel.isHandUp == mDatas.get(i).isHandUp) {
                        return;
                    }
                    mDatas.set(i, classmateModel);
                    break;
                }
            }
        }
    }

    /**
     * Clears isHandUp on the first row with this userId, whether or not it was set, without
     * notifying the adapter.
     */
    public void onHandDown(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    ClassmateModel classmateModel = mDatas.get(i);
                    classmateModel.isHandUp = false;
                    mDatas.set(i, classmateModel);
                    break;
                }
            }
        }
    }

    /**
     * Users whose userId is already listed are ignored. Teachers go through addData2First. Users
     * with any other or a null identity go through addData2Last.
     */
    public void onAddUser(ClassmateModel classmateModel) {
        if (classmateModel == null) {
            return;
        }
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (classmateModel.userId.equals(mDatas.get(i).userId)) {
                    return;
                }
            }
        }
        if (classmateModel.identity != null) {
            if (classmateModel.identity == IdentityEnum.TEACHER) {
                addData2First(classmateModel);
            } else if (classmateModel.identity == IdentityEnum.ASSISTANT) {
                // With sorting on, the assistant goes to the index getSortIndex returns. With
                // sorting off, it goes to index 1 when row 0 is a teacher, first when row 0 is not
                // a teacher, and last when the list is empty.
                if (mAutoSortEnable) {
                    addData(classmateModel, getSortIndex(classmateModel));
                } else {
                    if (mDatas != null && mDatas.size() > 0) {
                        ClassmateModel classmateModel_0 = mDatas.get(0);
                        if (classmateModel_0 != null && classmateModel_0.identity == IdentityEnum.TEACHER) {
                            mDatas.add(1, classmateModel);
                            // The direct add to mDatas bypasses the adapter helpers, so the whole
                            // list is refreshed to show the inserted row.
                            notifyDataSetChanged();
                        } else {
                            addData2First(classmateModel);
                        }
                    } else {
                        addData2Last(classmateModel);
                    }
                }
            } else {
                addData2Last(classmateModel);
            }
        } else {
            addData2Last(classmateModel);
        }
    }

    /**
     * Removes the first row whose userId equals uid, and then requests a layout pass on the
     * window's decor view. uid must be non-null, and mContext must be an Activity for the cast to
     * succeed.
     */
    public void onRemoveUser(String uid) {
        int remove_index = -1;
        ClassmateModel classmateModel_final = null;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (uid.equals(mDatas.get(i).userId)) {
                    remove_index = i;
                    classmateModel_final = mDatas.get(i);
                    break;
                }
            }
        }
        if (classmateModel_final != null && -1 != remove_index) {
            remove(remove_index);
            ((Activity) mContext).getWindow().getDecorView().requestLayout();
        }
    }


    /**
     * Ignores a null userId. Only the first match is handled, and an unchanged flag returns
     * without a refresh. Turning the mic on also clears the hand-up flag. The weight is recomputed
     * from the updated flags before notifyUI, so the row is placed by its new state.
     */
    public void onMicrophone(String userId, boolean isMic) {
        if (userId == null) {
            return;
        }
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    if (mDatas.get(i).isMic != isMic) {
                        mDatas.get(i).isMic = isMic;
                        if (isMic) {
                            mDatas.get(i).isHandUp = false;
                        }
                        mDatas.get(i).weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(mDatas.get(i));
                        notifyUI(mDatas.get(i), i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Works like onMicrophone for the draw flag, but leaves hand-up alone. Here userId must be
     * non-null.
     */
    public void onDraw(String userId, boolean isDraw) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    if (mDatas.get(i).isDraw != isDraw) {
                        mDatas.get(i).isDraw = isDraw;
                        mDatas.get(i).weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(mDatas.get(i));
                        notifyUI(mDatas.get(i), i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sorts a copy of mDatas with the model appended, in ascending order of weights.getWeight(),
     * and returns where the model lands. mDatas must be non-null. Example: weights [1,3,5] plus a
     * new model of weight 4 sort to [1,3,4,5], giving index 2. The comparator returns -1 whenever
     * either weight is null.
     */
    private int getSortIndex(final ClassmateModel classmateModel) {
        final List<ClassmateModel> classmateModels = new ArrayList<>(mDatas);
        classmateModels.add(classmateModel);
        Collections.sort(classmateModels, new Comparator<ClassmateModel>() {
            @Override
            public int compare(ClassmateModel o1, ClassmateModel o2) {
                if (o1.weights != null && o2.weights != null) {
                    return o1.weights.getWeight() - o2.weights.getWeight();
                } else {
                    return -1;
                }
            }
        });
        // indexOf returns the first match. When the model is already in mDatas, as in notifyUI,
        // the copy holds it twice and the earlier position wins.
        int index = classmateModels.indexOf(classmateModel);
        return index;
    }

    /**
     * Worked example with sorting on: weights are [1,3,5], and the row at index 2 drops to weight
     * 2. The copy [1,3,2,2] sorts to [1,2,2,3], so sortIndex is 1. The row is then removed from 2
     * and added at 1. With sorting off, the row is refreshed in place and a layout pass is
     * requested. Any exception from that is caught and logged with an empty message.
     */
    private void notifyUI(ClassmateModel classmateModel, int index) {
        if (mAutoSortEnable) {
            int sortIndex = getSortIndex(classmateModel);
            if (index != sortIndex) {
                remove(index);
                addData(classmateModel, sortIndex);
            } else {
                notifyItemChanged(index);
            }
        } else if (classmateModel != null && -1 != index) {
            try {
                notifyItemChanged(index);
                ((Activity) mContext).getWindow().getDecorView().requestLayout();
            } catch (Exception e) {
                LogUtils.d("");
            }
        }
    }
}
