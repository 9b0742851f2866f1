/*
 * A TextView that sets its own layout width from its text each time the text changes. It adds the
 * dimensions x30 and x15 plus 20 px to the text width. Plain text is measured with the paint's
 * text bounds and capped at the x588 dimension. Text that EmojiUtil reports as containing emoji is
 * measured by EmojiUtil instead and is not capped. The width is written through a posted
 * layout-params update. A second setText overload applies a width given by the caller.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.EmojiUtil;

/**
 * 描述:可动态调节宽度的textview
 */
@SuppressLint("AppCompatCustomView")
public class DynamicWidthTextView  extends TextView {

    private TextPaint mTextPaint;
    private Rect mRect = new Rect();
    private final String TAG = getClass().getSimpleName();
    /**
     * This default is used only when no SDKManagerCallback is registered in CallbackManager.
     */
    private int mPlatfromCode = LksEnum.MplatformType.BokeCC;
    /**
     * The cap in pixels applies only to the plain-text branch.
     */
    private int mMaxWidth;
    public DynamicWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxWidth=getResources().getDimensionPixelOffset(R.dimen.x588);
        // Re-apply text given in the layout attributes now that the fields are initialised.
        setText(getText());

    }

    public DynamicWidthTextView(Context context) {
        this(context, null);
    }

    public DynamicWidthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // The text is stored before any sizing, so empty text still displays and leaves the
        // previous width in place.
        super.setText(text, type);
        // Any exception during sizing is swallowed, so a failure leaves the text set and the width
        // unchanged.
        try {
            if (TextUtils.isEmpty(text)||getContext()==null){
                return;
            }
            // The platform code is read again on every text change, so a callback registered later
            // still takes effect.
            if (CallbackManager.getInstance().SDKManagerCallback!=null){
                mPlatfromCode= CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType();//获取平台code
            }
            if (EmojiUtil.hasEmoji(mPlatfromCode,getContext(),text.toString(),0)){
                int emojiContentWidth = EmojiUtil.getEmojiContentWidth(mPlatfromCode,getContext(), text.toString(), 0,getPaint());
                // The width is applied in a posted runnable. If the view has no layout params at
                // that point, the exception is caught and nothing changes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            layoutParams.width=emojiContentWidth+getResources().getDimensionPixelOffset(R.dimen.x30)+getResources().getDimensionPixelOffset(R.dimen.x15)+20;
                            setLayoutParams(layoutParams);
                        }catch (Exception ignore){}
                    }
                });

            }else {
                mTextPaint = getPaint();
                // getTextBounds gives the smallest box enclosing the glyphs, which can be narrower
                // than the advance width of the text.
                mTextPaint.getTextBounds(text.toString(), 0, text.length(), mRect);
                int  i = getResources().getDimensionPixelOffset(R.dimen.x30) + getResources().getDimensionPixelOffset(R.dimen.x15) + mRect.width() + 20;
                // Example: 600 px of bounds plus dimensions summing to 45 px plus 20 gives 665,
                // which is cut down to mMaxWidth whenever mMaxWidth is smaller.
                final int finalWidth =i> mMaxWidth? mMaxWidth:i;
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            layoutParams.width= finalWidth ;
                            setLayoutParams(layoutParams);
                        }catch (Exception ignore){}
                    }
                });
            }

        }catch (Exception ignore){}

    }

    /**
     * This calls the superclass setText directly, so the automatic sizing above is skipped and the
     * given pixel width is applied unchanged.
     */
    public void setText(CharSequence text, final int width){
        super.setText(text, BufferType.NORMAL);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width=width;
                    setLayoutParams(layoutParams);
                }catch (Exception ignore){}
            }
        });
    }

}
