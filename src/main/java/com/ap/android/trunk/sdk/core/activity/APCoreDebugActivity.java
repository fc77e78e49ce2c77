/*
 * Shows a debug screen for the SDK. On creation it inflates a layout looked up by resource name,
 * hands the application context to APCore, detects which optional SDK modules are on the
 * classpath, and then fills a grid of module labels plus text rows for the SDK version, app ID,
 * channel ID, app version name, package name and device identifier. checkModules must run before
 * initViews, because the grid adapter reads moduleNames directly and is never notified of later
 * changes.
 */
package com.ap.android.trunk.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK debug页面,展示sdk信息和拥有的facility
 */
public class APCoreDebugActivity extends Activity {
    private static final String TAG = APCoreDebugActivity.class.getSimpleName();

    TextView versionView;
    TextView appIdView;
    TextView channelIdView;
    TextView appVersionView;
    TextView pkgView;
    TextView imeiView;
    /**
     * Labels of the modules found at runtime, filled once by checkModules; an empty list leaves
     * the grid with no cells.
     */
    List<String> moduleNames;

    public APCoreDebugActivity() {
        moduleNames = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, "appicplay_sdk_debug"));
        // Runs before initViews, which reads the app and channel IDs from APCore.
        APCore.setContext(getApplicationContext());
        checkModules();
        initViews();
    }

    private void checkModules() {
        // Each module is detected by its class name, so the page works whether or not that module
        // is bundled; each module found adds one label, giving zero to two cells.
        if (CoreUtils.isClassExist("com.ap.android.trunk.sdk.pub.APPub")) {
            moduleNames.add("PUB");
        }
        if (CoreUtils.isClassExist("com.ap.android.trunk.sdk.ad.APAD")) {
            moduleNames.add("AD");
        }
    }

    private void initViews() {
        // 选择模块
        GridView moduleView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_moduleGridView"));
        // Adapter backed directly by moduleNames; item IDs are simply the positions.
        moduleView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return moduleNames.size();
            }

            @Override
            public Object getItem(int position) {
                return moduleNames.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                TextView button;
                // A new cell is built only when no recycled view is passed in; a recycled cell
                // already has its size, padding and gravity, so only its text is reset below.
                if (view == null) {
                    button = new TextView(APCoreDebugActivity.this);
                    // Converts 50 dp to pixels, e.g. density 2.0 gives a 100 by 100 px cell; the
                    // int cast drops any fraction.
                    int size = (int) (50 * getResources().getDisplayMetrics().density);
                    button.setLayoutParams(new GridView.LayoutParams(size, size));
                    int p = (int) (3 * getResources().getDisplayMetrics().density);
                    button.setPadding(p, p, p, p);
                    button.setGravity(Gravity.CENTER);
                } else {
                    button = (TextView) view;
                }
                button.setText(moduleNames.get(position));
                return button;
            }
        });
        moduleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        // 初始化条目
        versionView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_versionView"));
        appIdView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_appIDView"));
        channelIdView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_channelIDView"));
        appVersionView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_appVersionView"));
        pkgView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_pkgView"));
        imeiView = findViewById(IdentifierGetter.getIDIdentifier(this, "appicplay_sdk_debug_imeiView"));
        // 填充内容
        versionView.setText("3.8.4");
        // The SDK version row above is a fixed literal rather than a value read at runtime; the
        // remaining rows come from APCore, the package manager and CoreUtils.
        appIdView.setText(APCore.getAppID());
        channelIdView.setText(APCore.getChannelID());
        appVersionView.setText(PackageUtils.getVersionName(this, getPackageName()));
        pkgView.setText(getPackageName());
        imeiView.setText(CoreUtils.getIMEI(this));
    }
}
