/*
 * Feeds a chat list shown in a RecyclerView. It keeps a list of ChatMsgModel, picks one of six row
 * layouts for each message, and fills each row with avatar, name, time, identity badge, gender
 * icon and message text. getItemViewType picks the layout from the message's notice and self
 * flags, whether the context is a ClassroomTableActivity, and the screen orientation.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it after checking
 * the holder's class. Message text passes through getShowMessage, which fills @-mention
 * placeholders, and then through EmojiUtil.parseFaceMsg. A shared long-press listener opens a
 * popup for a message and rebinds that one row when its translation is shown or hidden.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.config.ResConfig;
import com.dorletro.platformSaas.dialog.LongClickChatMsgPopupDialog;
import com.dorletro.platformSaas.manager.ImageLoadManager;
import com.dorletro.platformSaas.utils.EmojiUtil;
import com.dorletro.platformSaas.widget.GenderIconView;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.enums.UserActionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.syvaNo.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every change made through this adapter notifies the RecyclerView on its own: the two setters
 * rebind the whole list, and the translate callbacks rebind a single row. Rows are told apart at
 * bind time by holder class, so each layout needs a holder class and an instanceof branch in
 * onBindViewHolder.
 */
public class DiscussAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the resource source and also as the layout switch. getItemViewType gives tablet
     * layouts only when this object is a ClassroomTableActivity, so any other context always gets
     * phone layouts.
     */
    private Context mContext;
    /**
     * Starts as an empty list. setDatas stores the caller's list object itself rather than a copy,
     * so after that call addData2Last appends to the caller's list.
     */
    private List<ChatMsgModel> mDatas;

    //平板端展示自己
    private static final int DISCUSS_ITEM_TABLET_ME = 1005;
    //平板端展示他人
    private static final int DISCUSS_ITEM_TABLET_RECEIVE = 1004;
    //手机横屏
    private static final int DISCUSS_ITEM_PHONE_LANDSCAPE = 1003;
    //手机竖屏他人
    private static final int DISCUSS_ITEM_PHONE_RECEIVE = 1001;
    //手机竖屏自己
    private static final int DISCUSS_ITEM_PHONE_ME = 1002;

    /**
     * Notice rows take this type in every device and orientation mode. onCreateViewHolder also
     * falls back to this layout for any type value it does not match.
     */
    private static final int DISCUSS_ITEM_NOTICE = 1006;

    public DiscussAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * Appends one message at the end and rebinds every row. A null message is ignored and sends no
     * notification.
     */
    public void addData2Last(ChatMsgModel data) {
        if (data == null) {
            return;
        }
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current data is kept, while an empty list clears the view.
     * The reference is stored as given, so later edits by the caller show up on the next notify.
     */
    public void setDatas(List<ChatMsgModel> msgModels) {
        if (msgModels == null) {
            return;
        }
        mDatas = msgModels;
        notifyDataSetChanged();
    }

    /**
     * Maps each type number from getItemViewType to a layout and a holder class. The final else
     * covers DISCUSS_ITEM_NOTICE and any unknown value, so an unknown type gets a notice row
     * rather than an exception.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (DISCUSS_ITEM_TABLET_ME == type) {
            View view = inflater.inflate(R.layout.item_tablet_discuss_me_saas, viewGroup, false);
            viewHolder = new TabletMeViewHolder(view);
        } else if(DISCUSS_ITEM_TABLET_RECEIVE == type) {
            View view = inflater.inflate(R.layout.item_tablet_discuss_receive_saas, viewGroup, false);
            viewHolder = new TabletReceiveViewHolder(view);
        } else if (DISCUSS_ITEM_PHONE_LANDSCAPE == type){
            View view = inflater.inflate(R.layout.item_phone_landscape_discuss_saas, viewGroup, false);
            viewHolder = new LandscapeViewHolder(view);
        } else if (DISCUSS_ITEM_PHONE_RECEIVE == type){
            View view = inflater.inflate(R.layout.item_phone_discuss_receive_saas, viewGroup, false);
            viewHolder = new PhoneReceiveViewHolder(view);
        } else if (DISCUSS_ITEM_PHONE_ME == type) {
            View view = inflater.inflate(R.layout.item_phone_discuss_me_saas, viewGroup, false);
            viewHolder = new PhoneMeViewHolder(view);
        } else {
            View view=inflater.inflate(R.layout.item_discuss_notice_saas,viewGroup,false);
            viewHolder=new NoticeViewholder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A null entry is skipped and nothing in the holder is set.
        ChatMsgModel msg = mDatas.get(i);
        if (msg == null) {
            return;
        }
        // Stays empty when msg.time cannot be read as a long. Otherwise the value is taken as
        // epoch milliseconds and formatted as 24-hour HH:mm:ss in the default time zone. For
        // example, 3723000 gives 01:02:03 in a UTC zone.
        String time = "";
        try {
            long timestamp = Long.valueOf(msg.time);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            time = formatter.format(timestamp);
        } catch (Exception e) {

        }
        // Own message on a tablet: the identity badge is always the student icon and colour,
        // whatever msg.identity holds.
        if (viewHolder instanceof TabletMeViewHolder) {
            String avatarUrl = msg.avater;
            TabletMeViewHolder holder = (TabletMeViewHolder) viewHolder;
            ImageLoadManager.loadCircleImage(avatarUrl, holder.iv_avater, R.drawable.default_avater_saas);
            holder.tv_name.setText(msg.userName);
            holder.tv_time.setText(time);
            // true asks getShowMessage for the original text with its mentions filled in. The
            // translation, when present, is built the same way below with false.
            SpannableString spannableString = new SpannableString(getShowMessage(msg, true));
            SpannableString spanString = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), spannableString);
            holder.tv_content.setText(spanString);
            holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_S));
            holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_student));
            // The gender icon shows only for a known gender. Both null and UNKONW hide it, and the
            // visibility is set in both cases so a reused holder never keeps an old icon.
            if (msg.gender != null && GenderEnum.UNKONW != msg.gender) {
                holder.tv_gender.setVisibility(View.VISIBLE);
                holder.tv_gender.setGender(msg.gender);
            } else {
                holder.tv_gender.setVisibility(View.GONE);
            }
            // The message is stored as the tag of both text views because the shared
            // mLongClickPopListener reads it back from whichever view was pressed.
            holder.tv_content.setTag(msg);
            holder.tv_translate_content.setTag(msg);
            holder.tv_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setOnLongClickListener(mLongClickPopListener);
            // Set on every bind because holders are reused. A row that showed a translation for
            // one message must hide it when it is rebound to a message with an empty translateMsg.
            holder.tv_translate_content.setVisibility(TextUtils.isEmpty(msg.translateMsg) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(msg.translateMsg)) {
                SpannableString parentSpan = new SpannableString(getShowMessage(msg, false));
                SpannableString childSpan = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), parentSpan);
                holder.tv_translate_content.setText(childSpan);
            }
        } else if (viewHolder instanceof TabletReceiveViewHolder) {
            String avatarUrl = msg.avater;
            TabletReceiveViewHolder holder = (TabletReceiveViewHolder) viewHolder;
            ImageLoadManager.loadCircleImage(avatarUrl, holder.iv_avater, R.drawable.default_avater_saas);
            holder.tv_name.setText(msg.userName);
            // Identity sets the badge text and colour, the name colour and the bubble background.
            // Any identity other than TEACHER or ASSISTANT, null included, gets the student style.
            // Only the teacher name takes its colour from ResConfig's main colour.
            if (msg.identity == IdentityEnum.TEACHER) {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.themeColor));
                holder.tv_name.setTextColor(ResConfig.getInstance(mContext).getMainColor());
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_teacher_saas);
            } else if (msg.identity== IdentityEnum.ASSISTANT) {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_assisant));
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_497dff));
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_assisant_saas);
            } else {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_S));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_student));
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_student_saas);
            }
            holder.tv_time.setText(time);
            SpannableString spannableString = new SpannableString(getShowMessage(msg, true));
            SpannableString spanString = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), spannableString);
            holder.tv_content.setText(spanString);
            if (msg.gender != null && GenderEnum.UNKONW != msg.gender) {
                holder.tv_gender.setVisibility(View.VISIBLE);
                holder.tv_gender.setGender(msg.gender);
            } else {
                holder.tv_gender.setVisibility(View.GONE);
            }
            // Setting a listener that returns false makes the avatar long-clickable without
            // consuming the press, so the press is not handled here.
            holder.iv_avater.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            holder.tv_content.setTag(msg);
            holder.tv_translate_content.setTag(msg);
            holder.tv_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setVisibility(TextUtils.isEmpty(msg.translateMsg) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(msg.translateMsg)) {
                SpannableString parentSpan = new SpannableString(getShowMessage(msg, false));
                SpannableString childSpan = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), parentSpan);
                holder.tv_translate_content.setText(childSpan);
            }
        } else if (viewHolder instanceof LandscapeViewHolder) {
            // Landscape phone rows show no time, identity badge or translation and get no
            // long-press popup. Every message uses this layout in landscape, whether or not it is
            // the user's own.
            String avatarUrl = msg.avater;
            LandscapeViewHolder holder = (LandscapeViewHolder) viewHolder;
            ImageLoadManager.loadCircleImage(avatarUrl, holder.iv_avater, R.drawable.default_avater_saas);
            if (msg.gender != null && GenderEnum.UNKONW != msg.gender) {
                holder.tv_gender.setVisibility(View.VISIBLE);
                holder.tv_gender.setGender(msg.gender);
            } else {
                holder.tv_gender.setVisibility(View.GONE);
            }
            // The name is followed by a colon ahead of the message, so a user named Ann is shown
            // as "Ann:".
            String userName = msg.userName + ":";
            holder.tv_name.setText(userName);
            SpannableString spannableString = new SpannableString(getShowMessage(msg, true));
            holder.tv_content.setText(EmojiUtil.parseFaceMsg(holder.tv_content.getContext(), spannableString));
            holder.tv_content.requestLayout();
        } else if (viewHolder instanceof PhoneMeViewHolder) {
            String avatarUrl = msg.avater;
            PhoneMeViewHolder holder = (PhoneMeViewHolder) viewHolder;
            ImageLoadManager.loadCircleImage(avatarUrl, holder.iv_avater, R.drawable.default_avater_saas);
            holder.tv_name.setText(msg.userName);
            holder.tv_time.setText(time);
            // As on the tablet, the user's own phone row always shows the student badge.
            holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_S));
            holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_student));
            // Only the phone "me" layout guards against a null msg here. The other layouts rely on
            // getShowMessage returning "" for it.
            if (msg.msg != null) {
                SpannableString spannableString = new SpannableString(getShowMessage(msg, true));
                SpannableString spanString = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), spannableString);
                holder.tv_content.setText(spanString);
            } else {
                holder.tv_content.setText("");
            }
            if (msg.gender != null && GenderEnum.UNKONW != msg.gender) {
                holder.tv_gender.setVisibility(View.VISIBLE);
                holder.tv_gender.setGender(msg.gender);
            } else {
                holder.tv_gender.setVisibility(View.GONE);
            }
            holder.tv_content.setTag(msg);
            holder.tv_translate_content.setTag(msg);
            holder.tv_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setVisibility(TextUtils.isEmpty(msg.translateMsg) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(msg.translateMsg)) {
                SpannableString parentSpan = new SpannableString(getShowMessage(msg, false));
                SpannableString childSpan = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), parentSpan);
                holder.tv_translate_content.setText(childSpan);
            }
        } else if (viewHolder instanceof PhoneReceiveViewHolder) {
            String avatarUrl = msg.avater;
            PhoneReceiveViewHolder holder = (PhoneReceiveViewHolder) viewHolder;
            ImageLoadManager.loadCircleImage(avatarUrl, holder.iv_avater, R.drawable.default_avater_saas);
            holder.tv_name.setText(msg.userName);
            // Unlike the tablet receive row, the name colour is not changed here. The translation
            // bubble gets the same background as the original text so the two match.
            if (msg.identity == IdentityEnum.TEACHER) {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.themeColor));
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_teacher_saas);
                holder.tv_translate_content.setBackgroundResource(R.drawable.bg_discuss_teacher_saas);
            } else if (msg.identity == IdentityEnum.ASSISTANT) {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_T));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_assisant));
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_assisant_saas);
                holder.tv_translate_content.setBackgroundResource(R.drawable.bg_discuss_assisant_saas);
            } else {
                holder.tv_identity.setText(mContext.getString(R.string.lks_icon_identity_S));
                holder.tv_identity.setTextColor(mContext.getResources().getColor(R.color.color_student));
                holder.tv_content.setBackgroundResource(R.drawable.bg_discuss_student_saas);
                holder.tv_translate_content.setBackgroundResource(R.drawable.bg_discuss_student_saas);
            }
            holder.tv_time.setText(time);
            SpannableString spannableString = new SpannableString(getShowMessage(msg, true));
            SpannableString spanString = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), spannableString);
            holder.tv_content.setText(spanString);
            if (msg.gender != null && GenderEnum.UNKONW != msg.gender) {
                holder.tv_gender.setVisibility(View.VISIBLE);
                holder.tv_gender.setGender(msg.gender);
            } else {
                holder.tv_gender.setVisibility(View.GONE);
            }
            holder.iv_avater.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            holder.tv_content.setTag(msg);
            holder.tv_translate_content.setTag(msg);
            holder.tv_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setOnLongClickListener(mLongClickPopListener);
            holder.tv_translate_content.setVisibility(TextUtils.isEmpty(msg.translateMsg) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(msg.translateMsg)) {
                SpannableString parentSpan = new SpannableString(getShowMessage(msg, false));
                SpannableString childSpan = EmojiUtil.parseFaceMsg(holder.tv_name.getContext(), parentSpan);
                holder.tv_translate_content.setText(childSpan);
            }
        } else {
            // Only notice messages reach this branch, and the row is filled only when the message
            // has an action. The text is the sender's name followed by the action's message.
            if (msg.action!=null){
                NoticeViewholder holder=(NoticeViewholder)viewHolder;
                TextView tv_time=holder.tv_time;
                TextView tv_notice=holder.tv_notice;
                LinearLayout ll_notice=holder.ll_notice;
                tv_time.setText(time);
                String name=msg.userName;
                String userId=msg.userId;
                String myUserId="";
                // With no room SDK manager, myUserId is never looked up, so no sender is renamed
                // to the local "me" string.
                if (null!= CallbackManager.getInstance().roomSDKManage){
                    myUserId=CallbackManager.getInstance().roomSDKManage.getUserId();
                    if (myUserId!=null&&myUserId.equals(userId)){
                        // A notice sent by the local user shows the me string resource in place of
                        // the user name.
                        name=mContext.getResources().getString(R.string.me);
                    }
                }
                String message=msg.action.getMsg();
                // For a LIKE with at least one non-null first entry in us, the action's own text
                // is replaced with one naming the first mentioned user. A first-person form is
                // used when that user's id equals the local id, and any later entries in us are
                // ignored.
                if (msg.action==UserActionEnum.LIKE&&msg.us!=null&&!msg.us.isEmpty()&&msg.us.get(0)!=null){
                    MsgATUserInfoModel atModel = msg.us.get(0);
                    if (myUserId!=null&&myUserId.equals(atModel.id)){
                        message="给 我 点赞了";
                    }else {
                        message="给 " + atModel.name + " 点赞了";
                    }
                }
                // A single space joins the two parts. For example, sender Ann liking Bob gives
                // "Ann 给 Bob 点赞了".
                String content=name+" "+message;
                tv_notice.setText(content);
                // The casts require ll_notice to be the row's root inside the RecyclerView and
                // tv_notice to sit inside a LinearLayout, as item_discuss_notice_saas must
                // provide.
                RecyclerView.LayoutParams oldParams = (RecyclerView.LayoutParams) ll_notice.getLayoutParams();
                LinearLayout.LayoutParams oldTvParams = (LinearLayout.LayoutParams) tv_notice.getLayoutParams();
                //手机横屏：气泡样式
                if (mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE&&!ScreenUtils.isTabletDevice(mContext)){
                    int topMargin=mContext.getResources().getDimensionPixelOffset(R.dimen.y5);
                    // Params are written back only when they differ, which avoids a layout request
                    // on every bind. They are still checked every time because a reused holder may
                    // carry the other style's margins.
                    if (oldParams.topMargin!=topMargin){
                        oldParams.topMargin=topMargin;
                        ll_notice.setLayoutParams(oldParams);
                    }
                    if (oldTvParams.leftMargin!=0){
                        oldTvParams.leftMargin=0;
                        tv_notice.setLayoutParams(oldTvParams);
                    }
                    // Background and colours are set on every bind so that a holder last styled in
                    // portrait loses the grey text and takes the bubble look.
                    ll_notice.setBackground(mContext.getResources().getDrawable(R.drawable.bg_radius_30_40000000_saas));
                    tv_notice.setTextColor(Color.WHITE);
                    tv_time.setTextColor(Color.WHITE);
                    //横屏的时候不显示时间
                    tv_time.setVisibility(View.GONE);
                }else {
                    //平板模式或竖屏：显示时间，并清除横屏的背景和边距
                    if (oldParams.topMargin!=0){
                        oldParams.topMargin=0;
                        ll_notice.setLayoutParams(oldParams);
                    }
                    // Restores the x24 left margin and clears the background, undoing anything a
                    // landscape bind left on this holder.
                    int tvleftMagin=mContext.getResources().getDimensionPixelOffset(R.dimen.x24);
                    if (oldTvParams.leftMargin!=tvleftMagin){
                        oldTvParams.leftMargin=tvleftMagin;
                        tv_notice.setLayoutParams(oldTvParams);
                    }
                    ll_notice.setBackground(null);
                    tv_notice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_time.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * One instance is shared by every bound text view, and it finds the message only through the
     * pressed view's tag; views without a ChatMsgModel tag do nothing. It returns false, so the
     * long press is never reported as consumed.
     */
    private View.OnLongClickListener mLongClickPopListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof ChatMsgModel) {
                ChatMsgModel chatMsgModel = (ChatMsgModel) v.getTag();
                LongClickChatMsgPopupDialog dialog = new LongClickChatMsgPopupDialog(v);
                dialog.setData(chatMsgModel, new LongClickChatMsgPopupDialog.OnTranslateResultListener() {
                    @Override
                    public void onTranslate(ChatMsgModel chatMsgModel) {
                        // The row is looked up by indexOf when the callback runs, not by the
                        // position at press time, so rows added meanwhile don't shift it. A
                        // message that is no longer in the list is skipped. notifyItemChanged
                        // rebinds the row, and the bind code then shows or hides
                        // tv_translate_content based on translateMsg.
                        int index = mDatas.indexOf(chatMsgModel);
                        if (index < 0 || index >= mDatas.size()) {
                            return;
                        }
                        notifyItemChanged(index);
                    }

                    @Override
                    public void onHideTranslate(ChatMsgModel chatMsgModel) {
                        // Same lookup as onTranslate. Hiding relies on the popup having already
                        // changed the model so that the rebind reads the new translateMsg.
                        int index = mDatas.indexOf(chatMsgModel);
                        if (index < 0 || index >= mDatas.size()) {
                            return;
                        }
                        notifyItemChanged(index);
                    }
                });
                dialog.show();
            }
            return false;
        }
    };

    @Override
    public int getItemCount() {
        // Counts 0 for a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Decision order: a notice comes first in every mode. Next, a ClassroomTableActivity context
     * gives tablet rows split by self. Next, phone landscape is used for every message. Last,
     * phone portrait is split by self. For example, the user's own message on a phone held in
     * landscape gets DISCUSS_ITEM_PHONE_LANDSCAPE, not PHONE_ME. Orientation is read on each call,
     * so rows created after rotation use the new layout.
     */
    @Override
    public int getItemViewType(int position) {
        //如果是notice，那么所有模式下都设置notice类型
        if (mDatas.get(position).notice){
            return DISCUSS_ITEM_NOTICE;
        }
        if (mContext instanceof ClassroomTableActivity) {
            if (mDatas.get(position).self) {
                return DISCUSS_ITEM_TABLET_ME;
            } else {
                return DISCUSS_ITEM_TABLET_RECEIVE;
            }
        } else {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return DISCUSS_ITEM_PHONE_LANDSCAPE;
            } else {
                if (mDatas.get(position).self) {
                    return DISCUSS_ITEM_PHONE_ME;
                } else {
                    return DISCUSS_ITEM_PHONE_RECEIVE;
                }
            }
        }
    }

    /**
     * Ids equal positions, so an id belongs to a slot rather than a message and changes when rows
     * are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views of the user's own tablet row, looked up once by id so binding never
     * searches the view tree.
     */
    class TabletMeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avater;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        GenderIconView tv_gender;
        UnicodeTextView tv_identity;
        TextView tv_translate_content;

        public TabletMeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_translate_content = itemView.findViewById(R.id.tv_translate_content);
        }
    }

    /**
     * Views of a tablet row from another user. The layout must contain the same ids as the
     * own-message row, because the same names are looked up.
     */
    class TabletReceiveViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avater;
        TextView tv_name;
        UnicodeTextView tv_identity;
        TextView tv_time;
        TextView tv_content;
        GenderIconView tv_gender;
        TextView tv_translate_content;

        public TabletReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_translate_content = itemView.findViewById(R.id.tv_translate_content);
        }
    }

    /**
     * Holds only the four views a landscape phone row uses. There is no time, identity or
     * translation view here, so binding must not touch them for this layout.
     */
    class LandscapeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avater;
        TextView tv_content;
        GenderIconView tv_gender;
        TextView tv_name;

        public LandscapeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Views of a portrait phone row from another user, looked up once when the holder is created.
     */
    class PhoneReceiveViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avater;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        GenderIconView tv_gender;
        UnicodeTextView tv_identity;
        TextView tv_translate_content;

        public PhoneReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_translate_content = itemView.findViewById(R.id.tv_translate_content);
        }
    }

    /**
     * Views of the user's own portrait phone row, with the same ids as the receive row.
     */
    class PhoneMeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avater;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        GenderIconView tv_gender;
        UnicodeTextView tv_identity;
        TextView tv_translate_content;

        public PhoneMeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_translate_content = itemView.findViewById(R.id.tv_translate_content);
        }
    }

    /**
     * Views of a notice row. ll_notice carries the landscape bubble background and margins, and
     * its layout params are cast to RecyclerView.LayoutParams during binding.
     */
    class NoticeViewholder extends RecyclerView.ViewHolder{
        TextView tv_time;
        TextView tv_notice;
        LinearLayout ll_notice;
        public NoticeViewholder(@NonNull View itemView) {
            super(itemView);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_notice=itemView.findViewById(R.id.tv_notice);
            ll_notice=itemView.findViewById(R.id.ll_notice);
        }
    }

    /**
     * 使用AT的 获取正确显示的文本数据
     *
     * @param msgModel 消息
     * @param isShowOriginal true 取原文，false 取译文
     * @return 用于显示的文本
     */
    private String getShowMessage(ChatMsgModel msgModel, boolean isShowOriginal) {
        // This returns "" for a null model, and for a model whose msg or translateMsg is null.
        String msg = "";
        // Placeholders are a single digit in braces. The digit itself is not used: every match
        // becomes %s and is filled in order of appearance with "@name " from us. For example, "hi
        // {0} and {1}" with Ann and Bob gives "hi @Ann  and @Bob ", and "{1} {0}" gives "@Ann
        // @Bob ".
        if (msgModel != null) {
            if (isShowOriginal) {
                msg = msgModel.msg;
            } else {
                msg = msgModel.translateMsg;
            }
            // Placeholders are only filled when the message has mentioned users. Without them,
            // braces stay as written apart from the unescaping below.
            if (msgModel.us != null && msgModel.us.size() > 0) {
                // A null text makes replaceAll throw here. The exception is caught, and the null
                // becomes "" at the return.
                try {
                    String[] atContents = new String[msgModel.us.size()];
                    for (int i = 0; i < msgModel.us.size(); i++) {
                        MsgATUserInfoModel atUserInfoModel = msgModel.us.get(i);

                        if (atUserInfoModel != null) {
                            atContents[i] = "@" + atUserInfoModel.name + " ";
                        }
                    }
                    // Escaped braces survive this pattern, which needs a brace directly before and
                    // after the digit. For example, \{0\} is left as is here and turned into {0}
                    // below.
                    msg = msg.replaceAll("\\{\\d\\}", "%s");
                    msg = String.format(msg, atContents);
                } catch (Exception e) {
                    // ignore
                }
            }
            // Runs for every non-null text, whether or not there were mentions, so escaped braces
            // are always shown as plain braces.
            if (msg != null) {//还原转义的花括号
                msg = msg.replace("\\{", "{").replace("\\}", "}");
            }
        }
        // The result is never null, so callers can wrap it in a SpannableString without a check.
        return msg == null ? "" : msg;
    }
}
