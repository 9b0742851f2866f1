package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Shows a full-width bottom popup of fixed height (y320) with three choices: camera, photo album,
 * or cancel. show() dims the activity, anchors the popup to the parent view, and connects the
 * buttons. So setParentView must come before show(). Camera and album taps dismiss the popup and
 * then report the matching Type to the IOnSelectListener. Cancel only dismisses. Every dismissal
 * restores the window's full brightness through the dismiss listener.
 */
public class SelectPhotoTypeWind {
    private PopupWindow popupWindow;
    private Builder builder;
    private IOnSelectListener onSelectListener;

    public SelectPhotoTypeWind(Builder builder) {
        this.builder=builder;
    }

    public void dismiss(){
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    //添加黑色半透明背景 设置背景颜色变暗
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Holds one listener; a later call replaces the earlier one. It can be set after show(),
     * because the button handlers read it when tapped.
     */
    public void addOnSelectListener(IOnSelectListener onSelectListener){
        this.onSelectListener=onSelectListener;
    }

    public interface IOnSelectListener{
        void onSelect(Type selectType);
    }

    /**
     * Values passed to onSelect: camera for the take-picture row, photo for the album row.
     */
    public enum Type{
        camera,
        photo
    }

    public static class Builder{

        private Activity mActivity;
        private View parentView;

        public Builder(Activity context) {
            this.mActivity =context;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public SelectPhotoTypeWind show(){
            return create();
        }

        private SelectPhotoTypeWind create(){
            setBackgroundAlpha(mActivity, 0.5f);
            SelectPhotoTypeWind selectPhotoTypeWind=new SelectPhotoTypeWind(this);
            View view=LayoutInflater.from(mActivity).inflate(R.layout.select_photo_type_wind_layout,null);
            UnicodeTextView takePicturesTv=view.findViewById(R.id.takePicturesTv);
            UnicodeTextView photoAlbumTv=view.findViewById(R.id.photoAlbumTv);
            UnicodeTextView cancelTv=view.findViewById(R.id.cancelTv);

            int width= mActivity.getResources().getDisplayMetrics().widthPixels;
            int height=(int)ResUtil.getDimen(mActivity,R.dimen.y320);

            // Unlike the course list, the height is fixed and does not depend on content.
            selectPhotoTypeWind.popupWindow=new PopupWindow(width,height);
            selectPhotoTypeWind.popupWindow.setContentView(view);
            // A non-null background together with focusable lets outside taps and the back key
            // close the popup.
            selectPhotoTypeWind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            selectPhotoTypeWind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectPhotoTypeWind.popupWindow.setFocusable(true);
            selectPhotoTypeWind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            selectPhotoTypeWind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(selectPhotoTypeWind.popupWindow, parentView, Gravity.BOTTOM, 0, 0);
            selectPhotoTypeWind.popupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(mActivity, 1f);
            });

            takePicturesTv.setOnClickListener(v->{
                // Dismisses first, so the dismiss listener restores brightness before the listener
                // reacts to the choice, for example by opening the camera.
                selectPhotoTypeWind.popupWindow.dismiss();
                if (selectPhotoTypeWind.onSelectListener!=null){
                    selectPhotoTypeWind.onSelectListener.onSelect(Type.camera);
                }
            });

            photoAlbumTv.setOnClickListener(v->{
                selectPhotoTypeWind.popupWindow.dismiss();
                if (selectPhotoTypeWind.onSelectListener!=null){
                    selectPhotoTypeWind.onSelectListener.onSelect(Type.photo);
                }
            });

            // Cancel only closes the popup and does not notify the listener, so the caller cannot
            // tell it apart from an outside tap.
            cancelTv.setOnClickListener(v->{
                selectPhotoTypeWind.popupWindow.dismiss();
            });

            return selectPhotoTypeWind;
        }

    }
}
