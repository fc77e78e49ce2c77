/*
 * Runs app-wide startup: after the base application's setup, it enables multidex, then turns on
 * Umeng logging, initializes Umeng and sets its page-tracking mode.
 */
package sk.minotra.hillzombieracingAppicPlay;

import android.support.multidex.MultiDex;
import android.util.Log;

import com.ap.android.trunk.sdk.core.APApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UnityPlayerApplication extends APApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        //友盟
       MultiDex.install(this);
        Log.v("友盟","初始化");
        UMConfigure.setLogEnabled(true);
        // Initializes as a phone device with a null final argument; later MobclickAgent calls
        // depend on this having run.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Android-0rlYOw", UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }
}
