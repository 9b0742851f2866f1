/*
 * A TextureView that measures itself to keep a video's aspect ratio inside the limits its parent
 * gives. adaptVideoSize stores the video size and posts a layout request. setRotation requests
 * layout whenever the angle changes. onMeasure reads both values: it swaps the width and height
 * specs at 90 or 270 degrees, then fits the stored ratio into the specs. Until both video
 * dimensions are positive, the default TextureView sizing applies.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.view.TextureView;

import com.syvaNo.util.LogUtils;

public class CustomtextureView extends TextureView{
    /**
     * Both dimensions start at 0, and onMeasure uses them only once both are greater than 0.
     */
    private int videoWidth;
    private int videoHeight;
    public CustomtextureView(Context context) {
        super(context);
    }
    /**
     * The context must be an Activity, because the posted runnable casts it to reach the window's
     * decor view.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // Updates when either dimension differs; a new size equal to the current one is ignored.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            LogUtils.d("CustomtextureView adaptVideoSize videoWidth = " +videoWidth+" videoHeight = " + videoHeight+" getParent = "+getParent()+" this =  "+this);
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // The layout requests are posted to the view's message queue, so the new size is
            // applied on the UI thread after the current work finishes.
            post(new Runnable() {
                @Override
                public void run() {
                ((Activity)getContext()).getWindow().getDecorView().requestLayout();
                    requestLayout();//必须requestLayout  否则不会重绘
                }
            });
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is requested only when the angle actually changes, because onMeasure swaps the
        // specs based on the rotation.
        if (rotation!= getRotation()){
            LogUtils.d("CustomtextureView setRotation rotation = "+rotation);
            super.setRotation(rotation);
            requestLayout();////必须requestLayout  否则不会重绘
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.d("CustomtextureView onMeasure = "+videoWidth+" videoHeight = "+videoHeight);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float rotation = getRotation();//获取旋转的角度
        // The angle is compared exactly, so values such as -90 or 450 do not swap the specs.
        if (rotation == 90f||rotation==270f){
            int temp = widthMeasureSpec;
            widthMeasureSpec  = heightMeasureSpec;//如果有旋转对宽高进行调换
            heightMeasureSpec = temp;
        }
        // With an UNSPECIFIED spec this gives the video size, otherwise the spec size; these
        // values are kept only while the video size is unknown.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) { //情况：宽布局和普布局都有精确值(150dp、match_parent)
                // The cross-multiplied products compare the two ratios without dividing. Example:
                // a 1080x1080 exact box and a 1920x1080 video give 2073600 > 1166400, so the
                // height becomes 1080*1080/1920 = 607 after integer division.
                if ((videoWidth * height < videoHeight * width)){
                    width = videoWidth * height / videoHeight;
                }else if ((videoWidth * height > videoHeight * width)){
                    height = (videoHeight * width) / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) { //情况：宽布局有精确值(150dp、match_parent)，已知比例，求高
                // Example: an exact width of 1080 and a 1280x720 video give a scaledHeight of 607.
                // It is kept unless the height is AT_MOST and smaller, in which case the height
                // stays at the limit and the width shrinks to match.
                int scaledHeight = (videoHeight * width) / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && scaledHeight > height) { //高布局可能是wrap_content或者是精确值
                    width = (videoWidth * height) / videoHeight; //求出来的高度比布局高，没法展示，这时高度以布局的高度为准，宽度按视频比例
                } else {
                    height = scaledHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) { //情况：高布局有精确值(150dp、match_parent)，已知比例，求宽
                int scaledWidth = (videoWidth * height) / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width) { //宽布局可能是wrap_content或者是精确值
                    height = (videoHeight * width) / videoWidth; //上同
                } else {
                    width = scaledWidth;
                }
            } else {
                // Neither spec is exact, so sizing starts from the video's own size and shrinks to
                // any AT_MOST limit. Example: a 1920x1080 video with AT_MOST 1000x2000 keeps the
                // height at 1080 first; then 1920 > 1000, so the height becomes 562 and the width
                // stays at 1000.
                int scaledWidth = videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    scaledWidth = (videoWidth * height) / videoHeight;
                } else {
                    height = videoHeight;
                }
                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    height = (videoHeight * width) / videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }
        // When rotated, these values come from the swapped specs, so after the 90 or 270 degree
        // turn the drawn box lies within the parent's original limits.
        setMeasuredDimension(width, height);
    }
}
