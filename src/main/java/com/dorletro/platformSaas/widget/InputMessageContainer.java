/*
 * Chat input bar for a classroom screen that moves itself between three host containers (open,
 * shrink and landscape) and rebuilds its child layout for portrait phones, landscape phones and
 * tablets. Keyboard-height reports drive most moves, clicks toggle the emoji panel, open the
 * editor or send, and being attached to a host reapplies that host's style. Sending turns mention
 * spans into numbered placeholders plus a JSON array of users. Mute state from gap and cancelGap
 * disables or restores the controls. Hosts come from setContainer, onResume and onPause set and
 * clear the keyboard observer, and onDestroy releases the provider, receiver and timer.
 */
package com.dorletro.platformSaas.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.Interface.IKeyboardHeightObserver;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.activity.ClassroomTableActivity;
import com.dorletro.platformSaas.config.Config;
import com.dorletro.platformSaas.dialog.EmojiPopupDialog;
import com.dorletro.platformSaas.dialog.KeyboardHeightProviderPopupWindow;
import com.dorletro.platformSaas.dialog.SelectUserDialog;
import com.dorletro.platformSaas.model.EmojiModel;
import com.dorletro.platformSaas.utils.EmojiUtil;
import com.dorletro.platformSaas.utils.ViewClickUtils;
import com.dorletro.platformsdk.enums.GapTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own keyboard observer, as the click listener for its children and as an attach
 * listener on itself. Each re-add to a host therefore runs onViewAttachedToWindow, which restyles
 * the bar for that host.
 */
