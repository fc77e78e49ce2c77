/*
 * Shows a web page in an activity built entirely in code. start stores the listener in a static
 * field and passes the URL and title as intent extras; onCreate builds a title bar over a WebView
 * from those extras, and close finishes the page and then calls the listener. Because the listener
 * is static, a second start before the first page closes replaces it, and both pages then report
 * to the newer one.
 */
package com.ap.sdk.unitywrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * Shows a web page under a bar with its title and a close button. Closing the page, by that
 * button or by Back, finishes the activity and calls the listener that start was given.
 */
public class APUnityWebActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private static OnWebViewListener onWebViewListener;

    public interface OnWebViewListener {
        void onClose();
    }

    public static void start(Activity activity, String url, String title, OnWebViewListener listener) {
        onWebViewListener = listener;
        activity.startActivity(new Intent(activity, APUnityWebActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title));
    }

    /**
     * Opens the page with no title.
     */
    public static void start(Activity activity, String url, OnWebViewListener listener) {
        start(activity, url, null, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        // A missing title extra gives null, which leaves the title text empty.
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        ImageView closeBtn = new ImageView(this);
        closeBtn.setImageResource(CoreUtils.getDrawableIdentifier(this, "ap_unity_webview_close"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // 25 dp in pixels sets both the bar's height and the close button's square size; at
        // density 2 that is 50 px.
        int closeBtnSize = Utils.dip2px(this, 25.0F);
        LinearLayout bar = new LinearLayout(this);
        // Zero width with weight 1 lets the title take all the width the button leaves.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, closeBtnSize, 1));
        bar.addView(closeBtn, closeBtnSize, closeBtnSize);

        WebView webView = new WebView(this);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(bar);
        // Zero height with weight 1 gives the WebView all the height below the bar.
        page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // finish runs before the listener, so the page is already closing when the listener hears
        // onClose.
        finish();
        if (onWebViewListener != null) {
            onWebViewListener.onClose();
        }
    }
}
