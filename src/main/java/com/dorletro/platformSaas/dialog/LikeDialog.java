/*
 * Shows a short "liked" animation with a tip naming who sent the like, then closes itself. A
 * caller sets the sender's identity with setLikeIdentity before the dialog starts.
 * findbyIdFinished binds the views, and onStart picks the tip text and loads the GIF through
 * Glide. A listener on the Glide request limits the GIF to one loop and dismisses the dialog when
 * that loop ends, so no explicit close call is needed.
 */
package com.dorletro.platformSaas.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.syvaNo.dialog.BaseDialogFragment;

public class LikeDialog extends BaseDialogFragment {

    private ImageView iv_anim;
    /**
     * Read only in onStart, so it must be set before the dialog starts; null falls back to the
     * teacher tip.
     */
    private IdentityEnum likeIdentity;
    private TextView tv_tips;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_like_saas;
    }

    public void setLikeIdentity(IdentityEnum likeIdentity) {
        this.likeIdentity = likeIdentity;
    }

    /**
     * onStart writes into tv_tips and loads into iv_anim, so both must be bound here first.
     */
    @Override
    public void findbyIdFinished() {
        super.findbyIdFinished();
        iv_anim = (ImageView) mView.findViewById(R.id.iv_anim);
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
    }


    @Override
    public void onStart() {
        super.onStart();
        int gifId = R.drawable.ic_like_saas;
        String likeTips = getString(R.string.like_teacher_to_me);
        // A null identity, or any value other than STUDENT or ASSISTANT, keeps the teacher tip set
        // just above.
        if (likeIdentity != null) {
            switch (likeIdentity) {
                case STUDENT:
                    likeTips = getString(R.string.like_student_to_me);
                    break;
                case ASSISTANT:
                    likeTips = getString(R.string.like_assistant_to_me);
                    break;
                default:
                    break;
            }
        }
        tv_tips.setText(likeTips);
        // The GIF comes from a local drawable resource, and Glide caches its source data on disk.
        Glide.with(getContext())
                .asGif()
                .load(gifId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the dialog then stays
                        // open, since no animation end will dismiss it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // One loop makes onAnimationEnd fire after a single play, and that is what
                        // closes the dialog.
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                dismiss();
                            }
                        });
                        // False lets Glide go on to place the drawable into iv_anim.
                        return false;
                    }
                }).into(iv_anim);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public boolean getIsFullScreen() {
        return false;
    }


}