public class InputMessageContainer extends LinearLayout implements IKeyboardHeightObserver, View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * Created on a tablet's first emoji tap while the keyboard is hidden. It is kept and shown
     * again on later taps.
     */
    private EmojiPopupDialog mEmojiPopupDialog;

    /**
     * Stays null until initInputMsgOpenStyle inflates the ViewStub, so code that reaches it goes
     * through that method first.
     */
    public RelativeLayout rl_inout_message_open_style;
    /**
     * et_message, btn_send and tv_count also come from the inflated stub and are null before
     * initInputMsgOpenStyle has run.
     */
    private EditText et_message;
    private Button btn_send;
    /**
     * Built in code by setShrinkStyleOnLandscape with an id taken from its hashCode. It has no
     * resource id, so onClick matches it by comparing that runtime id.
     */
    private TextView tv_send;
    private TextView tv_count;
    private RelativeLayout rl_input_message;
    /**
     * Created lazily by switchEmojiContainer. onKeyboardHeightChanged reads its visibility to
     * decide whether the open layout stays in place after the keyboard closes.
     */
    public EmojiContainer emojiContainer;
    /**
     * Drives the one-second countdown of a filter mute. gap replaces it, and cancelGap, a gap of
     * another type and onDestroy cancel it.
     */
    private Timer mTimer;
    /**
     * Container for the only-see-teacher toggle in the tablet shrink layout, built by
     * initTabOnlySeeTeacherView. Its selected flag holds the toggle state.
     */
    private LinearLayout ll_onlySeeTeacher;
    private UnicodeTextView tv_onlySeeTeacherCode;
    private TextView tv_onlySeeTeacher;
    /**
     * Same list that was handed to the select-user dialog, so the position reported by a dialog
     * item click indexes the list that was shown.
     */
    private List<ClassmateModel> mSelectUserClassmateDatas;
    private SelectUserDialog mSelectUserDialog;
    /**
     * Set when the emoji button is tapped with the keyboard open on a landscape phone. The next
     * keyboard callback clears it and posts switchEmojiContainer, so the panel opens only after
     * the keyboard has gone.
     */
    private boolean mNeedCallSwitchEmojiContainer;
    /**
     * Orientation from the previous keyboard callback. It starts at -1, which never equals a real
     * orientation, so the landscape branch that keeps an open emoji panel cannot match on the
     * first report.
     */
    private int mOldOrientation = -1;

    public InputMessageContainer(Context context) {
        this(context, null);
    }

    public InputMessageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InputMessageContainer(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so each instance inflates its layout and registers its
        // receiver exactly once.
        init();
    }

    public UnicodeTextView tv_emoji;
    public TextView tv_message;
    /**
     * Last keyboard height reported. getSoftKeyboardIsVisible also treats a positive value as
     * keyboard-open for hosts where no bottom margin is applied.
     */
    private int mOldHeight;

    private void init() {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated with this view as root, so its views become children here and the
        // findViewById calls that follow can see them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_input_message_container_saas, this);
        tv_emoji = (UnicodeTextView) findViewById(R.id.tv_emoji);
        tv_emoji.setOnClickListener(this);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        rl_input_message = (RelativeLayout) findViewById(R.id.rl_input_message);

        // Without this listener, moving the bar into a host with removeView/addView would leave it
        // with the previous host's styling.
        addOnAttachStateChangeListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("tab_selected");
        // The receiver stays registered until onDestroy. A second onDestroy would unregister it
        // again, and Android throws IllegalArgumentException for an unregistered receiver.
        getContext().registerReceiver(mTabSelectBroadcastReceiver, filter);

        // The cast requires the context to be an Activity. Any other context fails here with a
        // ClassCastException.
        mKeyboardHeightProviderPopupWindow = new KeyboardHeightProviderPopupWindow((Activity) getContext());
        // start is posted to this view's queue instead of being called inside the constructor, so
        // it runs after construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                mKeyboardHeightProviderPopupWindow.start();
            }
        });


    }

    private ViewGroup mLandscapeViewGroup;
    private ViewGroup mShrinkViewGroup;
    private ViewGroup mOpenViewGroup;
    private ViewGroup.LayoutParams mShrinkParams;
    private ViewGroup.LayoutParams mLandscapeParams;
    private ViewGroup.LayoutParams mOpenParams;

    /**
     * Stores the three host/params pairs that every later move uses. Until this is called the
     * hosts are null, and the move branches fall back to restyling in place.
     */
    public void setContainer(ViewGroup openViewGroup, ViewGroup.LayoutParams openParams,
                             ViewGroup shrinkViewGroup, ViewGroup.LayoutParams shrinkParams,
                             ViewGroup landscapeViewGroup, ViewGroup.LayoutParams landscapeParams) {
        mOpenViewGroup = openViewGroup;
        this.mShrinkViewGroup = shrinkViewGroup;
        this.mOpenParams = openParams;
        this.mShrinkParams = shrinkParams;
        this.mLandscapeViewGroup = landscapeViewGroup;
        this.mLandscapeParams = landscapeParams;
    }

    private KeyboardHeightProviderPopupWindow mKeyboardHeightProviderPopupWindow;

    /**
     * The observer is registered only between onResume and onPause, so height reports reach the
     * bar only while its screen is in the foreground.
     */
    public void onResume() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(this);
        }
    }

    public void onPause() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(null);
        }
    }

    /**
     * Releases everything init acquired: the height provider, the tab receiver and any running
     * mute countdown.
     */
    public void onDestroy() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.close();
        }
        getContext().unregisterReceiver(mTabSelectBroadcastReceiver);
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Chooses a layout from the keyboard height and the orientation, then records both, lifts the
     * bar by the keyboard height through its bottom margin and runs any deferred emoji switch.
     * Portrait moves between the open and shrink hosts. Landscape tablets switch between open and
     * shrink tablet styles, and landscape phones restyle inside the landscape host.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Relies on the bar having a parent. The tab layout is looked up among its siblings.
            View tableLayout = ((ViewGroup) getParent()).findViewById(R.id.tabLayout);
            if (tableLayout != null && tableLayout instanceof SlidingTabLayout) {
                // Tab index 2 is the only tab on which the bar shows, matching the broadcast
                // receiver. On other tabs the keyboard is also hidden, so it does not stay open
                // over a hidden bar.
                boolean visible = ((SlidingTabLayout) tableLayout).getCurrentTab() == 2;
                if (!visible) {
                    KeyboardUtils.hideSoftInput(this);
                }
                setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // A positive height means the keyboard is open. Moving to the open host fires the
            // attach callback, which applies the open style, so only the in-place case calls
            // setOpenstyleOnPortrait directly.
            if (height > 0) {
                if (mOpenViewGroup != null && getParent() != mOpenViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                    mOpenViewGroup.addView(this, mOpenParams);
                } else {
                    setOpenstyleOnPortrait();
                }
            } else if ((et_message != null && !TextUtils.isEmpty(et_message.getText().toString().trim())) ||
                    (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE)) {
                // The keyboard has closed, but either the editor holds non-blank text or the emoji
                // panel is showing, so the open layout is kept instead of shrinking and losing the
                // draft view.
                if (mOpenViewGroup != null && getParent() != mOpenViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                    mOpenViewGroup.addView(this, mOpenParams);
                } else {
                    setOpenstyleOnPortrait();
                }
            } else if (emojiContainer != null && emojiContainer.getVisibility() != View.GONE) {

            } else {
                // Reached when the keyboard is closed, the trimmed text is empty and the emoji
                // panel is absent or GONE. A panel that is INVISIBLE takes the empty branch above,
                // and the bar stays where it is.
                if (mShrinkViewGroup != null && getParent() != mShrinkViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                    mShrinkViewGroup.addView(this, mShrinkParams);
                }
            }
        } else {
            if (ScreenUtils.isTabletDevice(getContext())) {
                if (height > 0) {
                    // Rebuilds the tablet open style only while the editor is not yet inside
                    // rl_input_message. Repeated height reports with the keyboard open therefore
                    // do not rebuild the row.
                    if (et_message == null || et_message.getParent() != rl_input_message) {
                        setOpenStyleOnTablet();
                    }
                } else {
                    setShrinkStyleOnTablet();
                }
            } else {
                // On a landscape phone the keyboard and the emoji panel never show together. The
                // panel is hidden and the host is raised by the keyboard height.
                if (height > 0) {
                    if (emojiContainer != null) {
                        emojiContainer.setVisibility(View.GONE);
                    }
                    setOpenStyleOnLandscape(height);
                } else {
                    // Keyboard closed on a landscape phone: the bar first returns to the landscape
                    // host. If it is already there, an emoji panel opened in the same orientation
                    // keeps the open style with no margin. With no visible panel the bar shrinks,
                    // and an INVISIBLE panel leaves it alone.
                    if (mLandscapeViewGroup != null && getParent() != mLandscapeViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                        mLandscapeViewGroup.addView(this, mLandscapeParams);
                    } else if (mOldOrientation == orientation &&
                            emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
                        setOpenStyleOnLandscape(0);
                    } else if (emojiContainer == null || emojiContainer.getVisibility() == View.GONE) {
                        setShrinkStyleOnLandscape();
                    }
                }
            }
        }
        // Saved only after the branches above, so the comparison with mOldOrientation there still
        // sees the previous callback's value.
        mOldOrientation = orientation;
        mOldHeight = height;

        // Only applies when the host is a RelativeLayout other than rl_option. A height of 600
        // sets a bottom margin of 600, and a height of 0 or below resets it to 0.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            if (((ViewGroup) getParent()).getId() != R.id.rl_option) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                if (layoutParams.bottomMargin != height) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                    layoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, height <= 0 ? 0 : height);
                    setLayoutParams(layoutParams);
                }
            }
        }

        // The flag is cleared before posting, so one deferred toggle runs per tap. Posting lets
        // the layout from this callback settle before the emoji panel is added or moved.
        if (mNeedCallSwitchEmojiContainer) {
            mNeedCallSwitchEmojiContainer = false;
            post(new Runnable() {
                @Override
                public void run() {
                    switchEmojiContainer();
                }
            });
        }
    }

    /**
     * Moving into the landscape host restyles the bar through the attach callback. When it is
     * already there, the landscape shrink style is applied directly.
     */
    public void setLandscapeStyle() {
        if (mLandscapeViewGroup != null && getParent() != mLandscapeViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            mLandscapeViewGroup.addView(this, mLandscapeParams);
        } else {
            setShrinkStyleOnLandscape();
        }
    }

    /**
     * 重置输入框
     */
    public void onReset() {
        // On a landscape phone a reset only re-pins the host to the bottom of its parent and hides
        // the emoji panel. The remaining steps run for portrait and for tablets.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !ScreenUtils.isTabletDevice(getContext())) {
            // Assumes the host is a RelativeLayout that itself lives in a RelativeLayout, because
            // its params are cast to RelativeLayout.LayoutParams.
            RelativeLayout rl = (RelativeLayout) getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.ABOVE);
            rl.setLayoutParams(layoutParams);
            if (emojiContainer != null)
                emojiContainer.setVisibility(View.GONE);
            return;
        }
        // Requires the bar's own params to be RelativeLayout.LayoutParams, which holds only while
        // it sits in a RelativeLayout host.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
        // tv_emoji must be detached before it is re-added to rl_input_message below. Adding a view
        // that still has a parent throws IllegalStateException.
        if (tv_emoji.getParent() != null) {
            ((ViewGroup) tv_emoji.getParent()).removeView(tv_emoji);
        }
        tv_message.setVisibility(View.VISIBLE);
        LayoutParams layoutParams2 = (LayoutParams) rl_input_message.getLayoutParams();
        layoutParams2.height = getResources().getDimensionPixelOffset(
                ScreenUtils.isTabletDevice(getContext()) ? R.dimen.input_message_container_original_height_tab : R.dimen.input_message_container_original_height);
        rl_input_message.setLayoutParams(layoutParams2);
        // Inflates the open-style stub if needed so that the panel exists before it is hidden on
        // the next line.
        initInputMsgOpenStyle();
        rl_inout_message_open_style.setVisibility(View.GONE);
        RelativeLayout.LayoutParams emoji_lp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x89), getResources().getDimensionPixelOffset(R.dimen.input_message_container_original_height));
        emoji_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        emoji_lp.setMargins(0, 0, 0, 0);
        rl_input_message.addView(tv_emoji, emoji_lp);

        // Picks the shrink host in portrait and the landscape host otherwise. The move happens
        // only when both host and params are set and the bar is elsewhere.
        ViewGroup parent = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? mShrinkViewGroup : mLandscapeViewGroup;
        ViewGroup.LayoutParams params = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? mShrinkParams : mLandscapeParams;
        if (parent != null && params != null && getParent() != parent) {
            ((ViewGroup) getParent()).removeView(this);
            parent.addView(this, params);
            // The stored params object becomes the view's params after addView. A bottom margin
            // that onKeyboardHeightChanged wrote into it earlier would otherwise come back, so the
            // margins are zeroed again.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, 0);
            setLayoutParams(layoutParams1);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // While roomGeneralUI reports a locked screen, every click on the bar is ignored.
        if (CallbackManager.getInstance().roomGeneralUI != null
                && CallbackManager.getInstance().roomGeneralUI.getLockSceeen())
            return;

        int id = v.getId();
        // Emoji tap with the keyboard open: on a landscape phone the toggle is deferred until the
        // keyboard has hidden, and elsewhere the panel toggles at once. With the keyboard hidden,
        // a tablet shows a popup dialog. A visible panel is closed, and on a landscape phone the
        // bar is also shrunk. A hidden panel opens the editor and the open style first, then the
        // panel.
        if (id == R.id.tv_emoji) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (getSoftKeyboardIsVisible()) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
                    mNeedCallSwitchEmojiContainer = true;
                    KeyboardUtils.hideSoftInput(tv_emoji);
                } else {
                    switchEmojiContainer();
                }
            } else {
                if (ScreenUtils.isTabletDevice(getContext())) {
                    if (mEmojiPopupDialog == null)
                        mEmojiPopupDialog = new EmojiPopupDialog(v);
                    mEmojiPopupDialog.show();
                } else if (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
                        switchEmojiContainer();
                    } else {
                        emojiContainer.setVisibility(View.GONE);
                    }
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext()))
                        setShrinkStyleOnLandscape();
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || ScreenUtils.isTabletDevice(getContext())) {
                        // performClick goes through this same onClick, taking the tv_message
                        // branch: it inflates the editor and asks for the keyboard.
                        tv_message.performClick();
                    }
                    if (ScreenUtils.isTabletDevice(getContext()))
                        setOpenStyleOnTablet();
                    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        setOpenStyleOnLandscape(0);
                    switchEmojiContainer();
                }
            }
        } else if (id == R.id.tv_message) {
            // Tapping the preview switches to the real editor. The stub is inflated, the
            // open-style panel stays hidden, and the keyboard is requested; the keyboard callback
            // then moves the bar into the open layout.
            initInputMsgOpenStyle();
            rl_inout_message_open_style.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(et_message);
        } else if (id == R.id.btn_send || (tv_send != null && id == tv_send.getId())) {
            // Text that is only whitespace is rejected with a toast. The editor keeps its content
            // and nothing is sent.
            if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                ToastUtils.getInstance().showInCenter(getResources().getString(R.string.send_msg_not_empty));
                return;
            }
            // Tablets show the placeholder as a hint on an empty preview. Phones put the
            // placeholder in as the preview's text.
            if (tv_message != null) {
                if (ScreenUtils.isTabletDevice(getContext())) {
                    tv_message.setText("");
                    tv_message.setHint(getResources().getString(R.string.please_input));
                } else {
                    tv_message.setText(getResources().getString(R.string.please_input));
                }
            }
            sendMsg();
        } else {
            // Acts only inside ClassroomTableActivity. It flips the selected flag, swaps the icon
            // string and colour to match, and passes the new state to the activity's
            // discussFragment.
            if (ll_onlySeeTeacher != null && v == ll_onlySeeTeacher && getContext() instanceof ClassroomTableActivity) {
                ll_onlySeeTeacher.setSelected(!ll_onlySeeTeacher.isSelected());
                if (tv_onlySeeTeacherCode != null) {
                    tv_onlySeeTeacherCode.setText(getResources().getString(
                            ll_onlySeeTeacher.isSelected() ? R.string.lks_icon_only_see_teacher_open : R.string.lks_icon_only_see_teacher_close));
                    tv_onlySeeTeacherCode.setTextColor(ll_onlySeeTeacher.isSelected() ? getResources().getColor(R.color.themeColor) : Color.parseColor("#C9CCD3"));
                }
                ((ClassroomTableActivity) getContext()).discussFragment.switchOnlySeeTeacher(ll_onlySeeTeacher.isSelected());
            }
        }
    }

    /**
     * Infers the keyboard state from the bottom margin that onKeyboardHeightChanged sets. On
     * tablets the x20 dimension is subtracted first, so a margin up to that size reads as closed;
     * with x20 at 20 px, a margin of 600 gives 580 and true. mOldHeight > 0 covers hosts where no
     * margin is applied.
     */
    public boolean getSoftKeyboardIsVisible() {
        int bottomMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin;
        if (ScreenUtils.isTabletDevice(getContext()))
            bottomMargin -= getResources().getDimensionPixelOffset(R.dimen.x20);
        return bottomMargin > 0 || mOldHeight > 0;
    }

    /**
     * 切换表情容器
     */
    public void switchEmojiContainer() {
        // The id comes from the hashCode so that the host's RelativeLayout ABOVE rule can
        // reference the panel, which has no resource id.
        if (emojiContainer == null) {
            emojiContainer = new EmojiContainer(getContext());
            emojiContainer.setId(emojiContainer.hashCode());
            emojiContainer.setOnItemClickListener(mEmojiOnItemClickListener);
        }
        // First attach of the panel. On a landscape phone it becomes a sibling of the host, pinned
        // to the bottom of the grandparent, and the host is placed ABOVE it. The host is hidden
        // while its rules change and shown again afterwards. Elsewhere the panel is appended
        // inside this vertical LinearLayout, under the input row.
        if (emojiContainer.getParent() == null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
                RelativeLayout rl = (RelativeLayout) getParent();
                rl.setVisibility(GONE);
                RelativeLayout.LayoutParams emojiContainerLayoutParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                emojiContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((ViewGroup) rl.getParent()).addView(emojiContainer, emojiContainerLayoutParams);
                emojiContainer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, emojiContainer.getId());
                rl.setLayoutParams(layoutParams);
                rl.setVisibility(VISIBLE);
            } else {
                LayoutParams emojiContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(emojiContainer, emojiContainerLayoutParams);
            }
        } else {
            // The panel already has a parent. A landscape phone pulls it out of this bar into the
            // grandparent if needed. Other layouts take it back from topContainer into this bar.
            // In both cases its visibility then toggles.
            RelativeLayout containerParent = null;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
                containerParent = (RelativeLayout) getParent();
                containerParent.setVisibility(GONE);
                if (emojiContainer.getParent() == this) {
                    ((ViewGroup) emojiContainer.getParent()).removeView(emojiContainer);
                    RelativeLayout.LayoutParams emojiContainerLayoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    emojiContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((ViewGroup) containerParent.getParent()).addView(emojiContainer, emojiContainerLayoutParams);
                }
            } else if (((ViewGroup) emojiContainer.getParent()).getId() == R.id.topContainer) {
                ((ViewGroup) emojiContainer.getParent()).removeView(emojiContainer);
                LayoutParams emojiContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(emojiContainer, emojiContainerLayoutParams);
            }

            emojiContainer.setVisibility(emojiContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
                // containerParent is non-null here, because it was assigned under this same
                // landscape-phone condition above.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerParent.getLayoutParams();
                // A hidden panel lets the host return to the bottom of its parent. A shown panel
                // removes that rule and stacks the host directly above the panel.
                if (emojiContainer.getVisibility() == View.GONE) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.ABOVE);
                } else {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ABOVE, emojiContainer.getId());
                }
                containerParent.setLayoutParams(layoutParams);
                containerParent.setVisibility(VISIBLE);
            }
        }

        // A visible panel takes its horizontal margins from the input row, so both line up. The
        // margins are only copied when the left margins differ.
        if (emojiContainer.getVisibility() == VISIBLE) {
            ViewGroup.MarginLayoutParams inputMessageParams = (MarginLayoutParams) rl_input_message.getLayoutParams();
            ViewGroup.MarginLayoutParams emojiLayoutParams = (MarginLayoutParams) emojiContainer.getLayoutParams();
            if (emojiLayoutParams.leftMargin != inputMessageParams.leftMargin) {
                emojiLayoutParams.leftMargin = inputMessageParams.leftMargin;
                emojiLayoutParams.rightMargin = inputMessageParams.rightMargin;
            }
        }
    }

    /**
     * Runs its inflation once; later calls skip it because rl_inout_message_open_style is already
     * set. The editor, send and count params are captured at inflation so setOpenstyleOnPortrait
     * can restore those views to their layout positions after other styles have moved them.
     */
    private void initInputMsgOpenStyle() {
        if (rl_inout_message_open_style == null) {
            ViewStub vs_input_msg_open_style = (ViewStub) rl_input_message.findViewById(R.id.vs_input_msg_open_style);
            vs_input_msg_open_style.inflate();
            rl_inout_message_open_style = (RelativeLayout) findViewById(R.id.rl_inout_message_open_style);
            et_message = (EditText) findViewById(R.id.et_message);
            edittextInitParams = (RelativeLayout.LayoutParams) et_message.getLayoutParams();
            btn_send = (Button) findViewById(R.id.btn_send);
            sendInitParams = (RelativeLayout.LayoutParams) btn_send.getLayoutParams();
            tv_count = (TextView) findViewById(R.id.tv_count);
            countInintParams = (RelativeLayout.LayoutParams) tv_count.getLayoutParams();
            btn_send.setOnClickListener(this);
            et_message.addTextChangedListener(mTextWatcher);
            et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action hides the keyboard. Returning false leaves the action to
                    // the default handling as well.
                    KeyboardUtils.hideSoftInput(v);
                    return false;
                }
            });
        }
        // In landscape an editor that another style detached is put back into the open-style
        // panel, so later code that expects it to have a parent finds one.
        if (et_message.getParent() == null &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_inout_message_open_style.addView(et_message);
        }
    }

    /**
     * These hold the params captured when the stub was inflated. They are reused as-is and never
     * rebuilt.
     */
    private RelativeLayout.LayoutParams edittextInitParams = null;
    private RelativeLayout.LayoutParams sendInitParams = null;
    private RelativeLayout.LayoutParams countInintParams = null;

    /**
     * Remaining mute time in seconds. The countdown task decrements it on the Timer thread.
     */
    private int mGapSecond;

    /**
     * 禁言，禁用输入框
     *
     * @param gapTypeEnum 禁言类型
     * @param seconds     禁言秒数
     */
    public void gap(GapTypeEnum gapTypeEnum, int seconds) {
        // On phones the bar is reset to its shrink state before the notice is shown, and the emoji
        // button is hidden for the duration of the mute.
        if (!ScreenUtils.isTabletDevice(getContext())) {
            onReset();
            tv_emoji.setVisibility(GONE);
        }
        KeyboardUtils.closeKeybord(getContext());
        mGapSecond = seconds;
        String text = "暂时不可发送消息";
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_message.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.isTabletDevice(getContext()) ? 0 : getResources().getDimensionPixelOffset(R.dimen.x30);
        tv_message.setLayoutParams(layoutParams);
        tv_message.setMaxLines(2);
        tv_message.setSingleLine(false);
        Drawable drawable_gap = getResources().getDrawable(R.drawable.ic_gap_emoji_saas);
        drawable_gap.setBounds(0, 0, drawable_gap.getMinimumWidth(), drawable_gap.getMinimumHeight());
        tv_message.setCompoundDrawables(drawable_gap, null, null, null);
        // Only non-teacher mutes show the minutes notice. When seconds equals
        // Config.FILTER_CHAT_GAP_SECONDS the minutes are seconds / 60; otherwise one is added, so
        // 125 seconds shows 3. toString() keeps only the characters, so this first notice is plain
        // text, while the timer's later updates pass the Spanned with its colour.
        if (gapTypeEnum != GapTypeEnum.TEACHER) {
            text = Html.fromHtml("很抱歉，您的发言含敏感信息，已被禁言，" + "<font color='#009887'>" +
                    (seconds == Config.FILTER_CHAT_GAP_SECONDS ? (seconds / 60) : (seconds / 60 + 1)) +
                    "</font>" + "分钟后可继续发言").toString();
        }
        tv_message.setText(text);
        // A landscape phone shows the notice as the editor hint and disables the editor and both
        // send controls. Otherwise the preview stops responding to taps, and tablets also disable
        // the emoji and send controls.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(getContext())) {
            et_message.setHint(text);
            et_message.setEnabled(false);
            if (btn_send != null) {
                btn_send.setClickable(false);
                btn_send.setEnabled(false);
            }
            if (tv_send != null) {
                tv_send.setClickable(false);
                tv_send.setEnabled(false);
            }
        } else {
            tv_message.setOnClickListener(null);
            if (ScreenUtils.isTabletDevice(getContext())) {
                tv_emoji.setEnabled(false);
                if (btn_send != null) {
                    btn_send.setClickable(false);
                    btn_send.setEnabled(false);
                }
                if (tv_send != null) {
                    tv_send.setClickable(false);
                    tv_send.setEnabled(false);
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LayoutParams lp = (LayoutParams) rl_input_message.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ((ClassroomActivity) getContext()).topContainer.rl_option.getHeight();
                rl_input_message.setLayoutParams(lp);
                rl_input_message.setPadding(getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin),
                        getResources().getDimensionPixelOffset(R.dimen.x5),
                        0,
                        getResources().getDimensionPixelOffset(R.dimen.x5));
            }
        }

        // A filter mute starts a countdown whose first tick comes after 1 s and then repeats every
        // 1 s. At zero roomDiscuss is told the mute is lifted. Above zero the notice is rebuilt,
        // for example 89 s gives 89 / 60 + 1 = 2 minutes. Below zero neither branch runs.
        if (GapTypeEnum.FILTER_CHAT == gapTypeEnum) {
            if (mTimer != null)
                mTimer.cancel();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mGapSecond--;
                    if (mGapSecond == 0 &&
                            CallbackManager.getInstance().roomDiscuss != null) {
                        CallbackManager.getInstance().roomDiscuss.onChatGagMyself(false, null);
                    } else if (mGapSecond > 0) {
                        final Spanned spanned = Html.fromHtml("很抱歉，您的发言含敏感信息，已被禁言，" + "<font color='#009887'>" +
                                (mGapSecond / 60 + 1) +
                                "</font>" + "分钟后可继续发言");
                        // TimerTask runs on the Timer's own thread, so the view update is handed
                        // to the main thread.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_message.setText(spanned);
                            }
                        });
                    }
                }
            }, 1000, 1000);
        } else {
            // Any other mute type stops a countdown left over from an earlier filter mute.
            if (mTimer != null)
                mTimer.cancel();
        }
    }

    /**
     * 取消禁言
     */
    public void cancelGap() {
        // gap may have indented the preview by x30, so its left margin returns to 0 in every
        // orientation.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_message.getLayoutParams();
        lp.leftMargin = 0;
        // Portrait restores the pill background, the row padding and the vertical margins of the
        // shrink style. A landscape phone re-enables the send controls and clears the editor back
        // to its hint. A landscape tablet enables sending only when the editor already holds
        // non-blank text.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv_message.setBackgroundResource(R.drawable.bg_radius_32_ededee_saas);
            rl_input_message.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.x30), 0);
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.y15);
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y15);
        } else {
            if (!ScreenUtils.isTabletDevice(getContext())) {
                if (btn_send != null) {
                    btn_send.setClickable(true);
                    btn_send.setEnabled(true);
                }
                if (tv_send != null) {
                    tv_send.setClickable(true);
                    tv_send.setEnabled(true);
                }
                et_message.setHint(getResources().getString(R.string.please_input));
                et_message.setText("");
                et_message.setEnabled(true);
            } else {
                tv_emoji.setEnabled(true);
                if (btn_send != null && et_message != null) {
                    String str = et_message.getText().toString().trim();
                    btn_send.setEnabled(!TextUtils.isEmpty(str));
                    btn_send.setClickable(!TextUtils.isEmpty(str));
                    if (tv_send != null) {
                        tv_send.setClickable(!TextUtils.isEmpty(str));
                        tv_send.setEnabled(!TextUtils.isEmpty(str));
                    }
                }
            }
        }
        // Shared tail for every orientation: the preview becomes single-line again, loses the mute
        // icon and responds to taps again, and any countdown stops.
        tv_message.setLayoutParams(lp);
        tv_message.setOnClickListener(this);
        tv_emoji.setVisibility(VISIBLE);
        if (ScreenUtils.isTabletDevice(getContext())) {
            tv_message.setText("");
            tv_message.setHint(getResources().getString(R.string.please_input));
        } else {
            tv_message.setText(getResources().getString(R.string.please_input));
        }
        tv_message.setCompoundDrawables(null, null, null, null);
        tv_message.setOnClickListener(this);
        tv_message.setMaxLines(1);
        tv_message.setSingleLine(true);
        if (mTimer != null)
            mTimer.cancel();
    }

    private synchronized void sendMsg() {
        StringBuffer stringBuffer = new StringBuffer();
        final Editable editable = et_message.getText();

        // Both the ASCII and the full-width forms of each brace become an escaped ASCII brace, for
        // example "a{b｝" becomes "a\{b\}". The text between spans is escaped piece by piece, since
        // span offsets come from the unescaped field, so the placeholders themselves stay unescaped.
        String strEdit = escapeBraces(editable.toString());
        SpannableString spanStr = new SpannableString(editable.toString());
        ReplacementSpan[] usList = editable.getSpans(0, editable.length(),

                ReplacementSpan.class);
        // Spans are sorted by start offset so the placeholders are numbered, and the text between
        // them appended, from left to right.
        Arrays.sort(usList, new Comparator<ReplacementSpan>() {

            @Override
            public int compare(ReplacementSpan lhs, ReplacementSpan rhs) {

                return editable.getSpanStart(lhs)
                        - editable.getSpanStart(rhs);
            }
        });
        JSONArray atUserJSONArray = new JSONArray();
        // With no spans at all, the whole brace-escaped text is sent as it is.
        if (usList.length > 0) {
            int lastOffset = 0;
            int i = 0;
            for (int index = 0; index < usList.length; index++) {
                ReplacementSpan us = usList[index];
                int start = editable.getSpanStart(us);
                int end = editable.getSpanEnd(us);
                CharSequence chars = editable.subSequence(start, end);
                if (us != null && us instanceof ViewSpan) {
                    ViewSpan viewSpan = (ViewSpan) us;
                    if (viewSpan == null)
                        continue;
                    View view = viewSpan.view;
                    if (view == null || view.getTag() == null || !(view.getTag() instanceof ClassmateModel))
                        continue;

                    ClassmateModel classmateModel = (ClassmateModel) view.getTag();
                    if (classmateModel == null)
                        continue;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", classmateModel.userId);
                        jsonObject.put("name", classmateModel.userName);
                        atUserJSONArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // i counts only mention spans, so "{i}" matches the index of this user's
                    // object in atUserJSONArray.
                    String temp = escapeBraces(spanStr.subSequence(lastOffset, start))
                            + ("{" + i + "}");
                    i++;
                    stringBuffer.append(temp);
                    // Text after a span is appended only while handling the last span in the
                    // sorted list. Earlier gaps are covered as the next span's leading piece.
                    if (index == usList.length - 1) {
                        stringBuffer.append(escapeBraces(spanStr.subSequence(end, spanStr.length())));
                    }
                } else {
                    // 非@用户的替换片段，按原文字保留
                    if (lastOffset > start)
                        continue;
                    // Text from the previous span's end up to this span is escaped, while the
                    // characters the span covers are appended unescaped.
                    try {
                        stringBuffer.append(escapeBraces(spanStr.subSequence(lastOffset, start)) + chars.toString());
                    } catch (Exception e) {
                    }
                    if (index == usList.length - 1) {
                        stringBuffer.append(escapeBraces(spanStr.subSequence(end, spanStr.length())));
                    }
                }
                // The next span's leading piece starts where this one ends, so no character is
                // copied twice.
                lastOffset = end;
            }
        } else {
            stringBuffer.append(strEdit);
        }
        String str = stringBuffer.toString();
        // Without a room SDK manager nothing is sent. The editor is still cleared below in either
        // case.
        if (CallbackManager.getInstance().roomSDKManage != null) {
            CallbackManager.getInstance().roomSDKManage.onSendChatMessage(str, atUserJSONArray);
        }
        // Clearing the editor runs the text watcher, which disables the send button and resets the
        // counter to 200.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                et_message.setText("");
            }
        });
    }

    /**
     * Example: "{a}" and its full-width form both become "\{a\}". In the replacement string
     * "\\\\{" is the regex replacement \{, which yields a literal backslash followed by a brace.
     */
    private String escapeBraces(CharSequence text) {
        return text.toString().replaceAll("\\{|\\｛", "\\\\{").replaceAll("\\}|\\｝", "\\\\}");
    }

    /**
     * Touches that ViewClickUtils.isClickEt places on one of the listed controls go through normal
     * dispatch. Any other touch is reported as handled without reaching a child, so it also stops
     * at this bar instead of passing behind it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // tv_at is looked up by id on every event instead of being held in a field.
        TextView tv_at = ((TextView) rl_input_message.findViewById(R.id.tv_at));
        if (ViewClickUtils.isClickEt(tv_emoji, ev) ||
                ViewClickUtils.isClickEt(et_message, ev) ||
                ViewClickUtils.isClickEt(tv_message, ev) ||
                ViewClickUtils.isClickEt(btn_send, ev) ||
                ViewClickUtils.isClickEt(emojiContainer, ev) ||
                ViewClickUtils.isClickEt(ll_onlySeeTeacher, ev) ||
                ViewClickUtils.isClickEt(tv_at, ev))
            return super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Portrait open layout: the landscape send label and the preview are removed, the editor
     * becomes multi-line with a minimum height, and the editor, counter and send button go back
     * into the open-style panel with their inflated params if they were moved. The emoji button
     * sits under the editor, and the emoji panel's margins are cleared.
     */
    private void setOpenstyleOnPortrait() {
        if (tv_send != null && tv_send.getParent() != null)
            ((ViewGroup) tv_send.getParent()).removeView(tv_send);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (tv_emoji.getParent() != null) {
            ((ViewGroup) tv_emoji.getParent()).removeView(tv_emoji);
        }
        tv_emoji.setTextColor(getResources().getColor(R.color.color_333333));
        tv_message.setVisibility(View.GONE);
        LayoutParams layoutParams2 = (LayoutParams) rl_input_message.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.setMargins(0, 0, 0, 0);
        rl_input_message.setLayoutParams(layoutParams2);
        initInputMsgOpenStyle();
        rl_inout_message_open_style.setVisibility(View.VISIBLE);
        // Each view is moved only when it is not already in the panel, because adding a view that
        // already has a parent throws.
        if (et_message.getParent() != rl_inout_message_open_style) {
            if (et_message.getParent() != null) {
                ((ViewGroup) et_message.getParent()).removeView(et_message);
            }
            rl_inout_message_open_style.addView(et_message, edittextInitParams);
        }
        et_message.setTextColor(getResources().getColor(R.color.color_333333));
        et_message.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.y178));
        et_message.setMaxLines(Integer.MAX_VALUE);
        et_message.setSingleLine(false);
        et_message.setBackgroundResource(R.drawable.bg_radius_32_ededee_saas);
        if (tv_count.getParent() != rl_inout_message_open_style) {
            if (tv_count.getParent() != null) {
                ((ViewGroup) tv_count.getParent()).removeView(tv_count);
            }
            rl_inout_message_open_style.addView(tv_count, countInintParams);
        }
        if (btn_send.getParent() != rl_inout_message_open_style) {
            if (btn_send.getParent() != null) {
                ((ViewGroup) btn_send.getParent()).removeView(btn_send);
            }
            rl_inout_message_open_style.addView(btn_send, sendInitParams);
        }

        // Focus goes to the editor so that typing continues in it once the layout has switched.
        et_message.requestFocus();

        RelativeLayout.LayoutParams emoji_lp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x89), getResources().getDimensionPixelOffset(R.dimen.y64));
        emoji_lp.addRule(RelativeLayout.BELOW, et_message.getId());
        emoji_lp.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y16), 0, 0);
        rl_inout_message_open_style.addView(tv_emoji, emoji_lp);
        rl_inout_message_open_style.setPadding(getResources().getDimensionPixelOffset(R.dimen.x30),
                getResources().getDimensionPixelOffset(R.dimen.y18),
                0,
                getResources().getDimensionPixelOffset(R.dimen.y18));
        rl_input_message.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.x30), 0);
        rl_input_message.setBackgroundColor(Color.WHITE);
        setBackgroundColor(Color.WHITE);
        rl_inout_message_open_style.setBackgroundColor(Color.WHITE);
        if (emojiContainer != null && emojiContainer.getParent() != null) {
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Portrait shrink layout: one white row of fixed height, with the emoji button on the left and
     * the pill preview to its right. The editor and the open-style panel are taken out of view.
     */
    public void setShrinkstyleOnPortrait() {
        if (tv_send != null && tv_send.getParent() != null)
            ((ViewGroup) tv_send.getParent()).removeView(tv_send);
        tv_emoji.setTextColor(getResources().getColor(R.color.color_333333));
        // Reads mShrinkViewGroup's id, so setContainer must have supplied a shrink host before
        // this runs.
        if (tv_emoji.getParent() != null && ((ViewGroup) tv_emoji.getParent()).getId() != mShrinkViewGroup.getId()) {
            ((ViewGroup) tv_emoji.getParent()).removeView(tv_emoji);
        }

        // While a mute is active the preview keeps the x30 left indent that gap gives it.
        boolean showGap = CallbackManager.getInstance().roomSDKManage != null &&
                CallbackManager.getInstance().roomSDKManage.getGapStatus();

        RelativeLayout.LayoutParams message_lp = (RelativeLayout.LayoutParams) tv_message.getLayoutParams();
        message_lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        message_lp.leftMargin = showGap ? getResources().getDimensionPixelOffset(R.dimen.x30) : 0;
        message_lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.y15);
        message_lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y15);
        message_lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_emoji);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setBackgroundResource(R.drawable.bg_radius_32_ededee_saas);
        // setShrinkStyleOnLandscape detaches the preview, so it is re-added here when it has no
        // parent.
        if (tv_message.getParent() == null) {
            rl_input_message.addView(tv_message, message_lp);
        } else {
            tv_message.setLayoutParams(message_lp);
        }

        setBackgroundColor(Color.WHITE);
        rl_input_message.setBackgroundColor(Color.WHITE);
        LayoutParams lp = (LayoutParams) rl_input_message.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getResources().getDimensionPixelOffset(R.dimen.y105);
        lp.setMargins(0, 0, 0, 0);
        rl_input_message.setLayoutParams(lp);
        if (rl_inout_message_open_style != null)
            rl_inout_message_open_style.setVisibility(GONE);
        RelativeLayout.LayoutParams emoji_lp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x89),
                getResources().getDimensionPixelOffset(R.dimen.input_message_container_original_height));
        emoji_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        emoji_lp.setMargins(0, 0, 0, 0);
        rl_input_message.addView(tv_emoji, emoji_lp);
        rl_input_message.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.x30), 0);
        if (et_message != null) {
            rl_input_message.removeView(et_message);
        }
        // The emoji panel follows the row's left margin, which was just set to 0, so both margins
        // end up 0.
        if (emojiContainer != null && emojiContainer.getParent() != null) {
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();
            layoutParams1.setMargins(lp.leftMargin, 0, lp.leftMargin, 0);
        }
    }

    /**
     * Landscape phone shrink: starts from the portrait shrink style and turns it into a black row
     * as tall as topContainer's rl_option minus twice its top padding. The editor fills the row,
     * the send label sits on the right and the emoji button sits left of it. The context must be a
     * ClassroomActivity.
     */
    private void setShrinkStyleOnLandscape() {
        setShrinkstyleOnPortrait();
        if (tv_send == null) {
            // The send label is created once, with an id from its hashCode so that layout rules
            // and onClick can refer to it.
            tv_send = new TextView(getContext());
            tv_send.setBackground(null);
            tv_send.setId(tv_send.hashCode());
            tv_send.setTextColor(Color.WHITE);
            tv_send.setGravity(Gravity.CENTER);
            tv_send.setOnClickListener(this);
            tv_send.setText(getResources().getString(R.string.send));
            tv_send.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x28)));
        }
        if (tv_send.getParent() == null) {
            RelativeLayout.LayoutParams declare_lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            declare_lp.addRule(RelativeLayout.CENTER_VERTICAL);
            declare_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            declare_lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x27);
            rl_input_message.addView(tv_send, declare_lp);
        }
        final int paddintTop = ((ClassroomActivity) getContext()).topContainer.rl_option.getPaddingTop();
        // Posted so that tv_send has been measured, since getWidth is 0 before layout. With a
        // label 80 px wide and x27 at 27 px, the emoji gets a right margin of 107 px.
        tv_send.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams emoji_lp = (RelativeLayout.LayoutParams) tv_emoji.getLayoutParams();
                emoji_lp.height = ((ClassroomActivity) getContext()).topContainer.rl_option.getHeight() - paddintTop * 2;
                emoji_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                emoji_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                emoji_lp.rightMargin = tv_send.getWidth() + getResources().getDimensionPixelOffset(R.dimen.x27);
                emoji_lp.addRule(RelativeLayout.LEFT_OF, tv_send.getId());
                tv_emoji.setLayoutParams(emoji_lp);
            }
        });
        tv_emoji.setTextColor(Color.WHITE);
        rl_input_message.setBackgroundColor(Color.BLACK);
        setBackgroundColor(Color.BLACK);
        LayoutParams lp = (LayoutParams) rl_input_message.getLayoutParams();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.y500);
        // If rl_option is 100 px tall with 10 px top padding, the row height is 100 - 2 * 10 = 80
        // px.
        lp.height = ((ClassroomActivity) getContext()).topContainer.rl_option.getHeight() - paddintTop * 2;
        rl_input_message.setLayoutParams(lp);
        rl_input_message.setPadding(0, 0, 0, 0);

        if (tv_message.getParent() != null) {
            ((ViewGroup) tv_message.getParent()).removeView(tv_message);
        }
        initInputMsgOpenStyle();
        if (btn_send != null && tv_count.getParent() == rl_input_message) {
            rl_input_message.removeView(btn_send);
        }
        if (tv_count != null && tv_count.getParent() == rl_input_message) {
            rl_input_message.removeView(tv_count);
        }
        if (et_message != null && et_message.getParent() != null) {
            ((ViewGroup) et_message.getParent()).removeView(et_message);
        }
        RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        edit_lp.setMargins(0, 0, 0, 0);
        // Index 0 puts the editor first among the row's children, so the emoji and send views,
        // added later, draw over it.
        rl_input_message.addView(et_message, 0, edit_lp);
        et_message.setHint(getResources().getString(R.string.please_input));
        et_message.setBackgroundResource(R.drawable.bg_radius_42_30ffffff_saas);
        et_message.setVisibility(View.VISIBLE);
        et_message.setTextColor(Color.WHITE);
        // Right padding keeps typed text clear of the emoji and send views. Their widths are read
        // now, so they are 0 if those views have not been measured yet.
        et_message.setPadding(et_message.getPaddingLeft(), et_message.getPaddingTop(),
                tv_emoji.getWidth() + tv_send.getWidth() + et_message.getPaddingLeft(),
                et_message.getPaddingBottom());
        // A mute that is already active is applied to the rebuilt controls, using the same state
        // gap sets.
        if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getGapStatus()) {
            et_message.setHint("暂时不可发送消息");
            et_message.setEnabled(false);
            if (btn_send != null) {
                btn_send.setClickable(false);
                btn_send.setEnabled(false);
            }
            if (tv_send != null) {
                tv_send.setClickable(false);
                tv_send.setEnabled(false);
            }
        }
        // Clears any keyboard margin left on the host, so the shrunk bar sits at the bottom.
        ViewGroup viewGroup = (ViewGroup) getParent();
        RelativeLayout.LayoutParams lp_message_container = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        lp_message_container.bottomMargin = 0;
        viewGroup.setLayoutParams(lp_message_container);
        if (rl_inout_message_open_style != null)
            rl_inout_message_open_style.setVisibility(GONE);
    }

    /**
     * Raises the host by bottomMargin (the keyboard height, or 0 while the emoji panel is open)
     * and makes the editor single-line. It also hides the emoji panel and re-pins the host to the
     * bottom. Nothing happens unless the host's params are RelativeLayout.LayoutParams.
     */
    private void setOpenStyleOnLandscape(int bottomMargin) {
        ViewGroup viewGroup = (ViewGroup) getParent();
        ViewGroup.LayoutParams tempLP = viewGroup.getLayoutParams();
        if (tempLP instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp_message_container = (RelativeLayout.LayoutParams) tempLP;
            lp_message_container.bottomMargin = bottomMargin;
            viewGroup.setLayoutParams(lp_message_container);
            et_message.setMaxLines(1);
            et_message.setSingleLine(true);
            et_message.setMinHeight(0);
            if (emojiContainer != null) {
                emojiContainer.setVisibility(View.GONE);
                RelativeLayout rl = (RelativeLayout) getParent();
                // The host is hidden while its rules change and shown again afterwards, the same
                // way switchEmojiContainer does it.
                rl.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();

                if (emojiContainer.getVisibility() == View.GONE) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.ABOVE);
                }
                rl.setLayoutParams(layoutParams);
                rl.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Restyles only when the bar actually moves into the open host; if it is already there, or
     * there is no open host, it returns untouched. The resulting row puts the emoji button on the
     * left, the send button on the right, the editor between them and the counter left of send.
     */
    private void setOpenStyleOnTablet() {
        if (mOpenViewGroup != null && getParent() != mOpenViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            mOpenViewGroup.addView(this, mOpenParams);
        } else {
            return;
        }
        // This sum is used both as the emoji button's left margin and as the send button's right
        // margin, so the row's edges match.
        int emojiMargin = getResources().getDimensionPixelOffset(R.dimen.landscape_container_margin) +
                getResources().getDimensionPixelOffset(R.dimen.x30);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_emoji.getLayoutParams();
        layoutParams.leftMargin = emojiMargin;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv_emoji.setLayoutParams(layoutParams);
        int padding = getResources().getDimensionPixelOffset(R.dimen.x10);
        tv_emoji.setPadding(padding, tv_emoji.getPaddingTop(), padding, tv_emoji.getPaddingBottom());
        if (ll_onlySeeTeacher != null && ll_onlySeeTeacher.getParent() != null) {
            ((ViewGroup) ll_onlySeeTeacher.getParent()).removeView(ll_onlySeeTeacher);
        }
        rl_input_message.setPadding(0, 0, 0, 0);
        LayoutParams lp = (LayoutParams) rl_input_message.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getResources().getDimensionPixelOffset(R.dimen.y100);
        lp.setMargins(0, 0, 0, 0);
        rl_input_message.setLayoutParams(lp);
        rl_input_message.setBackgroundColor(getResources().getColor(R.color.color_bg_tab));
        initInputMsgOpenStyle();
        rl_inout_message_open_style.setVisibility(View.GONE);
        // These views leave the open-style panel so they can be placed directly in the tablet row
        // below.
        rl_inout_message_open_style.removeView(btn_send);
        rl_inout_message_open_style.removeView(tv_count);
        rl_inout_message_open_style.removeView(et_message);
        tv_message.setVisibility(View.GONE);
        //初始化发送按钮
        RelativeLayout.LayoutParams emoji_lp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x120),
                getResources().getDimensionPixelOffset(R.dimen.y64));
        emoji_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emoji_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        emoji_lp.rightMargin = emojiMargin;
        // Three cases: add when detached, move when held by another parent, and only update the
        // params when it is already in the row.
        if (btn_send.getParent() == null) {
            rl_input_message.addView(btn_send, emoji_lp);
        } else if (btn_send.getParent() != rl_input_message) {
            ((ViewGroup) btn_send.getParent()).removeView(btn_send);
            rl_input_message.addView(btn_send, emoji_lp);
        } else {
            btn_send.setLayoutParams(emoji_lp);
        }
        et_message.setMaxLines(1);
        et_message.setSingleLine(true);
        et_message.setMinHeight(0);
        et_message.setPadding(getResources().getDimensionPixelOffset(R.dimen.x25),
                getResources().getDimensionPixelOffset(R.dimen.y15),
                getResources().getDimensionPixelOffset(R.dimen.x85),
                getResources().getDimensionPixelOffset(R.dimen.y15));
        //初始化输入消息
        RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The rules use the resource ids R.id.btn_send and R.id.tv_emoji, so both views must keep
        // those ids.
        temp.addRule(RelativeLayout.LEFT_OF, R.id.btn_send);
        temp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_emoji);
        int margin = getResources().getDimensionPixelOffset(R.dimen.y10);
        temp.setMargins(0, margin, getResources().getDimensionPixelOffset(R.dimen.y20), margin);
        if (et_message.getParent() == null) {
            rl_input_message.addView(et_message, temp);
        } else if (et_message.getParent() != rl_input_message) {
            ((ViewGroup) et_message.getParent()).removeView(et_message);
            rl_input_message.addView(et_message, temp);
        } else {
            et_message.setLayoutParams(temp);
        }

        et_message.requestFocus();

        temp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        temp.addRule(RelativeLayout.LEFT_OF, R.id.btn_send);
        temp.addRule(RelativeLayout.CENTER_VERTICAL);
        temp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.y60), 0);
        if (tv_count.getParent() == null) {
            rl_input_message.addView(tv_count, temp);
        } else if (tv_count.getParent() != rl_input_message) {
            ((ViewGroup) tv_count.getParent()).removeView(tv_count);
            rl_input_message.addView(tv_count, temp);
        } else {
            tv_count.setLayoutParams(temp);
        }
    }

    /**
     * Picks a style from the host the bar was just added to. The landscape host applies only in
     * landscape and the open host only in portrait. The shrink host always gets the portrait
     * shrink style, and any other combination changes nothing.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        ViewGroup viewGroup = ((ViewGroup) getParent());
        if (viewGroup == mLandscapeViewGroup && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ScreenUtils.isTabletDevice(getContext())) {
                setShrinkStyleOnTablet();
            } else {
                setShrinkStyleOnLandscape();
            }
        } else if (viewGroup == mOpenViewGroup && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ScreenUtils.isTabletDevice(getContext())) {
                setOpenStyleOnTablet();
            } else {
                setOpenstyleOnPortrait();
            }
        } else if (viewGroup == mShrinkViewGroup) {
            setShrinkstyleOnPortrait();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        LogUtils.d("");
    }

    /**
     * Handles taps on the emoji grid. A tap reported by the view with id rv_grid appends to the
     * preview and copies the result into the editor. Otherwise the emoji is inserted at the
     * editor's cursor. Both paths stop at 200 trimmed characters: 198 plus a 3-character emoji
     * gives 201 and is refused. A null model stands for the delete cell, and only the last
     * position deletes.
     */
    public OnItemClickListener<EmojiModel> mEmojiOnItemClickListener = new OnItemClickListener<EmojiModel>() {
        @Override
        public void onItemClick(ViewGroup rv, View childView, EmojiModel model, int position) {
            if (model != null) {
                SpannableString spannableString = EmojiUtil.getEmojiSpannableString(getContext(), model.text);
                if (spannableString == null) return;
                if (rv.getId() == R.id.rv_grid && tv_message != null) {
                    String str = tv_message.getText().toString().trim();
                    if (str.length() >= 200 || str.length() + spannableString.length() > 200)
                        return;
                    // Concatenating with a String keeps only the characters, so the text is run
                    // through parseFaceMsg again to restore the emoji spans.
                    str += spannableString;
                    tv_message.setText(EmojiUtil.parseFaceMsg(getContext(), new SpannableString(str)));
                    tv_message.requestFocus();
                    et_message.setText(EmojiUtil.parseFaceMsg(getContext(), new SpannableString(str)));
                    return;
                }
                if (et_message != null) {
                    // A selection of -1 means there is no cursor, and the emoji is then inserted
                    // at the end of the text.
                    int index = et_message.getSelectionStart();
                    if (index < 0) {
                        index = 0;
                        if (et_message != null) {
                            Editable editable = et_message.getText();
                            if (editable != null) {
                                String str = editable.toString();
                                if (str != null) {
                                    index = str.length();
                                }
                            }
                        }
                    }
                    String str = et_message.getText().toString().trim();
                    if (str.length() >= 200 || str.length() + spannableString.length() > 200)
                        return;
                    et_message.getText().insert(index, spannableString);
                    et_message.requestFocus();
                    // The cursor moves past the inserted emoji, so the next one goes after it.
                    et_message.setSelection(index + spannableString.length());
                }
            } else {
                //点击删除按钮
                if (position == emojiContainer.getEmojiCount() - 1) {//最后一位
                    EmojiUtil.deleteInputOne(et_message);
                }
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup rv, View childView, EmojiModel item, int position) {
            return false;
        }
    };

    /**
     * Tablet shrink layout: a card with x10 margins in the landscape host. The emoji button and
     * the only-see-teacher toggle form the top row, the preview fills the middle and the send
     * button sits bottom right. The editor and counter are detached and the preview shows the
     * editor's text, or the placeholder hint when it is empty.
     */
    private void setShrinkStyleOnTablet() {
        int paddingPx = getResources().getDimensionPixelOffset(R.dimen.x10);
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        setLayoutParams(layoutParams);
        rl_input_message.setBackgroundResource(R.drawable.bg_input_container_shrink_tab);
        // Re-adding the bar can fire onViewAttachedToWindow, which in landscape calls this method
        // again. That nested call finds the bar already in the landscape host and only restyles
        // it.
        if (mLandscapeViewGroup != null && getParent() != mLandscapeViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            mLandscapeViewGroup.addView(this, mLandscapeParams);
        }
        LayoutParams layoutParams2 = (LayoutParams) rl_input_message.getLayoutParams();
        // The row uses the normal tablet height while the emoji button is visible and the gap
        // height otherwise.
        layoutParams2.height = getResources().getDimensionPixelOffset(tv_emoji.getVisibility() == VISIBLE ? R.dimen.input_message_container_original_height_tab : R.dimen.input_message_container_original_gap_height_tab);
        rl_input_message.setLayoutParams(layoutParams2);
        requestLayout();
        rl_input_message.setPadding(getResources().getDimensionPixelOffset(R.dimen.x12),
                getResources().getDimensionPixelOffset(R.dimen.y10),
                getResources().getDimensionPixelOffset(R.dimen.x12),
                getResources().getDimensionPixelOffset(R.dimen.x10));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_emoji.getLayoutParams();
        layoutParams1.width = getResources().getDimensionPixelOffset(R.dimen.x31);
        layoutParams1.height = getResources().getDimensionPixelOffset(R.dimen.x31);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.leftMargin = 0;
        tv_emoji.setLayoutParams(layoutParams1);
        tv_emoji.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x26)));
        tv_emoji.setPadding(0, 0, 0, 0);
        initTabOnlySeeTeacherView();
        ll_onlySeeTeacher.setVisibility(View.VISIBLE);
        if (ll_onlySeeTeacher.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.x31));
            layoutParams3.addRule(RelativeLayout.RIGHT_OF, R.id.tv_emoji);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams3.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x9);
            rl_input_message.addView(ll_onlySeeTeacher, layoutParams3);
        }
        // The tablet shrink layout shows no character counter, so the counter is detached.
        if(tv_count != null && tv_count.getParent() != null)
            ((ViewGroup)tv_count.getParent()).removeView(tv_count);
        initInputMsgOpenStyle();
        rl_inout_message_open_style.setVisibility(View.GONE);
        if (btn_send != null && btn_send.getParent() != null) {
            ((ViewGroup) btn_send.getParent()).removeView(btn_send);
        }
        btn_send.setBackgroundResource(R.drawable.bg_send_tab);
        ColorStateList menuColorList = getResources().getColorStateList(R.color.color_send_tab);
        btn_send.setTextColor(menuColorList);
        btn_send.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x20)));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x93),
                getResources().getDimensionPixelOffset(R.dimen.y38));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_input_message.addView(btn_send, layoutParams3);
        RelativeLayout.LayoutParams layoutParams2_1 = (RelativeLayout.LayoutParams) tv_message.getLayoutParams();
        layoutParams2_1.removeRule(RelativeLayout.RIGHT_OF);
        layoutParams2_1.addRule(RelativeLayout.BELOW, R.id.tv_emoji);
        layoutParams2_1.addRule(RelativeLayout.ABOVE, R.id.btn_send);
        layoutParams2_1.setMargins(0, 0, 0, 0);
        tv_message.setLayoutParams(layoutParams2_1);
        tv_message.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x24)));
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setBackground(null);
        tv_message.setPadding(0, 0, 0, 0);
        // The preview mirrors the editor: non-blank text is parsed for emoji spans, and an empty
        // editor leaves the preview with the placeholder hint.
        if (et_message != null)
            tv_message.setText(et_message.getText().toString().trim());
        if (et_message != null) {
            if (!TextUtils.isEmpty(et_message.getText().toString())) {
                String strContent = et_message.getText().toString();
                SpannableString ss1 = new SpannableString(strContent);
                ss1 = EmojiUtil.parseFaceMsg(getContext(), ss1);
                tv_message.setText(ss1);
            } else {
                tv_message.setHint(getResources().getString(R.string.please_input));
            }
            if (et_message.getParent() != null) {
                ((ViewGroup)et_message.getParent()).removeView(et_message);
            }
        }

        if (emojiContainer != null)
            emojiContainer.setVisibility(View.GONE);
    }

    /**
     * Each view is built only once, on the first call. Later calls reuse the same toggle and keep
     * its selected state.
     */
    private void initTabOnlySeeTeacherView() {
        if (tv_onlySeeTeacher == null) {
            tv_onlySeeTeacher = new TextView(getContext());
            tv_onlySeeTeacher.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x18)));
            tv_onlySeeTeacher.setTextColor(getResources().getColor(R.color.color_333333));
            tv_onlySeeTeacher.setText(getResources().getString(R.string.only_see_teacher));
        }
        if (tv_onlySeeTeacherCode == null) {
            tv_onlySeeTeacherCode = new UnicodeTextView(getContext());
            tv_onlySeeTeacherCode.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x18)));
            tv_onlySeeTeacherCode.setText(getResources().getString(R.string.lks_icon_only_see_teacher_close));
            tv_onlySeeTeacherCode.setTextColor(Color.parseColor("#C9CCD3"));
        }
        if (ll_onlySeeTeacher == null) {
            ll_onlySeeTeacher = new LinearLayout(getContext());
            ll_onlySeeTeacher.setSelected(false);
            ll_onlySeeTeacher.setOnClickListener(this);
            ll_onlySeeTeacher.setHorizontalGravity(Gravity.CENTER_VERTICAL);
            ll_onlySeeTeacher.setGravity(Gravity.CENTER_VERTICAL);
            ll_onlySeeTeacher.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            ll_onlySeeTeacher.setBackgroundResource(R.drawable.bg_only_see_teacher_tab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ll_onlySeeTeacher.addView(tv_onlySeeTeacherCode, layoutParams);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            layoutParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x5);
            ll_onlySeeTeacher.addView(tv_onlySeeTeacher, layoutParams1);
        }
    }

    /**
     * Listens for the "tab_selected" broadcast. On phones the bar shows only when position is 2;
     * any other value, including the -1 default for a missing extra, hides it. Tablets ignore the
     * broadcast.
     */
    private BroadcastReceiver mTabSelectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !ScreenUtils.isTabletDevice(getContext())) {
                int position = intent.getIntExtra("position", -1);
                setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Closes the user picker and inserts a mention for the chosen classmate when the position lies
     * inside the list that was shown. false marks the mention as typed, so the '@' just before the
     * cursor is removed first.
     */
    private OnItemClickListener mSelectUserOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup vg, View itemView, Object item, int position) {
            if (mSelectUserDialog != null)
                mSelectUserDialog.dismiss();
            if (mSelectUserClassmateDatas != null && mSelectUserClassmateDatas.size() > position) {
                ClassmateModel classmateModel = mSelectUserClassmateDatas.get(position);
                addAtContentSpan(classmateModel, false);
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup viewGroup, View view, Object item, int position) {
            return false;
        }
    };

    /**
     * The send button is enabled only for non-blank text, and the counter shows 200 minus the
     * trimmed length. A single '@' typed while mentions are supported opens the user picker.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = et_message.getText().toString().trim();
            btn_send.setEnabled(!TextUtils.isEmpty(content));
            btn_send.setClickable(!TextUtils.isEmpty(content));
            if (TextUtils.isEmpty(content)) {//不可点击,显示200
                tv_count.setText("200");
            } else {
                // Text over 200 characters is cut to 200 and set again, which runs this watcher
                // once more. With 205 characters the counter shows "0", and the re-entry at 200
                // also shows 0.
                if (content.length() > 200) {
                    tv_count.setText("0");
                    content = content.substring(0, 200);
                    et_message.setText(EmojiUtil.parseFaceMsg(getContext(), new SpannableString(content)));
                    et_message.requestFocus();
                    et_message.setSelection(content.length());
                } else {
                    tv_count.setText("" + (200 - content.length()));
                }

                // count == 1 means exactly one character was inserted at start. Only when that
                // character is '@', and the SDK supports mentions, does the picker open.
                if (start < content.length() && count == 1 &&
                        CallbackManager.getInstance().roomSDKManage != null &&
                        CallbackManager.getInstance().roomSDKManage.getSupportAt() &&
                        "@".equals("" + content.charAt(start))) {
                    if (CallbackManager.getInstance().roomClassmate != null) {
                        // A copy is taken so that the assistants added below do not change the
                        // list held by roomClassmate. On phones the assistants are inserted at
                        // index 1, after the first entry.
                        List<ClassmateModel> classmateModels = new ArrayList<>(CallbackManager.getInstance().roomClassmate.getAllUserList());
                        List<ClassmateModel> assistModels = null;
                        if (CallbackManager.getInstance().roomAssistant != null && !ScreenUtils.isTabletDevice(getContext())) {
                            assistModels = CallbackManager.getInstance().roomAssistant.getAssistantList();
                        }
                        if (assistModels != null && assistModels.size() > 0)
                            classmateModels.addAll(1, assistModels);
                        List<ClassmateModel> selectUserDialogClassmateModels = new ArrayList<>();
                        for (int i = 0, size = classmateModels.size(); i < size; i++) {
                            ClassmateModel temp = classmateModels.get(i);
                            if (temp == null)
                                continue;
                            // The current user and offline users are left out of the picker.
                            if (!temp.userId.equals(CallbackManager.getInstance().roomSDKManage.getUserId()) && temp.online) {
                                selectUserDialogClassmateModels.add(temp);
                            }
                        }
                        if (mSelectUserDialog == null) {
                            mSelectUserDialog = new SelectUserDialog();
                            mSelectUserDialog.setItemClickListener(mSelectUserOnItemClickListener);
                        }
                        mSelectUserDialog.setDatas(selectUserDialogClassmateModels);
                        // Stored so that mSelectUserOnItemClickListener maps the clicked position
                        // onto this same list.
                        mSelectUserClassmateDatas = selectUserDialogClassmateModels;
                        // The context must be a FragmentActivity to supply the fragment manager.
                        // The keyboard is hidden so the picker is not covered.
                        mSelectUserDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
                        KeyboardUtils.hideSoftInput(et_message);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void addAtContentSpan(ClassmateModel classmateModel, boolean isAutoInput) {
        if (classmateModel == null)
            return;
        SpannableString spannableString = getAtContent(classmateModel, isAutoInput);
        if (spannableString != null) {
            Editable editable = et_message.getText();
            int index = et_message.getSelectionStart() > 0 ? et_message.getSelectionStart() :
                    (et_message.getSelectionStart() == -1 && !TextUtils.isEmpty(editable.toString())) ? editable.length() : 0;
            et_message.requestFocus();
            editable.insert(index, spannableString);
            int index2 = index + spannableString.length();
            // If the insert would put the cursor past 200, the cursor goes to the current end of
            // the text instead.
            if (index2 > 200) {
                index2 = et_message.getText().length();
            }
            et_message.setSelection(index2);
            // The preview is refreshed from the trimmed editor text, with emoji spans parsed back
            // in.
            SpannableString spanStr = new SpannableString(et_message.getText().toString().trim());
            spanStr = EmojiUtil.parseFaceMsg(getContext(), spanStr);
            tv_message.setText(spanStr);
        }
    }

    /**
     * Returns "@", the user name and a trailing space, all covered by one ViewSpan. The span wraps
     * an item_at_saas TextView tagged with the ClassmateModel, which sendMsg reads back from the
     * tag to build the mention list.
     */
    private SpannableString getAtContent(ClassmateModel classmateModel, boolean isAutoInput) {
        if (classmateModel == null)
            return null;
        String name = "@" + classmateModel.userName + " ";
        // Unless the mention is auto input, the character just before the cursor is deleted first.
        // That character is the '@' which triggered the picker.
        if (et_message.getSelectionStart() > 0 && !isAutoInput) {
            et_message.getText().delete(et_message.getSelectionStart() - 1, et_message.getSelectionStart());
        }
        SpannableString spannableString = new SpannableString(name);

        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_at_saas, rl_input_message, false);
        textView.setTag(classmateModel);
        textView.setText(name);
        spannableString.setSpan(new ViewSpan(textView, ScreenUtils.getScreenWidth(getContext())), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
