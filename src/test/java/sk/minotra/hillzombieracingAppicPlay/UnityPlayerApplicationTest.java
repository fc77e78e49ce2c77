package sk.minotra.hillzombieracingAppicPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerApplicationTest {

    @Test
    public void theManifestsApplicationStartsTheSdkAndAnalytics() {
        UnityPlayerApplication app = (UnityPlayerApplication) RuntimeEnvironment.getApplication();
        assertSame(app, APCore.getContext());
        assertEquals("init: app key YOUR_UMENG_APP_KEY, channel Android-0rlYOw, device type 1",
                ShadowLog.getLogsForTag("UMConfigure").get(0).msg);
        assertEquals("page collection mode LEGACY_AUTO", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("Hill Zombie Racing", app.getString(R.string.app_name));
        // Equal ids show that the app's R and the resources module's R point at one shared
        // app_name entry.
        assertEquals(sk.minotra.hillzombieracingAppicPlay.resources.R.string.app_name, R.string.app_name);
        // Passes on any line logged under the MultiDex tag at all.
        assertTrue(ShadowLog.getLogsForTag("MultiDex").size() > 0);
    }
}
