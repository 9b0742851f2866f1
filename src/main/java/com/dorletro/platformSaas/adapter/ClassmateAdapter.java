/*
 * Binds a list of ClassmateModel rows for a RecyclerView and keeps that list in step with room
 * events. convert draws one row from a model: avatar, gender, identity icon and colors, and, for
 * online users, status icons plus a like button with a cooldown. The on* event methods find a user
 * by id through getIndex, change one field of that mDatas entry and post notifyItemChanged to the
 * main thread. Membership changes instead regroup mDatas into teacher, assistant and student lists
 * through getIdentityArr and hand them to listeners held by CallbackManager. Cooldown state lives
 * in mLikedCountDownUserIdList and mHandler, and LikeRunnable clears it.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.config.Config;
import com.dorletro.platformSaas.manager.ImageLoadManager;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformSaas.widget.GenderIconView;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassmateAdapter extends CommonAdapter<ClassmateModel> {

    /**
     * Set by the caller to learn a row's height; convert reports it once and then clears the
     * field, so only the first laid-out row is measured.
     */
    private OnItemHeightListener mOnItemHeightListener;
    /**
     * Created lazily on the first like click, so it is bound to that thread's Looper and runs each
     * LikeRunnable there.
     */
    private Handler mHandler;
    /**
     * User ids liked within the last Config.LIKE_TIME_INTERVAL; convert checks it so that a
     * rebound row still shows the filled like icon during the cooldown. Null until the first like.
     */
    private List<String> mLikedCountDownUserIdList;

    public void setOnItemHeightListener(OnItemHeightListener l) {
        mOnItemHeightListener = l;
    }

    public ClassmateAdapter(Context context, List<ClassmateModel> datas) {
        // The item layout is chosen once, at construction: the tablet layout when ScreenUtils
        // reports a tablet, otherwise the phone layout.
        super(context, getItemLayoutRes(context), datas);
    }

    @Override
    public void convert(ViewHolder holder, final ClassmateModel classmateModel, int position) {
        final RelativeLayout rl_classmate = holder.getView(R.id.rl_classmate);
        // A null entry keeps its slot: INVISIBLE, not GONE, leaves the row's space in place while
        // showing nothing.
        if (classmateModel == null) {
            rl_classmate.setVisibility(View.INVISIBLE);
            // Each visibility change is mirrored to the GrowingIO VdsAgent right after it is made;
            // the same pairing repeats throughout convert.
            VdsAgent.onSetViewVisibility(rl_classmate, View.INVISIBLE);
            return;
        }
        rl_classmate.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_classmate, View.VISIBLE);
        if (mOnItemHeightListener != null) {
            // Registered on every bind while a listener is set. The first layout pass to fire
            // reports the height plus the top margin and nulls the listener, so any other
            // observers still pending skip the report and only remove themselves.
            rl_classmate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mOnItemHeightListener != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl_classmate.getLayoutParams();
                        mOnItemHeightListener.onItemHeight(rl_classmate.getHeight() + lp.topMargin);
                    }
                    mOnItemHeightListener = null;
                    rl_classmate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        final ImageView iv_avater = holder.getView(R.id.iv_avater);
        final TextView tv_name = holder.getView(R.id.tv_name);
        UnicodeTextView tv_identity = holder.getView(R.id.tv_identity);
        GenderIconView tv_gender = holder.getView(R.id.tv_gender);
        UnicodeTextView tv_handup = holder.getView(R.id.tv_handup);
        UnicodeTextView tv_draw = holder.getView(R.id.tv_draw);
        UnicodeTextView tv_camera = holder.getView(R.id.tv_camera);
        UnicodeTextView tv_mic = holder.getView(R.id.tv_mic);
        UnicodeTextView tv_like = holder.getView(R.id.tv_like);
        UnicodeTextView tv_chat = holder.getView(R.id.tv_chat);
        LinearLayout ll_right = holder.getView(R.id.ll_right);

        int loadFailedImgRes = R.drawable.default_avater_saas;

        ResUtils.setTextColor(tv_handup);
        ResUtils.setTextColor(tv_draw);
        ResUtils.setTextColor(tv_camera);
        ResUtils.setTextColor(tv_mic);
        ResUtils.setTextColor(tv_like);

        ImageLoadManager.loadCircleImage(classmateModel.avater, iv_avater, loadFailedImgRes);
        // A null or UNKONW gender hides the gender icon altogether.
        if(classmateModel.gender != null && GenderEnum.UNKONW != classmateModel.gender) {
            tv_gender.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_gender, View.VISIBLE);
            tv_gender.setGender(classmateModel.gender);
        }else{
            tv_gender.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_gender, View.GONE);
        }
        tv_name.setText(classmateModel.userName);

        // Teachers and assistants share the T icon with different colors; every other identity,
        // not just STUDENT, falls through to the S icon and the dark name color.
        if (classmateModel.identity == IdentityEnum.TEACHER) {
            tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
            tv_identity.setTextColor(mContext.getResources().getColor(R.color.themeColor));
            ResUtils.setTextColor(tv_name);
        } else if (classmateModel.identity == IdentityEnum.ASSISTANT){
            tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
            tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_assisant));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_497dff));
        } else {
            tv_identity.setText(mContext.getString(R.string.lks_icon_identity_S));
            tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_student));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        // Stays 0 for offline users, so the filter at the end of convert draws their avatar in
        // grayscale; the online branch raises it to 1.
        float saturation = 0F;
        if (classmateModel.online) {
            ll_right.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_right, View.VISIBLE);
            // The hand-up icon is shown only on the local user's own row, even though handUp is
            // tracked for everyone.
            int handupVisibility = (isMe(classmateModel.userId) && classmateModel.handUp) ? View.VISIBLE : View.GONE;
            tv_handup.setVisibility(handupVisibility);
            VdsAgent.onSetViewVisibility(tv_handup, handupVisibility);
            int drawVisibility = classmateModel.draw ? View.VISIBLE : View.GONE;
            tv_draw.setVisibility(drawVisibility);
            VdsAgent.onSetViewVisibility(tv_draw, drawVisibility);
            int cameraVisibility = classmateModel.camera ? View.VISIBLE : View.GONE;
            tv_camera.setVisibility(cameraVisibility);
            VdsAgent.onSetViewVisibility(tv_camera, cameraVisibility);
            int micVisibility = classmateModel.mic ? View.VISIBLE : View.GONE;
            tv_mic.setVisibility(micVisibility);
            VdsAgent.onSetViewVisibility(tv_mic, micVisibility);
            // Liking is offered only on other users' rows; the self row hides the button.
            int likeVisibility = classmateModel.self ? View.GONE : View.VISIBLE;
            tv_like.setVisibility(likeVisibility);
            VdsAgent.onSetViewVisibility(tv_like, likeVisibility);
            // The chat icon is the reverse of the others: it is visible when chat is false and
            // hidden when chat is true.
            int chatVisibility = classmateModel.chat ? View.GONE : View.VISIBLE;
            tv_chat.setVisibility(chatVisibility);
            VdsAgent.onSetViewVisibility(tv_chat, chatVisibility);

            // Restores the cooldown state on rebinding: a user liked less than the interval ago
            // gets the selected, filled icon.
            if(mLikedCountDownUserIdList != null && mLikedCountDownUserIdList.contains(classmateModel.userId)){
                tv_like.setSelected(true);
                tv_like.setText(tv_like.getContext().getResources().getString(R.string.lks_icon_full_like_));
            }else {
                tv_like.setSelected(false);
                tv_like.setText(tv_like.getContext().getResources().getString(R.string.lks_icon_like_));
            }

            saturation = 1F;
            // A new listener is set on every bind, so a click acts on the model this row currently
            // shows.
            tv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clicks do nothing unless both room callbacks exist and the screen is not
                    // locked.
                    if (classmateModel != null && CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomGeneralUI != null && !CallbackManager.getInstance().roomGeneralUI.getLockSceeen()) {
                        // The selected state doubles as the cooldown flag: a second click before
                        // LikeRunnable clears it only shows a toast.
                        if(tv_like.isSelected()){
                            ToastUtils.getInstance().showInCenter(tv_like.getContext().getResources().getString(R.string.Operation_Too_Frequent));
                        }else {
                            // Sends the like, marks the view selected at once, records the uid so
                            // that rebinding keeps the state, and schedules LikeRunnable to undo
                            // both after Config.LIKE_TIME_INTERVAL.
                            final String uid = classmateModel.userId;
                            CallbackManager.getInstance().roomSDKManage.onLike(uid);

                            tv_like.setSelected(true);
                            tv_like.setText(tv_like.getContext().getResources().getString(R.string.lks_icon_full_like_));
                            if (mLikedCountDownUserIdList == null) {
                                mLikedCountDownUserIdList = new ArrayList<>();
                            }
                            mLikedCountDownUserIdList.add(uid);
                            if (mHandler == null) {
                                mHandler = new Handler();
                            }
                            mHandler.postDelayed(new LikeRunnable(uid, tv_like), Config.LIKE_TIME_INTERVAL);
                        }
                    }
                }
            });
        } else {
            // Offline rows get the offline name color, overriding the identity color set above,
            // and lose the whole status and like area.
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_unonline));
            ll_right.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_right, View.GONE);
        }

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);//0最灰色, 1不变色
        iv_avater.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static int getItemLayoutRes(Context context) {
        return ScreenUtils.isTabletDevice(context)?R.layout.item_classmatre_tab_saas:R.layout.item_classmatre_saas;
    }

    public void onAddUser(ClassmateModel classmateModel) {
        List<ClassmateModel>[] lists;
        // A null list or model is ignored, and users with the INVISIBLE identity are never added.
        if (mDatas == null || classmateModel == null || IdentityEnum.INVISIBLE == classmateModel.identity) {
            return;
        }
        // A user already present is not added again, but the grouped lists are still rebuilt and
        // pushed, so a repeat add acts as a refresh.
        if (-1 == getIndex(classmateModel.userId)) {
            mDatas.add(classmateModel);
            lists = getIdentityArr(mDatas);
            if (lists == null || lists.length != 3)
                return;
            // Both branches push the same teacher, assistant and student lists to roomClassmate
            // when it is set.
            if (mContext instanceof ClassroomTableActivity) {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            } else {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            }
        }else{
            lists = getIdentityArr(mDatas);
            if (lists == null || lists.length != 3)
                return;
            if (mContext instanceof ClassroomTableActivity) {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            } else {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            }
        }
    }

    public void onRemoveUser(String userId, IdentityEnum identityEnum) {
        if (mDatas == null) {
            return;
        }
        // Only a user found in mDatas triggers a push; mDatas is left as it is, and the pushed
        // lists are regrouped from its current contents.
        int index = getIndex(userId);
        if (index >= 0 && index < mDatas.size()) {
            List<ClassmateModel>[] lists = getIdentityArr(mDatas);
            if (lists == null || lists.length != 3)
                return;
            if (mContext instanceof ClassroomTableActivity) {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            } else {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            }
        }
    }

    public void onRefresh(IdentityEnum identityEnum) {
        List<ClassmateModel>[] lists = getIdentityArr(mDatas);
        if (lists == null || lists.length != 3)
            return;
        if (mContext instanceof ClassroomTableActivity) {
            if (CallbackManager.getInstance().roomClassmate != null)
                CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
        } else {
            // Outside ClassroomTableActivity, an ASSISTANT refresh goes to roomAssistant with the
            // assistant list alone (lists[1]); every other case pushes all three lists to
            // roomClassmate.
            if (IdentityEnum.ASSISTANT == identityEnum) {
                if (CallbackManager.getInstance().roomAssistant != null)
                    CallbackManager.getInstance().roomAssistant.onInitAllUser(lists[1]);
            } else {
                if (CallbackManager.getInstance().roomClassmate != null)
                    CallbackManager.getInstance().roomClassmate.onInitAllUser(lists[0], lists[1], lists[2]);
            }
        }
    }

    public void onHandup(String userId,final boolean handUp) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        // An unchanged value returns early, so a repeated event causes no redraw.
        if (model == null || model.handUp == handUp) {
            return;
        }

        model.handUp = handUp;
        mDatas.set(index, model);

        // The state is stored for every user, but only the local user's row is redrawn, since
        // convert shows the hand-up icon only there.
        if (!isMe(userId)) {
            return;
        }

        // notifyItemChanged is posted to the main thread through ThreadUtils, with index fixed at
        // the moment the event arrives.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);
            }
        });
    }

    public void onMic(String userId,final boolean mic) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        if (model == null || model.mic == mic) {
            return;
        }

        // The model is changed in place; it is the same object mDatas holds, so the row sees the
        // new value when it rebinds.
        model.mic = mic;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);//刷新item
            }
        });
    }

    public void onDraw(String userId,boolean isAllow) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        // Follows the onHandup pattern, but every user's row is refreshed, since the draw icon
        // shows on all online rows.
        if (model == null || model.draw == isAllow) {
            return;
        }

        model.draw = isAllow;
        mDatas.set(index, model);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);//刷新item
            }
        });
    }

    public void onCamera(String userId,boolean isAllow) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        if (model == null || model.camera == isAllow) {
            return;
        }

        model.camera = isAllow;
        mDatas.set(index, model);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);//刷新item
            }
        });
    }

    public void onUp(String userId,boolean up) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        if (model == null || model.up == up) {
            return;
        }

        model.up = up;
        mDatas.set(index, model);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void onDiscuss(String userId, boolean isAllow) {
        if (mDatas == null || mDatas.size() <= 0)
            return;
        final int index = getIndex(userId);
        if (index == -1) {
            return;
        }

        final ClassmateModel model = mDatas.get(index);
        // chat is stored as given; convert shows the chat icon when it is false.
        if (model == null || model.chat == isAllow) {
            return;
        }

        model.chat = isAllow;
        mDatas.set(index, model);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);//刷新item
            }
        });
    }

    private int getIndex(String userID) {
        if (mDatas != null && mDatas.size() > 0) {
            // A linear scan that returns the first match. Null entries and entries with an empty
            // userId are skipped, and a null userID never matches, so such lookups give -1.
            for (int i = 0; i < mDatas.size(); i++) {
                ClassmateModel model = mDatas.get(i);
                if (model == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(model.userId) && model.userId.equals(userID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Swaps the newData.size() items starting at "at" for newData. If at + newData.size() exceeds
     * mDatas.size(), mDatas.get throws before the try block. Only the items in the range are
     * removed, by position.
     */
    public void replaceDatas(int at, List<ClassmateModel> newData) {
        if (at < 0 || newData == null || mDatas == null) {
            return;
        }
        List<ClassmateModel> replaced = new ArrayList<>();
        // Collects the current items in [at, at + newData.size()); afterwards only the size of
        // this list is used, to bound the removal.
        for (int i = at; i < newData.size() + at; i++) {
            replaced.add(mDatas.get(i));
        }
        try {
            // Clearing a subList view removes that range from mDatas in place; a copy of newData
            // is then inserted at the same position. Example: at 2 with three new items replaces
            // positions 2, 3 and 4, and the list length stays the same.
            mDatas.subList(at, at + replaced.size()).clear();//原有数据的删除操作
            mDatas.addAll(at, new ArrayList<>(newData));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否需要更新哪些ITEM
    public int[] getNeddRefreshRange(String userId, IdentityEnum identityEnum, boolean userState) {
        // Returns the first and last index that hold identityEnum, or {-1, -1} when none do;
        // entries between them may have other identities. Example: T, S, A, S with STUDENT gives
        // {1, 3}. Entries with a null identity or userId are skipped for both tasks.
        int start = -1;
        int end = -1;
        for (int i = 0, size = mDatas.size(); i < size; i++) {
            ClassmateModel classmateModel = mDatas.get(i);
            if (classmateModel == null || classmateModel.identity == null || classmateModel.userId == null) {
                continue;
            }
            if (classmateModel.identity == identityEnum) {
                if (-1 == start) {
                    start = i;
                    end = start;
                } else {
                    end = i;
                }
            }

            // Side effect in the same pass: the matching user's online flag is set to userState
            // before the range is returned.
            if(classmateModel.userId.equals(userId)){
                classmateModel.online = userState;
                mDatas.set(i,classmateModel);
            }
        }
        return new int[]{start, end};
    }

    public int[] getIdentityRange(IdentityEnum identityEnum) {
        // Performs the same range scan without the online update, and also returns {-1, -1} for a
        // null identity or a null list.
        int start = -1;
        int end = -1;
        if (identityEnum != null && mDatas != null) {
            for (int i = 0, size = mDatas.size(); i < size; i++) {
                ClassmateModel classmateModel = mDatas.get(i);
                if (classmateModel == null || classmateModel.identity == null || classmateModel.userId == null) {
                    continue;
                }
                if (classmateModel.identity == identityEnum) {
                    if (-1 == start) {
                        start = i;
                        end = start;
                    } else {
                        end = i;
                    }
                }
            }
        }
        return new int[]{start, end};
    }

    /**
     * Counts STUDENT entries only, returning {online, total}; for example, three students with two
     * online gives {2, 3}. An empty list gives {0, 0}, and a null result from getAllData gives
     * null.
     */
    public int[] getStudentCount() {// 获取所有学员表中学生的数量（在线数，总数）
        List<ClassmateModel> list = getAllData();
        int totalCount = 0;
        int onlineCount = 0;
        if (list != null) {
            for (ClassmateModel classmateModel : list) {
                if (classmateModel == null)
                    continue;
                if (IdentityEnum.STUDENT == classmateModel.identity) {
                    totalCount++;
                    if (classmateModel.online)
                        onlineCount++;
                }
            }
            return new int[]{onlineCount, totalCount};
        }
        return null;
    }

    /**
     * Splits the list, in order, into teacher, assistant and student lists; any other identity,
     * including INVISIBLE or null, is dropped. It returns null only for a null list, so the
     * callers' length check passes whenever a list is given.
     */
    private List<ClassmateModel>[] getIdentityArr(List<ClassmateModel> list) {
        if (list != null) {
            List<ClassmateModel> teacherList = new ArrayList<>();
            List<ClassmateModel> assistantList = new ArrayList<>();
            List<ClassmateModel> studentList = new ArrayList<>();

            for (ClassmateModel classmateModel : list) {
                if (classmateModel != null) {
                    if (IdentityEnum.TEACHER == classmateModel.identity) {
                        teacherList.add(classmateModel);
                    } else if (IdentityEnum.ASSISTANT == classmateModel.identity) {
                        assistantList.add(classmateModel);
                    } else if (IdentityEnum.STUDENT == classmateModel.identity) {
                        studentList.add(classmateModel);
                    }
                }
            }
            // The three slots are in teacher, assistant, student order, which callers read as
            // indexes 0, 1 and 2.
            return new List[]{teacherList, assistantList, studentList};
        } else
            return null;
    }

    private boolean isMe(String userId) {
        // True only when roomSDKManage exists, both ids are non-empty and the two are equal.
        if (CallbackManager.getInstance().roomSDKManage != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(CallbackManager.getInstance().roomSDKManage.getUserId())
                && userId.equals(CallbackManager.getInstance().roomSDKManage.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * Receives a row's height in pixels plus its top margin, once for each listener that is set.
     */
    public interface OnItemHeightListener {
        void onItemHeight(int height);
    }

    /**
     * One instance per like click; it holds the liked uid and the view that was clicked, and ends
     * the cooldown for both.
     */
    private class LikeRunnable implements Runnable {
        private String userId;
        private UnicodeTextView tv_like;

        private LikeRunnable(String userId, UnicodeTextView tv_like) {
            this.userId = userId;
            this.tv_like = tv_like;
        }

        @Override
        public void run() {
            // Restores the unselected, outline like icon on the captured view.
            if (tv_like != null) {
                tv_like.setSelected(false);
                tv_like.setText(tv_like.getContext().getResources().getString(R.string.lks_icon_like_));
            }
            // Removing the uid lets later binds of that user show the outline icon again.
            if (mLikedCountDownUserIdList != null && !TextUtils.isEmpty(userId)) {
                mLikedCountDownUserIdList.remove(userId);
            }
            // Drops any still-pending posts of this same instance from the handler queue.
            if (mHandler != null)
                mHandler.removeCallbacks(this);
        }
    }
}
