/*
 * A chat input bar that builds its text field on the first posted frame and its emoji panel on the
 * first emoji tap, then stacks them vertically inside itself. When the on-screen keyboard's height
 * changes, the text area gets that height as its bottom margin, and the emoji panel opens or
 * closes around it. setChatGap switches between normal input and a banned state; a local ban
 * counts down on a Timer and stores its start time in shared preferences under the user id.
 * Mentions are inserted as ViewSpans whose views carry a ClassmateModel tag, and
 * sendMsgCallManager turns the field into a template with {n} placeholders plus a JSON array of
 * the mentioned users. The context must be an Activity (a FragmentActivity for the @ dialog), the
 * host should call onResume, onPause and onDestroy, and setChatGap must not run before the text
 * field exists.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.adapter.EmojiGridAdapter;
import com.dorletro.platform.callback.IAvaterLongClickListener;
import com.dorletro.platform.callback.KeyboardHeightObserver;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.dialog.KeyboardHeightProviderPopupWindow;
import com.dorletro.platform.dialog.SelectUserDialog;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.EmojiModel;
import com.dorletro.platform.model.GapTypeEnum;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.EmojiUtil;
import com.dorletro.platform.utils.SPUtil;
import com.dorletro.platform.wrapper.TInputConnection;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the keyboard-height observer, the click handler for the emoji button and the emoji panel
 * buttons, and the avatar long-click target that inserts @-mentions.
 */
public class SendMessageLinearLayout extends LinearLayout implements KeyboardHeightObserver, View.OnClickListener, IAvaterLongClickListener {
    /**
     * sendMessage rejects trimmed text whose length is 150 or more, so at most 149 characters can
     * be sent.
     */
    private final int MAX_INPUT_COUNT = 150;
    private MonitorKeyBoardEditText et_send_msg;
    private Button btn_chat_emoji_send;
    private RelativeLayout rl_edittext_area;
    private UnicodeTextView tv_emoji;
    private LinearLayout ll_emoji_area;
    private LinearLayout ll_chat_emoji_delete;
    private RecyclerView emojiRecyclerView;
    private EmojiGridAdapter mEmojiGridAdapter;
    private KeyboardHeightProviderPopupWindow mKeyboardHeightProviderPopupWindow;
    private Handler mHandler;
    private OnKeyboardHeightChangeListener mOnKeyboardHeightChangeListener;
    /**
     * Set when the emoji button is tapped while the keyboard is up; the next keyboard callback
     * with height 0 opens the panel and clears this flag.
     */
    private boolean mOpenEmojiArea;
    private TextView tv_gap_tip;
    /**
     * Countdown for a local ban; it is cancelled when a ban is lifted, when a teacher ban arrives,
     * before a new local ban starts, and in onDestroy.
     */
    private Timer mTimer;
    private SelectUserDialog mSelectUserDialog;
    private List<ClassmateModel> mClassmateDatas;
    private ViewStub vs_gap;
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;
    /**
     * Seconds left in a local ban. The Timer thread decrements it, and it is reset to
     * Config.GAP_LOCAL_SECOND when a local ban is lifted with a timer present or when a teacher
     * ban starts.
     */
    private int mSurplusGapSecond = Config.GAP_LOCAL_SECOND;

    public SendMessageLinearLayout(Context context) {
        this(context, null);
    }

