// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// the plain views that stand for its ads, one solid colour for each kind.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Placeholder {
    static final Handler handler = new Handler(Looper.getMainLooper());

    static TextView label(Context context, String text, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(100);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * A column of the ad's label and a Skip button.
     */
    static LinearLayout withSkip(TextView label, View.OnClickListener onSkip) {
        Button skip = new Button(label.getContext());
        skip.setText("Skip");
        skip.setOnClickListener(onSkip);
        LinearLayout column = new LinearLayout(label.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(skip);
        return column;
    }

    /**
     * Runs shown on the main looper after the view is first put on screen.
     */
    static void whenShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
