package com.dorritor.wakeup.anim;

import android.view.animation.Animation;

/**
 * Animation listener whose users override only onAnimationEnd; start and repeat do nothing.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
