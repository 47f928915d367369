package com.dorritor.wakeup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the app run under Robolectric: its AsyncTasks and Timers work on real threads, the main looper and its
 * clock move on, and the view animations step on as a device's frames step them, so that they end.
 */
final class Robo {
	private Robo() {
	}

	/** Runs the app for the given number of steps of 20 ms real and 100 ms app time each. */
	static void settle(Activity activity, int steps) {
		for (int i = 0; i < steps; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			List<View> animated = new ArrayList<View>();
			collect(activity.getWindow().getDecorView(), animated);
			for (View view : animated) {
				Animation animation = view.getAnimation();
				if (!animation.isInitialized()) {
					View parent = (View) view.getParent();
					animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
				}
				animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
			}
		}
	}

	private static void collect(View view, List<View> animated) {
		if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
			animated.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), animated);
			}
		}
	}
}