    public SendMessageLinearLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute; all three constructors end in init.
        this(context, attrs, -1);
    }

    public SendMessageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The context is cast to Activity here and in later layout requests, so inflating this
        // view from any other context throws ClassCastException.
        mKeyboardHeightProviderPopupWindow = new KeyboardHeightProviderPopupWindow((Activity) getContext());
        setOrientation(VERTICAL);
        // Posting defers the work until the view is attached and has a parent, so reparenting can
        // happen and any orientation params set right after construction are already in place.
        post(new Runnable() {
            @Override
            public void run() {
                // Builds the input area first so that keyboard callbacks from the started provider
                // find rl_edittext_area.
                setSwitchScreenOrientation();
                mKeyboardHeightProviderPopupWindow.start();
            }
        });
    }

    public void onResume() {
        // Registering in onResume and clearing in onPause means keyboard-height callbacks only
        // reach this view while the host is resumed.
        if (mKeyboardHeightProviderPopupWindow != null)
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(this);
    }

    public void onPause() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(null);
        }
    }

    /**
     * Closes the keyboard height provider and stops any running ban countdown, so no Timer tick
     * reaches views that are being destroyed.
     */
    public void onDestroy() {
        if (mKeyboardHeightProviderPopupWindow != null)
            mKeyboardHeightProviderPopupWindow.close();
        if (mTimer != null)
            mTimer.cancel();
    }

    //禁言gap
    public void setChatGap(boolean isGap, GapTypeEnum gapType) {
        // The same LayoutParams object is captured and changed inside the posted runnables of both
        // branches; et_send_msg must already exist, otherwise this throws.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et_send_msg.getLayoutParams();
        final int marginLeftRight = getResources().getDimensionPixelOffset(R.dimen.x20);
        final int marginTopBottom = getResources().getDimensionPixelOffset(R.dimen.x15);
        // Lifting a ban removes the stored local start time, so a later local ban starts again
        // from the full duration.
        if (!isGap) {//取消禁言
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                String gapPreferenceKey = CallbackManager.getInstance().SDKManagerCallback.getUserId() + "_gap_local";
                SPUtil.getInstance(getContext()).getEdit().remove(gapPreferenceKey).commit();
            }
            tv_emoji.setVisibility(VISIBLE);
            // The runnable restores text input and puts the left margin back to 0, because
            // tv_emoji becomes visible again on that side.
            et_send_msg.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_gap_tip != null)
                        tv_gap_tip.setVisibility(GONE);
                    et_send_msg.setChatEnable(true);
                    et_send_msg.setInputType(InputType.TYPE_CLASS_TEXT);
                    params.setMargins(0, marginTopBottom, marginLeftRight, marginTopBottom);
                    et_send_msg.setLayoutParams(params);
                }
            });
            // A teacher lift only shows a toast. A local lift, including the one raised when the
            // timer reaches zero, resets the counter, cancels the timer and shrinks the area back
            // to y105, but only if a timer was ever created.
            if (gapType == GapTypeEnum.TEACHER) {//老师取消禁言
                ToastUtils.getInstance().showInCenter(getContext().getResources().getString(R.string.cancellation));
            } else {
                //重置计时器
                if (mTimer != null) {
                    mSurplusGapSecond = Config.GAP_LOCAL_SECOND;
                    mTimer.cancel();
                    LinearLayout.LayoutParams relativeLayoutParams = (LayoutParams) rl_edittext_area.getLayoutParams();
                    relativeLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y105);
                    rl_edittext_area.setLayoutParams(relativeLayoutParams);
                }
            }
        } else if (isGap) {//禁言
            // tv_emoji is hidden at once rather than inside the runnable, which is why
            // getChatEnableByUI reports the ban immediately.
            tv_emoji.setVisibility(GONE);
            et_send_msg.post(new Runnable() {
                @Override
                public void run() {
                    // The ViewStub can be inflated only once, so the inflated TextView is cached
                    // and reused by every later ban.
                    if (tv_gap_tip == null) {
                        vs_gap = (ViewStub) rl_edittext_area.findViewById(R.id.vs_gap);
                        tv_gap_tip = (TextView) vs_gap.inflate();
                    }
                    KeyboardUtils.closeKeybord(getContext());
                    et_send_msg.setChatEnable(false);
                    tv_gap_tip.setVisibility(VISIBLE);
                    if (gapType != null) {
                        // A teacher ban clears the stored local start, resets the counter and
                        // cancels the timer, so it replaces any local countdown that is running.
                        if (gapType == GapTypeEnum.TEACHER) {//老师禁言
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                String gapPreferenceKey = CallbackManager.getInstance().SDKManagerCallback.getUserId() + "_gap_local";
                                SPUtil.getInstance(getContext()).getEdit().remove(gapPreferenceKey).commit();
                            }
                            tv_gap_tip.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x32)));
                            tv_gap_tip.setText(getResources().getString(R.string.banned));
                            LinearLayout.LayoutParams relativeLayoutParams = (LayoutParams) rl_edittext_area.getLayoutParams();
                            relativeLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y105);
                            rl_edittext_area.setLayoutParams(relativeLayoutParams);
                            mSurplusGapSecond = Config.GAP_LOCAL_SECOND;
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                        } else {//个人禁言，开启禁言后，计时，时间未到时重新加入或退出房间，启动计时器
                            // Resumes a local ban from the stored start time. For example, if 100
                            // s have passed and the duration is longer, the remaining time becomes
                            // the duration minus 100. If the ban has already run out or nothing is
                            // stored, the current time is stored and mSurplusGapSecond keeps its
                            // current value.
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                String gapPreferenceKey = CallbackManager.getInstance().SDKManagerCallback.getUserId() + "_gap_local";
                                long saveGapTime = SPUtil.getInstance(getContext()).getSp().getLong(gapPreferenceKey, -1);
                                long currentGapTime = new Date().getTime();
                                if (saveGapTime != -1) {
                                    long gapTime = (currentGapTime - saveGapTime) / 1000;
                                    if (gapTime < Config.GAP_LOCAL_SECOND) {
                                        mSurplusGapSecond = (int) (Config.GAP_LOCAL_SECOND - gapTime);
                                    } else {
                                        SPUtil.getInstance(getContext()).getEdit().putLong(gapPreferenceKey, currentGapTime).commit();
                                    }
                                } else {
                                    SPUtil.getInstance(getContext()).getEdit().putLong(gapPreferenceKey, currentGapTime).commit();
                                }
                            }
                            // Minutes shown: 600 gives 10, and any other value gives seconds/60+1,
                            // so 599 gives 10, 61 gives 2 and 59 gives 1.
                            String result = "很抱歉，您的发言含敏感信息，已被禁言，<font color='#009887'>" + (mSurplusGapSecond == 600 ? mSurplusGapSecond / 60 : mSurplusGapSecond / 60 + 1) + "</font>分钟后可继续发言";
                            Spanned spanned = Html.fromHtml(result);
                            tv_gap_tip.setText(spanned);
                            tv_gap_tip.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x30)));
                            LinearLayout.LayoutParams relativeLayoutParams = (LayoutParams) rl_edittext_area.getLayoutParams();
                            // The ban tip needs a taller area; ClassroomActivity uses y130 and
                            // every other activity uses y190.
                            relativeLayoutParams.height = getResources().getDimensionPixelOffset((getContext() instanceof ClassroomActivity) ? R.dimen.y130 : R.dimen.y190);
                            rl_edittext_area.setLayoutParams(relativeLayoutParams);
                            // The earlier timer is cancelled before its reference is replaced.
                            // The task ticks once a second on the Timer thread, after a 1 s
                            // delay.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // This runs on the Timer thread. Only reaching 0 hops to the
                                    // main thread to lift the ban. Any other tick posts
                                    // tv_gap_tip's new text to the main thread.
                                    mSurplusGapSecond--;
                                    // At zero, setChatGap(false, LOCAL) runs on the main thread;
                                    // that call cancels this timer and resets the counter.
                                    if (mSurplusGapSecond == 0) {
                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //本地取消禁言
                                                setChatGap(false, GapTypeEnum.LOCAL);
                                            }
                                        });
                                    } else {
                                        // Tick text drops the 600 special case, so 540 s left
                                        // shows 10 and 60 s left shows 2.
                                        String result = "很抱歉，您的发言含敏感信息，已被禁言，<font color='#009887'>" + (mSurplusGapSecond / 60 + 1) + "</font>分钟后可继续发言";
                                        final Spanned spanned = Html.fromHtml(result);
                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_gap_tip.setText(spanned);
                                            }
                                        });
                                    }
                                }
                            }, 1000, 1000);
                        }
                    }
                    // With tv_emoji hidden, the field gets equal left and right margins.
                    params.setMargins(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                    et_send_msg.setLayoutParams(params);
                    // TYPE_NULL stops the soft keyboard from opening on the disabled field.
                    et_send_msg.setInputType(InputType.TYPE_NULL);
                    if (ll_emoji_area != null)
                        ll_emoji_area.setVisibility(GONE);
                    if (gapType == GapTypeEnum.TEACHER) {//老师禁言
                        ToastUtils.getInstance().showInCenter(getContext().getResources().getString(R.string.banned));
                    }
                }
            });
        }
        //刷新页面
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            // On the Gensee platform the decor view is asked to lay out again so the changed
            // heights and margins take effect.
            if (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Gensee) {
                ((Activity) getContext()).getWindow().getDecorView().requestLayout();
            }
        }
    }

    /**
     * Reads the chat state from tv_emoji visibility, which setChatGap changes synchronously;
     * before the input area exists it reports chat as enabled.
     */
    public boolean getChatEnableByUI() {
        if (tv_emoji != null)
            return tv_emoji.getVisibility() == VISIBLE;
        else
            return true;
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel params) {
        mSwitchScreenOrientationParams = params;
    }

    /**
     * Hiding the bar also hides the emoji panel, so the panel is not left open on its own when
     * landscape mode hides the bar.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (GONE == visibility) {
            if (ll_emoji_area != null) {
                ll_emoji_area.setVisibility(View.GONE);
            }
        }
    }

    public void closeEmojiArea() {
        if (ll_emoji_area != null) {
            ll_emoji_area.setVisibility(View.GONE);
        }
    }

    public View getEmojiArea() {
        return ll_emoji_area;
    }

    /**
     * The keyboard counts as showing when the bottom margin set by onKeyboardHeightChanged is
     * positive; rl_edittext_area must already exist.
     */
    public boolean getCurrentKeyboardIsShowing() {
        LinearLayout.LayoutParams params = (LayoutParams) rl_edittext_area.getLayoutParams();
        return params.bottomMargin > 0;
    }

    //切换屏幕方向
    public void setSwitchScreenOrientation() {
        // The input area is built even when no orientation params are set; in that case the method
        // stops after building it.
        initInpoutAreaView();
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        // The keyboard is closed before reparenting so its height callback does not act on the old
        // placement.
        KeyboardUtils.closeKeybord(getContext());
        // Portrait shows the bar in the portrait container. Landscape moves it to the landscape
        // container and hides it through the overridden setVisibility.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup, mSwitchScreenOrientationParams.portraitParams);
            rl_edittext_area.setBackgroundColor(getResources().getColor(R.color.color_portrait_edittext_bg));
            setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup, mSwitchScreenOrientationParams.landscapeParams);
            rl_edittext_area.setBackgroundColor(getResources().getColor(R.color.color_landscape_edittext_bg));
            setVisibility(View.GONE);
        }
    }

    /**
     * Moves this view into newViewGroup with the given params unless either is null, the view has
     * no parent, or the hash codes show it already sits in that group.
     */
    private void changeViewGroupParams(ViewGroup newViewGroup, ViewGroup.LayoutParams params) {
        ViewParent parent = getParent();
        if (newViewGroup == null || params == null || parent == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup.hashCode() != newViewGroup.hashCode()) {
            viewGroup.removeView(this);
            newViewGroup.addView(this, params);
        }
    }

    private void initInpoutAreaView() {
        if (rl_edittext_area == null) {
            // The layout is inflated without a root and its root is added at index 0, which keeps
            // the input area above the emoji panel that goes in at index 1.
            View inputView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_edittext, null);
            rl_edittext_area = (RelativeLayout) inputView.findViewById(R.id.rl_chat_edittext);
            tv_emoji = (UnicodeTextView) rl_edittext_area.findViewById(R.id.tv_emoji);
            et_send_msg = (MonitorKeyBoardEditText) rl_edittext_area.findViewById(R.id.et_send_msg);
            tv_emoji.setOnClickListener(this);
            et_send_msg.addTextChangedListener(mTextWatcher);
            et_send_msg.setOnEditorActionListener(onEditorActionListener);
            et_send_msg.setMovementMethod(LinkMovementMethod.getInstance());
            // Backspace goes through EmojiUtil.deleteInputOne, and returning true consumes the key
            // so the default deletion does not run as well.
            et_send_msg.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
                @Override
                public boolean onBackspace() {
                    EmojiUtil.deleteInputOne(et_send_msg);
                    return true;
                }
            });
            addView(inputView, 0);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button exists only after the emoji panel has been opened once; until then
            // only the @ detection below runs.
            String message = et_send_msg.getText().toString().trim();
            if (btn_chat_emoji_send != null) {
                if (TextUtils.isEmpty(message)) {
                    btn_chat_emoji_send.setBackgroundColor(getContext().getResources().getColor(R.color.text_f8f8));
                    btn_chat_emoji_send.setTextColor(getContext().getResources().getColor(R.color.text_666));
                } else {
                    btn_chat_emoji_send.setBackgroundColor(getContext().getResources().getColor(R.color.color_main));
                    btn_chat_emoji_send.setTextColor(Color.WHITE);
                }
                btn_chat_emoji_send.setEnabled(!TextUtils.isEmpty(message));
            }
            //点击@符号
            if (TextUtils.isEmpty(message) || message.length() < 1 || start >= message.length()) {
                //expetion
            } else {
                // Only a single-character insertion is checked; when the platform supports @ and
                // that character is '@', the user selector opens.
                if (before == 0 && count == 1) {//输入一个字符
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        if (CallbackManager.getInstance().SDKManagerCallback.onGetSupportAt()) {
                            if ("@".equals("" + message.charAt(start))) {
                                if (CallbackManager.getInstance().classmateCallback != null) {
                                    // The user list is copied into a new ArrayList, so removing
                                    // the first entry marked isSelf leaves the callback's list
                                    // unchanged.
                                    List<ClassmateModel> data = new ArrayList<>(CallbackManager.getInstance().classmateCallback.getAllUserList());
                                    for (int i = 0; i < data.size(); i++) {
                                        ClassmateModel userModel = data.get(i);
                                        if (userModel != null) {
                                            if (userModel.isSelf) {
                                                data.remove(userModel);
                                                break;
                                            }
                                        }
                                    }
                                    // The dialog is created once and reused; mClassmateDatas keeps
                                    // the exact list shown so a clicked position maps to the same
                                    // user.
                                    if (mSelectUserDialog == null) {
                                        mSelectUserDialog = new SelectUserDialog();
                                        mSelectUserDialog.setItemClickListener(mSelectUserOnItemClickListener);
                                    }
                                    mSelectUserDialog.setDatas(data);
                                    mClassmateDatas = data;
                                    mSelectUserDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Inserts the chosen emoji's SpannableString at the cursor; a null span from EmojiUtil inserts
     * nothing.
     */
    private OnItemClickListener<EmojiModel> mOnItemClickListener = new OnItemClickListener<EmojiModel>() {
        @Override
        public void onItemClick(ViewGroup parent, View itemView, EmojiModel emojiModel, int position) {
            //点击事件插入选中的表情,并将表情显示转化为表情，非选中字符
            if (emojiModel != null) {
                SpannableString spannableStringEmoji = EmojiUtil.getEmojiSpannableString(getContext(), emojiModel.text);
                if (spannableStringEmoji == null) return;
                // Without a cursor the selection start is negative, so the emoji is appended; for
                // example, with text "ab" it goes in at index 2.
                int selecttion = et_send_msg.getSelectionStart();
                if (selecttion < 0) {
                    selecttion = 0;
                    if (et_send_msg != null) {
                        Editable editable = et_send_msg.getText();
                        if (editable != null) {
                            String text = editable.toString();
                            if (text != null) {
                                selecttion = text.length();
                            }
                        }
                    }
                }
                et_send_msg.getText().insert(selecttion, spannableStringEmoji);
                et_send_msg.requestFocus();
                // The cursor is placed just after the inserted emoji so typing continues after it.
                et_send_msg.setSelection(selecttion + spannableStringEmoji.length());
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View itemView, EmojiModel emojiModel, int position) {
            return false;
        }
    };

    /**
     * The dialog is dismissed first; the mention is added only when the position falls inside
     * mClassmateDatas.
     */
    private OnItemClickListener mSelectUserOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View itemView, Object item, int position) {
            if (mSelectUserDialog != null)
                mSelectUserDialog.dismiss();
            //点击事件插入@的用户昵称
            if (mClassmateDatas != null && mClassmateDatas.size() > position) {
                ClassmateModel model = mClassmateDatas.get(position);
                addAtContentSpan(model, false);
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View itemView, Object item, int position) {
            return false;
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action is consumed; any other action returns false and keeps the
            // default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEND) {//点击键盘发送
                sendMessage();
                return true;
            }
            return false;
        }
    };

    private void initEmojiAreaView() {
        if (ll_emoji_area == null) {
            // The panel is built once, starts hidden and is added at index 1 below the input area;
            // the send button's state from the TextWatcher only starts here.
            View emojiView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_area, null);
            ll_emoji_area = (LinearLayout) emojiView.findViewById(R.id.ll_emoji_area);
            ll_emoji_area.setVisibility(View.GONE);
            emojiRecyclerView = (RecyclerView) ll_emoji_area.findViewById(R.id.emojiRecyclerView);
            ll_chat_emoji_delete = (LinearLayout) ll_emoji_area.findViewById(R.id.ll_chat_emoji_delete);
            btn_chat_emoji_send = (Button) ll_emoji_area.findViewById(R.id.btn_chat_emoji_send);
            ll_chat_emoji_delete.setOnClickListener(this);
            btn_chat_emoji_send.setOnClickListener(this);
            initEmojiGridAdapter();
            addView(emojiView, 1);
        }

        // A height of 0 means the panel has not been measured yet, so the decor view is asked for
        // a new layout pass.
        if (ll_emoji_area.getHeight() == 0) {
            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
        }
    }

    private void initEmojiGridAdapter() {
        if (mEmojiGridAdapter == null && emojiRecyclerView != null) {
            // The grid has 4 columns in ClassroomTableActivity and 5 elsewhere; SDKManagerCallback
            // is read without a null check, so it must be set before the first emoji tap.
            int column = 5;
            if (getContext() instanceof ClassroomTableActivity) {//课桌页面4列
                column = 4;
            }
            emojiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
            mEmojiGridAdapter = new EmojiGridAdapter(getContext(), EmojiUtil.getEmojiModelList(getContext(), CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType()));
            mEmojiGridAdapter.setOnItemClickListener(mOnItemClickListener);
            emojiRecyclerView.setAdapter(mEmojiGridAdapter);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int screenOrientation) {
        if (rl_edittext_area != null) {
            // The keyboard height becomes the bottom margin, which lifts the input area above the
            // keyboard and is what getCurrentKeyboardIsShowing reads.
            LinearLayout.LayoutParams params = (LayoutParams) rl_edittext_area.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            rl_edittext_area.setLayoutParams(params);
            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
        }
        if (ll_emoji_area != null) {
            // A rising keyboard hides the panel. A keyboard closing after a deferred emoji tap
            // opens the panel and consumes the flag.
            if (height > 0)
                ll_emoji_area.setVisibility(GONE);
            else if (mOpenEmojiArea && ll_emoji_area != null) {
                ll_emoji_area.setVisibility(VISIBLE);
                mOpenEmojiArea = false;
            }
        }
        if (height > 0 && ll_emoji_area != null)
            ll_emoji_area.setVisibility(GONE);
        // The height and orientation are passed on unchanged to the host listener, if one is set.
        if (mOnKeyboardHeightChangeListener != null)
            mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(height, screenOrientation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The emoji button toggles the panel. If the keyboard is up, the panel is not shown at
        // once: the keyboard is closed and onKeyboardHeightChanged opens the panel when the height
        // drops to 0.
        if (id == R.id.tv_emoji) {
            initEmojiAreaView();
            if (ll_emoji_area.getVisibility() == View.VISIBLE) {
                ll_emoji_area.setVisibility(View.GONE);
            } else if (!getCurrentKeyboardIsShowing()) {
                ll_emoji_area.setVisibility(View.VISIBLE);
            } else {
                mOpenEmojiArea = true;
                KeyboardUtils.closeKeybord(getContext());
            }
        } else if (id == R.id.ll_chat_emoji_delete) {
            EmojiUtil.deleteInputOne(et_send_msg);
        } else if (id == R.id.btn_chat_emoji_send) {
            sendMessage();
        }
    }

    /**
     * Checks the trimmed text for emptiness and for the 150-character limit before handing it to
     * sendMsgCallManager, and only when SDKManagerCallback is set.
     */
    private void sendMessage() {
        String message = et_send_msg.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.getInstance().showInCenter(getResources().getString(R.string.send_msg_not_empty));
        } else if (message.length() >= MAX_INPUT_COUNT) {
            ToastUtils.getInstance().showInCenter(getResources().getString(R.string.send_msg_not_over));
        } else {
            //合法发布消息
            if (CallbackManager.getInstance().SDKManagerCallback != null)//发布消息
                sendMsgCallManager();
        }
    }

    private SpannableString getAtContent(ClassmateModel model, boolean isLongClick) {
        SpannableString spannableString = null;
        if (model != null) {
            String userName = "@" + model.userName + " ";
            if (et_send_msg.getSelectionStart() > 0 && !isLongClick) {
                et_send_msg.getText().delete(et_send_msg.getSelectionStart() - 1, et_send_msg.getSelectionStart());
            }
            spannableString = new SpannableString(userName);
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_at, rl_edittext_area, false);
            view.setTag(model);
            view.setText(userName);
            ViewSpan viewSpan = new ViewSpan(view, ScreenUtils.getScreenWidth(getContext()));
            spannableString.setSpan(viewSpan, 0, spannableString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onLongClick(ClassmateModel model) {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            if (CallbackManager.getInstance().SDKManagerCallback.onGetSupportAt()) {
                addAtContentSpan(model, true);
            }
        }
    }

    /**
     * Insert position: a positive selection start is used as is; -1 with non-empty text appends at
     * the end; any other case inserts at 0.
     */
    private void addAtContentSpan(ClassmateModel model, boolean isLongClick) {
        if (model != null) {
            SpannableString spannableString = getAtContent(model, isLongClick);
            if (spannableString != null) {
                Editable editable = et_send_msg.getText();
                LogUtils.d("getSelectionStart = " + et_send_msg.getSelectionStart());
                int selecttion = 0;
                if (et_send_msg.getSelectionStart() > 0) {
                    selecttion = et_send_msg.getSelectionStart();
                } else if (et_send_msg.getSelectionStart() == -1 && !TextUtils.isEmpty(editable.toString())) {
                    selecttion = editable.length();
                }
                et_send_msg.requestFocus();
                editable.insert(selecttion, spannableString);
                et_send_msg.setSelection(selecttion + spannableString.length());
            }
        }
    }

    private void sendMsgCallManager() {
        try {
            StringBuffer resultMsgSb = new StringBuffer();
            Editable editable = et_send_msg.getText();
            JSONArray resultJr = null;
            String msg = editable.toString();//输入框的消息
            //给msg中"{ }"加上转义
            msg = escapeBraces(msg);
            // Span offsets come from the unescaped field, so each copied piece is escaped on its own.
            SpannableString spannableString = new SpannableString(editable.toString());
            int start = 0;
            int end = editable.length();
            ReplacementSpan[] spans = editable.getSpans(start, end, ReplacementSpan.class);
            // Spans are sorted by start offset so the pieces of text are appended in reading
            // order.
            Arrays.sort(spans, new Comparator<ReplacementSpan>() {
                @Override
                public int compare(ReplacementSpan o1, ReplacementSpan o2) {
                    return editable.getSpanStart(o1) - editable.getSpanStart(o2);
                }
            });
            // The user-id key depends on the platform: "uid" for Agora, "userId" for TXCloud and
            // "id" otherwise.
            String preParam = "id";
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                preParam = CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Agora ? "uid" : (
                        CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.TXCloud ? "userId" : "id"
                );
            }
            int placeholder = 0;
            // Tracks the end of the last span that was handled, so text between spans is copied
            // once and overlapping spans can be detected.
            int currentSpanEnd = 0;//上一次replaceSpan最后下标
            resultJr = new JSONArray();
            if (spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    ReplacementSpan span = spans[i];
                    int where_start = editable.getSpanStart(span);
                    int where_end = editable.getSpanEnd(span);
                    CharSequence content = editable.subSequence(where_start, where_end);
                    if (span != null && span instanceof ViewSpan) {
                        ViewSpan spaner = (ViewSpan) span;
                        if (spaner == null) continue;
                        View view = spaner.view;
                        if (view != null && view.getTag() != null && view.getTag() instanceof ClassmateModel) {
                            ClassmateModel tag = (ClassmateModel) view.getTag();
                            if (tag == null) continue;
                            JSONObject personObject = new JSONObject();
                            // On Agora, a mention whose userId is "all" is encoded as uid "-1"
                            // with the name "all".
                            if ("all".equalsIgnoreCase(tag.userId) && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Agora) {
                                try {
                                    personObject.put("uid", "-1");
                                    personObject.put("name", "all");
                                    resultJr.put(personObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    personObject.put(preParam, tag.userId);
                                    personObject.put("name", tag.userName);
                                    resultJr.put(personObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Escaped text since the last span is followed by the next
                            // placeholder; text after the final span is appended once, at the last
                            // index.
                            resultMsgSb.append(escapeBraces(spannableString.subSequence(currentSpanEnd, where_start)) + "{" + placeholder + "}");
                            ++placeholder;
                            if (i == spans.length - 1) {
                                resultMsgSb.append(escapeBraces(spannableString.subSequence(where_end, spannableString.length())));
                            }
                        } else {
                            continue;
                        }
                    } else {//表情
                        // An emoji span that starts inside the previous span is skipped. Otherwise
                        // the text before it is escaped, and the emoji's own characters are
                        // appended without escaping.
                        if (currentSpanEnd > where_start) {//上次replaceSpan包含它了，跳过
                            continue;
                        }
                        try {
                            resultMsgSb.append(escapeBraces(spannableString.subSequence(currentSpanEnd, where_start)) + content.toString());
                        } catch (Exception e) {
                        }
                        if (i == spans.length - 1) {
                            resultMsgSb.append(escapeBraces(spannableString.subSequence(where_end, spannableString.length())));
                        }
                    }
                    // Moves the cut point to the end of this span so the next piece starts after
                    // it.
                    currentSpanEnd = where_end;
                }
            } else {
                // Without spans, the whole escaped message is sent with an empty user array.
                resultMsgSb.append(msg);
            }
            String resultMsg = resultMsgSb.toString();
            // On Agora the trimmed raw text is sent in place of the template, while the mention
            // array built above is still passed along.
            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Agora) {
                resultMsg = editable.toString().trim();
            }
            LogUtils.d("sendMsgCallManager resultMsg = " + resultMsg);
            final String resultMsg1 = resultMsg;
            final JSONArray resultJr1 = resultJr;
            // Sending and clearing the field happen together on the main thread; any exception in
            // the steps above skips both, so the text stays in the field.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        CallbackManager.getInstance().SDKManagerCallback.onSendChatMessage(resultMsg1, resultJr1);
                    }
                    et_send_msg.setText("");
                }
            });
        } catch (Exception e) {
            LogUtils.d("");
        }
    }

    /**
     * Replaces ASCII and fullwidth braces with a backslash and the ASCII brace, so "a{b｝" becomes
     * "a\{b\}" and cannot be confused with a {n} placeholder.
     */
    private String escapeBraces(CharSequence text) {
        return text.toString().replaceAll("\\{|\\｛", "\\\\{").replaceAll("\\}|\\｝", "\\\\}");
    }

    private JSONArray getAgoraAtAllUserList() {
        // Lists every non-null user as uid and name; if a put fails, the object is still added
        // with whatever fields were set.
        JSONArray array = new JSONArray();
        if (CallbackManager.getInstance().classmateCallback != null) {
            List<ClassmateModel> classmateModels = CallbackManager.getInstance().classmateCallback.getAllUserList();
            if (classmateModels != null) {
                for (ClassmateModel model : classmateModels) {
                    if (model != null) {
                        JSONObject userObject = new JSONObject();
                        try {
                            userObject.put("uid", model.userId);
                            userObject.put("name", model.userName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        array.put(userObject);
                    }
                }
            }
        }
        return array;
    }

    public void setOnKeyboardHeightChangeListener(OnKeyboardHeightChangeListener onKeyboardHeightChangeListener) {
        // Only one listener is kept; a new call replaces the earlier one, and null stops the
        // forwarding.
        mOnKeyboardHeightChangeListener = onKeyboardHeightChangeListener;
    }

    public interface OnKeyboardHeightChangeListener {
        /**
         * Receives the keyboard height in pixels, 0 when the keyboard is closed, together with the
         * orientation reported by the height provider.
         */
        void onKeyboardHeightChanged(int keyboardHeight, int currentOrientation);
    }
}
