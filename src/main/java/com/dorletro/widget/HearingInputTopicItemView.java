/*
 * Shows one fill-in-the-blank listening question with its number and title, takes a typed answer
 * through a custom keyboard in a bottom dialog, and when graded shows that answer colored by
 * correctness. A touch on the input reaches onTouch, which calls showWind; showWind swaps the
 * input's touch listener for the keyboard library's and restores this view's listener when the
 * dialog is dismissed. The keyboard-change listener is told when the dialog opens and closes, with
 * the item position and dialog height. setParentView must be called first, or the dialog never
 * opens.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.Interface.IOnSelectListener;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.stomhong.library.KeyboardTouchListener;
import com.stomhong.library.KeyboardUtil;

public class HearingInputTopicItemView extends RelativeLayout implements View.OnTouchListener {

    private TextView indexTv;
    private TextView contentTv;
    private UnicodeEditText inputEt;
    private TopicInfoBean bean;
    private IOnSelectListener listener;
    /**
     * Only tested for null in showWind, where it decides whether the keyboard dialog may open.
     */
    private ViewGroup parentView;
    private PopupWindow popupWindow;
    private IOnKeyBoardChangeListener onKeyBoardChangeListener;
    /**
     * Zero-based position from setData; it is shown as position + 1 and passed to the
     * keyboard-change listener.
     */
    private int position;
    private UnicodeTextView answerTv;

    public HearingInputTopicItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hearing_input_topic_item_view_layout, this);
        indexTv = (TextView) findViewById(R.id.indexTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        inputEt = (UnicodeEditText) findViewById(R.id.inputEt);
        answerTv = (UnicodeTextView) findViewById(R.id.answerTv);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves text in the field, so the listener can be called
                // many times for one answer; clearing the field does not notify it.
                if (!TextUtils.isEmpty(inputEt.getText().toString())&&listener!=null){
                    listener.onSelect();
                }
            }
        });
        // This view handles touches on the input until showWind replaces the listener.
        inputEt.setOnTouchListener(this);

    }
    public void setParentView(ViewGroup parentView){
        this.parentView = parentView;

    }

    /**
     * bean must not be null, since its title is read right away; for example, position 0 shows
     * "1".
     */
    public void setData(TopicInfoBean bean, int position) {
        this.bean = bean;
        this.position = position;
        indexTv.setText((position+1)+"");
        // An empty title hides contentTv; otherwise each "*" becomes a blank, so "I * here" shows
        // as "I  ____  here".
        if (TextUtils.isEmpty(bean.getTitle())){
            contentTv.setVisibility(GONE);
        }else{
            contentTv.setText(bean.getTitle().replace("*"," ____ "));
        }
    }
    public void setOnSelectListener(IOnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Trims before checking, so whitespace-only input counts as incomplete, while afterTextChanged
     * and getAnswer use the untrimmed text.
     */
    public boolean isComplete(){
        return !TextUtils.isEmpty(inputEt.getText().toString().trim());
    }

    /**
     * Returns null before setData. With text present it hides the input (INVISIBLE keeps its
     * space) and shows the text in answerTv, green on an exact, case-sensitive match with
     * getAnswerScode and red otherwise. Empty input leaves the display unchanged but still returns
     * a record with an empty answer.
     */
    public TopicRecordDetailBean getAnswer() {
        if (bean==null)return null;
        String s = inputEt.getText().toString();
        if (!TextUtils.isEmpty(s)){
            inputEt.setVisibility(INVISIBLE);
            answerTv.setVisibility(VISIBLE);
            answerTv.setText(s);
            answerTv.setBackgroundResource(s.equals(bean.getAnswerScode())? R.drawable.option_select_bg_shape_green:R.drawable.option_select_bg_shape_red);
        }
        return new TopicRecordDetailBean(inputEt.getText().toString(),bean.getId());
    }

    /**
     * Holds the dialog from the most recent showWind call; the keyboard hide callback reads it.
     */
    private AlertDialog dialog;

    /**
     * Each call builds a new KeyboardUtil and dialog, and replaces the one held in dialog.
     */
    private void showWind() {
        if (parentView==null)return;
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_dialog_layout, null);
        LinearLayout rootLayout = (LinearLayout) dialogView.findViewById(R.id.rootLayout);
        final KeyboardUtil keyboardUtil = new KeyboardUtil(dialogView,getContext(), rootLayout, null);
        keyboardUtil.setOtherEdittext(inputEt);
        keyboardUtil.setKeyBoardStateChangeListener((status, et) -> {
            // The keyboard's hide status closes the dialog, which then runs the dismiss cleanup
            // below.
            if (status == KeyboardUtil.KEYBOARD_HIDE&&dialog!=null&&dialog.isShowing())dialog.dismiss();

        });
        // While the dialog is open, touches on the input go to the keyboard library instead of
        // onTouch, so another touch does not open a second dialog.
        inputEt.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, KeyboardUtil.INPUTTYPE_ABC,-1));
        dialog = new AlertDialog.Builder(getContext(),R.style.dialog).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomAnim);
        dialog.setView(dialogView);
        dialog.show();
        dialog.setCancelable(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The same height is sized onto the dialog window and reported to the keyboard-change
        // listener.
        int height = (int) ResUtil.getDimen(getContext(), R.dimen.x586);
        window.setLayout(width, height);
        // A dim amount of 0 leaves the screen behind the keyboard undarkened.
        window.setDimAmount(0);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores this view as the touch listener, so the next touch can open a fresh
                // dialog.
                keyboardUtil.hideKeyboardLayout();
                inputEt.setOnTouchListener(HearingInputTopicItemView.this::onTouch);
                if (onKeyBoardChangeListener!=null)onKeyBoardChangeListener.onChange(false,position,height,HearingInputTopicItemView.this);
            }
        });
        // Reports the keyboard as shown after the dialog is on screen, with the same position and
        // height that the dismiss report uses.
        if (onKeyBoardChangeListener!=null)onKeyBoardChangeListener.onChange(true,position,height,HearingInputTopicItemView.this);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        showWind();
        // Returning false lets the EditText go on to handle the touch itself, for focus and cursor
        // placement.
        return false;
    }

    public void setOnKeyBoardChangeListener(IOnKeyBoardChangeListener onKeyBoardChangeListener) {
        this.onKeyBoardChangeListener = onKeyBoardChangeListener;
    }

    /**
     * Receives whether the keyboard is shown, the item's zero-based position, the keyboard dialog
     * height in pixels and this item view.
     */
    public interface IOnKeyBoardChangeListener{
        void onChange(boolean isShow,int position,int height,View view);
    }


}
