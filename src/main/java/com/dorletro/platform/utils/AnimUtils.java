/*
 * Loads an animation resource and starts it on the given view with an optional listener; a null
 * view makes both overloads return without doing anything.
 */
package com.dorletro.platform.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimUtils {
	
	public static void startAnim(View view,  int animResId){
		startAnim(view, animResId, null);
	}
	
	public static void startAnim(View view, int animResId,final Animation.AnimationListener listener) {
		if(view == null)return;
		Context context = view.getContext();
		Animation anim = AnimationUtils.loadAnimation(context, animResId); 
		
		anim.setAnimationListener(listener);
		// Fill-after keeps the view at the animation's last frame once it ends instead of snapping
		// back.
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		view.startAnimation(anim); 	
	}
}
