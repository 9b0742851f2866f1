/*
 * Feeds a classroom chat list in a RecyclerView, picking one of five row layouts per message from
 * the hosting activity, the screen orientation and whether the message is the user's own.
 * getItemViewType and onCreateViewHolder must agree on which type maps to which holder, and
 * onBindViewHolder tells holders apart with instanceof checks before filling avatar, name,
 * identity badge, time, gender and text. Message text comes from getShowMessage, which fills
 * @-mention placeholders, and then goes through EmojiUtil with the platform code. The message list
 * is shared by reference with the caller; addData2Last, setDatas and onSetAvaterAndGender change
 * it or its models and then notify the adapter.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IAvaterLongClickListener;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.MsgATUserInfoModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.utils.EmojiUtil;
import com.dorletro.platform.view.ChatMessageRecyclerView;
import com.dorletro.platform.view.DynamicWidthTextView;
import com.dorletro.platform.view.GenderIconView;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassroomDiscussAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message models in display order; this is the caller's list itself, not a copy, and it is
     * never null, because the constructor swaps a null argument for an empty list and setDatas
     * ignores null.
     */
    private List<ChatMsgModel> mDatas;
    private Context mContext;
    /**
     * Passed unchanged to EmojiUtil.parseFaceMsg on every bind, so face codes are resolved for
     * this platform.
     */
    private int mPlatfromCode;//请求的平台Code
    /**
     * Taken from the parent of the first holder created, and only when that parent is a
     * ChatMessageRecyclerView; otherwise it stays null.
     */
    private ChatMessageRecyclerView mRecyclerView;//自定义的聊天RecyclerView
    /**
     * Called from receive rows only; while null, avatar long clicks do nothing.
     */
    private IAvaterLongClickListener mIAvaterLongClickListener;


    /**
     * Attached to the chat list once, at the moment mRecyclerView is captured; its callback only
     * calls the base implementation.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    /**
     * The context serves both resource lookups and the ClassroomTableActivity check in
     * getItemViewType, so tablet rows appear only when this is that activity.
     */
    public ClassroomDiscussAdapter(Context mContext, int mPlatfromCode, List<ChatMsgModel> msgModelList) {
        this.mContext = mContext;
        mDatas = msgModelList;
        this.mPlatfromCode = mPlatfromCode;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The mRecyclerView null check limits the scroll listener to one registration, even though
        // this method runs for every new holder.
        if (mRecyclerView == null && parent != null && parent instanceof ChatMessageRecyclerView) {
            mRecyclerView = (ChatMessageRecyclerView) parent;
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // ITEM_TYPE_SEND_TABLET (own messages) inflates the send layout and
        // ITEM_TYPE_RECEIVE_TABLET the receive layout; this pairing must match
        // getItemViewType, so both places must change together.
        if (ITEM_TYPE_SEND_TABLET == viewType) {
            itemView = inflater.inflate(R.layout.item_tablet_chat_send, parent, false);
            viewHolder = new TabletSendHolder(itemView);
        } else if (ITEM_TYPE_RECEIVE_TABLET == viewType) {
            itemView = inflater.inflate(R.layout.item_tablet_chat_receive, parent, false);
            viewHolder = new TabletReceiveHolder(itemView);
        } else if (ITEM_TYPE_LANDSCAPE == viewType) {
            itemView = inflater.inflate(R.layout.item_landscape_chat, parent, false);
            viewHolder = new LandscapeViewHolder(itemView);
        } else if (ITEM_TYPE_RECEIVE_MESSAGE == viewType) {
            itemView = inflater.inflate(R.layout.item_classroom_discuss_chat_receive, parent, false);
            viewHolder = new ReceiveViewHolder(itemView);
        } else {
            // ITEM_TYPE_SEND_MESSAGE, and any unknown type, lands on the phone layout for the
            // user's own messages.
            itemView = inflater.inflate(R.layout.item_classroom_discuss_chat_me, parent, false);
            viewHolder = new SendViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Bind indexes mDatas directly, so every change to the list has to be followed by a notify
        // call before the next layout.
        final ChatMsgModel chatMsgModel = mDatas.get(position);
        if (chatMsgModel == null) {
            return;

        }


        // Tablet own-message row: it has no identity badge and no long-click listener, and the
        // name shows the localized "me" string when isSelf is set.
        if (viewHolder instanceof TabletSendHolder) {
            String showMsg;
            String avaterUrl = mDatas.get(position).avater;
            ImageLoadManager.loadCircleImage(avaterUrl, ((TabletSendHolder) viewHolder).iv_avater, CustomResUtils.getDefaultAvaterResId());
            ((TabletSendHolder) viewHolder).tv_name.setText(chatMsgModel.isSelf ? mContext.getResources().getString(R.string.me) : mDatas.get(position).userName);

            ((TabletSendHolder) viewHolder).tv_time.setText(mDatas.get(position).time);
            showMsg = getShowMessage(chatMsgModel);
            SpannableString spanMsgContent = new SpannableString(showMsg);
            // Emoji parsing returns a new SpannableString, and that result, not spanMsgContent, is
            // what the view displays.
            SpannableString spanString = EmojiUtil.parseFaceMsg(mPlatfromCode, ((TabletSendHolder) viewHolder).tv_name.getContext(), spanMsgContent, 0);

            ((TabletSendHolder) viewHolder).tv_content.setText(spanString);


            // The gender view is hidden, not left alone, when the model has no gender, because a
            // recycled holder would otherwise keep the previous sender's icon.
            if (chatMsgModel.gender != null) {
                ((TabletSendHolder) viewHolder).tv_gender.setVisibility(View.VISIBLE);
                ((TabletSendHolder) viewHolder).tv_gender.setGender(chatMsgModel.gender);
            } else {
                ((TabletSendHolder) viewHolder).tv_gender.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TabletReceiveHolder) {
            String showMsg;
            String avaterUrl = mDatas.get(position).avater;
            ImageLoadManager.loadCircleImage(avaterUrl, ((TabletReceiveHolder) viewHolder).iv_avater, CustomResUtils.getDefaultAvaterResId());
            ((TabletReceiveHolder) viewHolder).tv_name.setText(mDatas.get(position).userName);
            // Teacher and assistant get a labelled, coloured badge; any other identity, including
            // null, hides it so a recycled holder drops an old badge.
            if (mDatas.get(position).identity == IdentityEnum.TEACHER) {
                ((TabletReceiveHolder) viewHolder).tv_identity.setText(mContext.getResources().getString(R.string.teacher));
                ((TabletReceiveHolder) viewHolder).tv_identity.setVisibility(View.VISIBLE);
                ((TabletReceiveHolder) viewHolder).tv_identity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
            } else if (mDatas.get(position).identity == IdentityEnum.ASSISTANT) {
                ((TabletReceiveHolder) viewHolder).tv_identity.setText(mContext.getResources().getString(R.string.assistant));
                ((TabletReceiveHolder) viewHolder).tv_identity.setVisibility(View.VISIBLE);
                ((TabletReceiveHolder) viewHolder).tv_identity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
            } else {
                ((TabletReceiveHolder) viewHolder).tv_identity.setVisibility(View.GONE);
            }

            ((TabletReceiveHolder) viewHolder).tv_time.setText(mDatas.get(position).time);
            showMsg = getShowMessage(chatMsgModel);
            SpannableString spanMsgContent = new SpannableString(showMsg);
            SpannableString spanString = EmojiUtil.parseFaceMsg(mPlatfromCode, ((TabletReceiveHolder) viewHolder).tv_name.getContext(), spanMsgContent, 0);

            ((TabletReceiveHolder) viewHolder).tv_content.setText(spanString);
            if (chatMsgModel.gender != null) {
                ((TabletReceiveHolder) viewHolder).tv_gender.setVisibility(View.VISIBLE);
                ((TabletReceiveHolder) viewHolder).tv_gender.setGender(chatMsgModel.gender);
            } else {
                ((TabletReceiveHolder) viewHolder).tv_gender.setVisibility(View.GONE);
            }
            ((TabletReceiveHolder) viewHolder).iv_avater.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A new listener is set on every bind and captures this row's model, so a
                    // recycled avatar always reports the message it currently shows.
                    onLongClickCallback(chatMsgModel);
                    // Returning false leaves the long click unconsumed, so the view's normal
                    // long-click handling can still run after the callback.
                    return false;
                }
            });
        } else if (viewHolder instanceof LandscapeViewHolder) {
            // Landscape row: badge, name and message are merged into one line of text.
            String showMsg = getShowMessage(chatMsgModel);
            // With a teacher label "T", sender "Li" and message "hi", the buffer becomes " T
            // Li:hi"; without a teacher or assistant identity there is no leading badge.
            StringBuffer sb = new StringBuffer();
            if (chatMsgModel.identity == IdentityEnum.TEACHER) {
                sb.append(" " + mContext.getResources().getString(R.string.teacher) + " ");
            } else if (chatMsgModel.identity == IdentityEnum.ASSISTANT) {
                sb.append(" " + mContext.getResources().getString(R.string.assistant) + " ");
            }
            String userName = chatMsgModel.userName;
            sb.append(chatMsgModel.isSelf ? mContext.getResources().getString(R.string.me) : userName);
            sb.append(":");
            sb.append(showMsg);

            SpannableString spanMsgContent = new SpannableString(sb);
            if (chatMsgModel.identity == IdentityEnum.TEACHER) {
                // The span covers the padded badge: indexOf(" ", 1) finds the space after the
                // label and +1 includes it, so for " T Li:hi" it is index 2 and the span runs 0 to
                // 3, covering " T ".
                spanMsgContent.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.text_red)), 0, sb.indexOf(" ", " ".length()) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (chatMsgModel.identity == IdentityEnum.ASSISTANT) {
                spanMsgContent.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_main)), 0, sb.indexOf(" ", " ".length()) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Uses mContext because this holder has no name view to take a context from.
            SpannableString spanString = EmojiUtil.parseFaceMsg(mPlatfromCode, mContext, spanMsgContent, 0);


            ((LandscapeViewHolder) viewHolder).tv_chat_msg.setText(spanString);
        } else if (viewHolder instanceof ReceiveViewHolder) {
            // Phone receive row; it fills the same fields as the tablet receive row, only in a
            // different layout.
            String showMsg;
            String avaterUrl = mDatas.get(position).avater;
            ImageLoadManager.loadCircleImage(avaterUrl, ((ReceiveViewHolder) viewHolder).iv_avater, CustomResUtils.getDefaultAvaterResId());
            ((ReceiveViewHolder) viewHolder).tv_name.setText(mDatas.get(position).userName);
            if (mDatas.get(position).identity == IdentityEnum.TEACHER) {
                ((ReceiveViewHolder) viewHolder).tv_identity.setText(mContext.getResources().getString(R.string.teacher));
                ((ReceiveViewHolder) viewHolder).tv_identity.setVisibility(View.VISIBLE);
                ((ReceiveViewHolder) viewHolder).tv_identity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
            } else if (mDatas.get(position).identity == IdentityEnum.ASSISTANT) {
                ((ReceiveViewHolder) viewHolder).tv_identity.setText(mContext.getResources().getString(R.string.assistant));
                ((ReceiveViewHolder) viewHolder).tv_identity.setVisibility(View.VISIBLE);
                ((ReceiveViewHolder) viewHolder).tv_identity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
            } else {
                ((ReceiveViewHolder) viewHolder).tv_identity.setVisibility(View.GONE);
            }

            ((ReceiveViewHolder) viewHolder).tv_time.setText(mDatas.get(position).time);
            showMsg = getShowMessage(chatMsgModel);
            SpannableString spanMsgContent = new SpannableString(showMsg);
            SpannableString spanString = EmojiUtil.parseFaceMsg(mPlatfromCode, ((ReceiveViewHolder) viewHolder).tv_name.getContext(), spanMsgContent, 0);

            ((ReceiveViewHolder) viewHolder).tv_content.setText(spanString);
            if (chatMsgModel.gender != null) {
                ((ReceiveViewHolder) viewHolder).tv_gender.setVisibility(View.VISIBLE);
                ((ReceiveViewHolder) viewHolder).tv_gender.setGender(chatMsgModel.gender);
            } else {
                ((ReceiveViewHolder) viewHolder).tv_gender.setVisibility(View.GONE);
            }
            ((ReceiveViewHolder) viewHolder).iv_avater.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onLongClickCallback(chatMsgModel);
                    return false;
                }
            });
        } else {
            // Only SendViewHolder reaches this branch, since the other four holder classes match
            // above; a new holder class without its own branch would fail this cast.
            SendViewHolder sendViewHolder = (SendViewHolder) viewHolder;
            String avaterUrl = mDatas.get(position).avater;
            ImageLoadManager.loadCircleImage(avaterUrl, sendViewHolder.iv_avater, CustomResUtils.getDefaultAvaterResId());
            sendViewHolder.tv_name.setText(chatMsgModel.isSelf ? mContext.getResources().getString(R.string.me) : mDatas.get(position).userName);
            sendViewHolder.tv_time.setText(mDatas.get(position).time);
            // Only this layout checks msg for null; the others rely on getShowMessage returning
            // an empty string for a null msg.
            if (chatMsgModel.msg != null) {
                String showMsg = getShowMessage(chatMsgModel);
                SpannableString spanMsgContent = new SpannableString(showMsg);
                SpannableString spanString = EmojiUtil.parseFaceMsg(mPlatfromCode, sendViewHolder.tv_name.getContext(), spanMsgContent, 0);
                sendViewHolder.tv_content.setText(spanString);
            } else {
                sendViewHolder.tv_content.setText("");
            }

            if (chatMsgModel.gender != null) {
                sendViewHolder.tv_gender.setVisibility(View.VISIBLE);
                sendViewHolder.tv_gender.setGender(chatMsgModel.gender);
            } else {
                sendViewHolder.tv_gender.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 长点击回调分发
     *
     * @param chatMsgModel
     */
    private void onLongClickCallback(ChatMsgModel chatMsgModel) {
        // A null model, or no listener set, turns the long click into a no-op.
        if (chatMsgModel == null) {
            return;
        }

        if (mIAvaterLongClickListener != null) {
            // The ClassmateModel carries only the sender id and name, so the listener cannot rely
            // on any other classmate field being filled.
            ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder().userId(chatMsgModel.fromId).userName(chatMsgModel.userName).build();
            mIAvaterLongClickListener.onLongClick(classmateModel);
        }
    }

    /**
     * Phone holder for other people's messages; it and TabletReceiveHolder look up the same view
     * ids, including the identity badge the send holders lack.
     */
    class ReceiveViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_identity;
        GenderIconView tv_gender;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_avater;


        public ReceiveViewHolder(View itemView) {
            super(itemView);
            iv_avater = (ImageView) itemView.findViewById(R.id.iv_avater);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_gender = (GenderIconView) itemView.findViewById(R.id.tv_gender);
        }
    }

    /**
     * Same view ids as ReceiveViewHolder without tv_identity, because own-message rows show no
     * badge.
     */
    class SendViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        GenderIconView tv_gender;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_avater;

        public SendViewHolder(View itemView) {
            super(itemView);
            iv_avater = (ImageView) itemView.findViewById(R.id.iv_avater);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_gender = (GenderIconView) itemView.findViewById(R.id.tv_gender);
        }
    }

    /**
     * Landscape rows put everything into one text view, which bind fills with spans.
     */
    class LandscapeViewHolder extends RecyclerView.ViewHolder {
        DynamicWidthTextView tv_chat_msg;

        public LandscapeViewHolder(View itemView) {
            super(itemView);
            tv_chat_msg = (DynamicWidthTextView) itemView.findViewById(R.id.tv_chat_msg);
        }
    }

    /**
     * Tablet counterpart of ReceiveViewHolder, used with the tablet receive layout.
     */
    class TabletReceiveHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_identity;
        GenderIconView tv_gender;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_avater;

        public TabletReceiveHolder(View itemView) {
            super(itemView);
            iv_avater = (ImageView) itemView.findViewById(R.id.iv_avater);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_gender = (GenderIconView) itemView.findViewById(R.id.tv_gender);
        }
    }


    /**
     * Tablet counterpart of SendViewHolder, used with the tablet send layout.
     */
    class TabletSendHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        GenderIconView tv_gender;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_avater;

        public TabletSendHolder(View itemView) {
            super(itemView);
            iv_avater = (ImageView) itemView.findViewById(R.id.iv_avater);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_gender = (GenderIconView) itemView.findViewById(R.id.tv_gender);
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the slot, not the message, when rows shift.
        return position;
    }

    /**
     * View type codes; getItemViewType returns them and onCreateViewHolder maps each to a layout
     * and holder class.
     */
    public static final int ITEM_TYPE_RECEIVE_MESSAGE = 1001;//收到的发言
    public static final int ITEM_TYPE_SEND_MESSAGE = 1002;//自己的发言
    public static final int ITEM_TYPE_LANDSCAPE = 1003;//在横屏情况下所使用的itemType
    public static final int ITEM_TYPE_RECEIVE_TABLET = 1004;//inTabletmodel时候收到的聊天消息
    public static final int ITEM_TYPE_SEND_TABLET = 1005;//inTabletmodel时候发送的聊天消息

    @Override
    public int getItemViewType(int position) {

        // Inside ClassroomTableActivity the tablet types win over orientation; other messages get
        // ITEM_TYPE_RECEIVE_TABLET and own messages ITEM_TYPE_SEND_TABLET.
        if (mContext instanceof ClassroomTableActivity) {
            if (!mDatas.get(position).isSelf) {
                return ITEM_TYPE_RECEIVE_TABLET;
            } else {
                return ITEM_TYPE_SEND_TABLET;
            }
        }

        // Orientation is read on every call, so after a rotation a rebind gives
        // ITEM_TYPE_LANDSCAPE to every row, own or not.
        boolean isLandScape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandScape) {
            return ITEM_TYPE_LANDSCAPE;
        } else if (!mDatas.get(position).isSelf) {
            return ITEM_TYPE_RECEIVE_MESSAGE;

        } else {
            return ITEM_TYPE_SEND_MESSAGE;

        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 添加数据到列表末尾
     *
     * @param data
     */
    public void addData2Last(ChatMsgModel data) {
        // The message is added to the shared list, and notifyDataSetChanged rebinds every visible
        // row, not just the new one.
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void setDatas(List<ChatMsgModel> msgModelList) {
        // A null list is ignored and the current messages stay.
        if (null == msgModelList) {
            return;
        }

        mDatas = new ArrayList<>();
        // The caller's list is adopted as is; changes the caller later makes to it appear only
        // after the next notify.
        this.mDatas = msgModelList;
        notifyDataSetChanged();
    }

    public void setIAvaterLongClickListener(IAvaterLongClickListener mIAvaterLongClickListener) {
        this.mIAvaterLongClickListener = mIAvaterLongClickListener;
    }

    /**
     * 根据消息内容及@信息,生成显示的消息内容.
     *
     * @param chatMsgModel 聊天信息消息
     * @return 指定的发送消息
     */
    private String getShowMessage(ChatMsgModel chatMsgModel) {
        String showMsg = "";
        if (chatMsgModel != null) {
            // A null msg becomes an empty string, so the views never receive null text.
            showMsg = chatMsgModel.msg == null ? "" : chatMsgModel.msg;
            if (chatMsgModel.us != null && chatMsgModel.us.size() > 0) {
                //说明需要进行转义拼接操作
                try {
                    String[] atInfoArray = new String[chatMsgModel.us.size()];
                    MsgATUserInfoModel infoModel;
                    for (int i = 0; i < chatMsgModel.us.size(); i++) {
                        infoModel = chatMsgModel.us.get(i);
                        if (infoModel != null) {
                            // Each name becomes "@" plus the name plus a space, so "Li" turns into
                            // "@Li ".
                            atInfoArray[i] = "@" + infoModel.name + " ";
                        }
                    }
                    // Every single-digit placeholder becomes %s whatever its digit, so names fill
                    // in order of appearance: "hi {1}, {0}" with names A and B gives "hi @A , @B
                    // ". Two-digit forms such as {10} are not matched.
                    showMsg = showMsg.replaceAll("\\{\\d\\}", "%s");

                    // String.format ignores surplus names; if it throws, for example when
                    // placeholders outnumber names, the catch leaves showMsg with %s where the
                    // placeholders were.
                    showMsg = String.format(showMsg, atInfoArray);
                } catch (Exception e) {

                }
            }

            if (showMsg != null) {
                // Runs after substitution so that escaped braces survive: \{0\} does not match the
                // placeholder pattern and is shown as {0}.
                showMsg = showMsg.replace("\\{", "{").replace("\\}", "}");
            }
        }
        return showMsg;
    }

    /**
     * 设置头像与性别
     *
     * @param userId               用户id信息
     * @param avaterAndGenderModel 性别与头像信息
     */
    public void onSetAvaterAndGender(final String userId, final UserAvaterAndGenderModel avaterAndGenderModel) {
        // Nothing happens without avatar data or a user id to match against.
        if (avaterAndGenderModel == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // The scan writes avatar and gender into the models on the main thread, where messages
        // are added and bound, so the indices collected are still current when notified.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Collects only the positions whose model actually changed, so only those rows are
                // redrawn.
                final List<Integer> mIndexListFinal = new ArrayList<>();

                GenderEnum genderEnum;
                String avaterUrl;
                if (mDatas != null) {
                    for (int i = 0; i < mDatas.size(); i++) {

                        // Rows match on sender id; with messages from user 7 at positions 0, 2 and
                        // 5, where position 2 already has the same photo and gender, only
                        // positions 0 and 5 are updated and notified.
                        if ((userId).equals(mDatas.get(i).fromId)) {
                            genderEnum = GenderEnum.getGenderEnum(avaterAndGenderModel.SexType);
                            avaterUrl = avaterAndGenderModel.Photo;
                            // Updates only when gender or avatar is missing or differs from the
                            // new values.
                            if (mDatas.get(i).gender == null || (genderEnum != mDatas.get(i).gender) || mDatas.get(i).avater == null || !mDatas.get(i).avater.equals(avaterUrl)) {
                                mDatas.get(i).avater = avaterUrl;
                                mDatas.get(i).gender = genderEnum;
                                mIndexListFinal.add(i);
                            }
                        }
                    }
                }

                if (mIndexListFinal.size() > 0) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            for (Integer positionInt : mIndexListFinal) {
                                // Each collected row is rebound, which reloads its avatar and
                                // gender icon from the updated model.
                                notifyItemChanged(positionInt);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取TextView内容的宽度
     *
     * @param textView 要测量的TextView
     * @return 内容的宽度
     */
    public static int getTextViewContentWidth(TextView textView) {
        // Returns 0 for a null view.
        int size = 0;

        if (textView != null) {
            String text = textView.getText().toString();
            Rect bounds = new Rect();

            TextPaint paint = textView.getPaint();
            // Measures the tight glyph bounds of the current text with the view's own paint, so
            // size and typeface count but padding and drawables do not.
            paint.getTextBounds(text, 0, text.length(), bounds);

            size = bounds.width();
        }

        return size;
    }

}
