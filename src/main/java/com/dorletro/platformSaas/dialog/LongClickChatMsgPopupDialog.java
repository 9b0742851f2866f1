/*
 * Pop-up menu shown over a long-pressed chat message, offering copy plus either translate or
 * hide-translation. setData must supply the message model and listener before show, because show
 * and onClick do nothing without a model. Copy puts the displayed text on the clipboard, with
 * @-mentions filled in and emoji codes parsed. Translate sends the original text through a lazily
 * created TranslateApi and reports the first result through onTranslate. Hide clears the stored
 * translation and reports it through onHideTranslate.
 */
package com.dorletro.platformSaas.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.utils.EmojiUtil;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ChatMsgModel;
import com.dorletro.platformsdk.model.MsgATUserInfoModel;
import com.dorletro.platformsdk.model.TranslateModel;
import com.dorletro.platformsdk.request.TranslateApi;
import com.syvaNo.dialog.BasePopupWindow;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.ViewUtils;

public class LongClickChatMsgPopupDialog extends BasePopupWindow implements View.OnClickListener {

    private ChatMsgModel mChatMsgModel;
    private OnTranslateResultListener mOnTranslateResultListener;


    private LinearLayout ll_container;
    private LinearLayout ll_copy;
    private LinearLayout ll_translate;

    private UnicodeTextView tv_translate_icon;
    private TextView tv_translate;

    private TranslateApi mTranslateApi;
    /**
     * Tells which message view was pressed: an id of tv_content means the original text, and any
     * other id means a translated view.
     */
    private View mTargetView;

    public LongClickChatMsgPopupDialog(View targetView, View... parents) {
        super(targetView, parents);
        mTargetView = targetView;
    }

    public void setData(ChatMsgModel chatMsgModel, OnTranslateResultListener translateResultListener) {
        mChatMsgModel = chatMsgModel;
        mOnTranslateResultListener = translateResultListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_long_click_chat_msg;
    }

    @Override
    public void show(View parent, View[] rightViews, int[] rightViewIds) {

        if (mChatMsgModel == null) return;

        // Uses the same id test as onClick: original text offers translate, and other views offer
        // hide.
        tv_translate_icon.setText(parent.getId() == R.id.tv_content ? mContext.getResources().getString(R.string.lks_icon_translate) :
                mContext.getResources().getString(R.string.lks_icon_translate_hide));
        tv_translate.setText(parent.getId() == R.id.tv_content ? parent.getContext().getResources().getString(R.string.translate) :
                parent.getContext().getResources().getString(R.string.hide));

        int[] viewSize = ViewUtils.getViewSize(ll_container);
        // Centers the popup over the anchor when the anchor is wider. For example, an anchor 300
        // wide and a popup 200 wide give xOff 50. An anchor 100 wide and a popup 200 wide give 0,
        // so the popup starts at the anchor's left edge.
        int xOff = Math.abs((viewSize[0] - parent.getWidth()) / 2);
        xOff = parent.getWidth() >= viewSize[0] ? xOff : 0;
        // A drop-down sits below its anchor, so moving up by the popup height plus the anchor
        // height puts the popup just above it; for example, a popup 80 high and an anchor 40 high
        // give -120.
        int yOff = -(viewSize[1] + parent.getHeight());
        showAsDropDown(parent, xOff, yOff);
        VdsAgent.showAsDropDown(this, parent, xOff, yOff);

    }

    @Override
    public void dismiss(View parent, View... rightViews) {

    }

