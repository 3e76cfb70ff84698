/*
 * Plays the slight horizontal shake animation resource on a view, and ignores a null view so
 * callers need no null check.
 */
package com.obmefen.vrhouse.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obmefen.vrhouse.R;

public class ViewShakeUtil {
    public static void slightShake(View view, Context context) {
        if (view != null) {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.slight_horizontal_shake);
            view.startAnimation(shake);
        }
    }
}
