/*
 * Click handler that starts an animation on a dialog's layout and closes the dialog 900 ms later
 * through SlowDismissRunnable. It keeps the dialog in a field for that task to reach.
 */
package com.tortedor.app3;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlowAnimatedDismissListener implements View.OnClickListener {
    final CategoryListView categoryList;
    final LinearLayout layout;
    final Animation animation;
    final Dialog dialog;

    SlowAnimatedDismissListener(CategoryListView categoryList, LinearLayout layout, Animation animation, Dialog dialog) {
        this.categoryList = categoryList;
        this.layout = layout;
        this.animation = animation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        layout.startAnimation(animation);
        // 900 ms, 100 ms more than the fast variant, gives a longer animation time to finish
        // before the dialog closes.
        new Handler().postDelayed(new SlowDismissRunnable(this), 900);
    }
}