    @Override
    public void init() {

        ll_container = (LinearLayout) mView.findViewById(R.id.ll_container);

        ll_copy = (LinearLayout) mView.findViewById(R.id.ll_copy);
        ll_translate = (LinearLayout) mView.findViewById(R.id.ll_translate);

        tv_translate_icon = (UnicodeTextView) mView.findViewById(R.id.tv_translate_icon);
        tv_translate = (TextView) mView.findViewById(R.id.tv_translate);

        ll_copy.setOnClickListener(this);
        ll_translate.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (mChatMsgModel == null) return;
        int id = v.getId();
        if (id == R.id.ll_copy) {

            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the translation when one exists, otherwise the original message.
            boolean use_originalMsg = TextUtils.isEmpty(mChatMsgModel.translateMsg);
            String showMessage = this.getShowMessage(mChatMsgModel, use_originalMsg);
            SpannableString spannableString = new SpannableString(showMessage);
            // Emoji parsing works on spans; toString keeps only the text for the clipboard.
            String s = EmojiUtil.parseFaceMsg(v.getContext(), spannableString).toString();
            cm.setPrimaryClip(ClipData.newPlainText("Label", s));
            ToastUtils.getInstance().showInCenter("复制成功");
            dismiss();

        } else if (id == R.id.ll_translate) {

            if (mTargetView.getId() == R.id.tv_content) {

                // Without a room manager nothing is sent and the popup stays open.
                if (CallbackManager.getInstance().roomSDKManage != null) {
                    this.initTranslateApi();
                    mTranslateApi.execute(CallbackManager.getInstance().roomSDKManage.getEnterClassCode(), mChatMsgModel.msg);
                }

            } else {

                if (mOnTranslateResultListener != null) {
                    // Clearing translateMsg before the callback lets the listener see the message
                    // as untranslated.
                    mChatMsgModel.translateMsg = "";
                    mOnTranslateResultListener.onHideTranslate(mChatMsgModel);
                    dismiss();
                }

            }

        }
    }

    private void initTranslateApi() {

        // Created once and reused for later translate taps; onSuccess reads mChatMsgModel as it is
        // when the result arrives.
        if (mTranslateApi == null) {
            mTranslateApi = new TranslateApi() {
                @Override
                public void onSuccess(TranslateModel translateModel) {
                    if (translateModel != null && translateModel.translation != null && translateModel.translation.size() > 0) {

                        if (mChatMsgModel != null && mOnTranslateResultListener != null) {

                            // Only the first translation entry is used; a null or empty list
                            // leaves the model unchanged and the popup open.
                            String translate = translateModel.translation.get(0);
                            mChatMsgModel.translateMsg = translate;
                            mOnTranslateResultListener.onTranslate(mChatMsgModel);
                            dismiss();

                        }

                    }
                }

                @Override
                public void onFailed(int erroCode, String errorMsg) {


                }
            };
        }

    }

    /**
     * 格式化 消息内容
     */
    private String getShowMessage(ChatMsgModel entity, boolean use_originalMsg) {
        String msg = "";
        if (entity != null) {
            msg = use_originalMsg ? entity.msg : entity.translateMsg;

            if (entity.us != null && entity.us.size() > 0) {
                // Any exception in the loop, replace or format is swallowed, leaving msg as it
                // stood when the exception was thrown.
                try {
                    String[] arr = new String[entity.us.size()];
                    MsgATUserInfoModel userInfo;
                    for (int i = 0; i < entity.us.size(); i++) {
                        userInfo = entity.us.get(i);
                        if (userInfo != null) {
                            arr[i] = "@" + userInfo.name + " ";
                        }
                    }
                    // Single-digit placeholders such as {0} become %s and are filled by position,
                    // not by digit. For example, "hi {1} {0}" with users Ann and Bob gives "hi
                    // @Ann  @Bob ", because each name already ends in a space.
                    msg = msg.replaceAll("\\{\\d\\}", "%s");
                    msg = String.format(msg, arr);
                } catch (Exception e) {
                }
            }

            if (msg != null) {
                // Unescapes literal backslash-braces, so \{x\} becomes {x}.
                msg = msg.replace("\\{", "{").replace("\\}", "}");
            }

        }

        // A null message text yields an empty string.
        return msg == null ? "" : msg;
    }


    /**
     * Receives the same model after its translateMsg has been set (onTranslate) or cleared
     * (onHideTranslate).
     */
    public interface OnTranslateResultListener {
        void onTranslate(ChatMsgModel chatMsgModel);

        void onHideTranslate(ChatMsgModel chatMsgModel);
    }
}
