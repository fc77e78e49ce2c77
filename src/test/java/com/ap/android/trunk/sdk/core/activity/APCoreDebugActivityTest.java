/*
 * Inits the core SDK with a fixed app ID, opens its debug screen and reads every information field
 * and the module grid by resource ID.
 */
package com.ap.android.trunk.sdk.core.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.APSDK;
import com.ap.sdk.unitywrapper.Unity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sk.minotra.hillzombieracingAppicPlay.R;

@RunWith(RobolectricTestRunner.class)
public class APCoreDebugActivityTest {

    @Test
    public void showsTheSdkAndAppInformationAndTheModules() throws Exception {
        // Init comes first; the app ID field is expected to show the ID passed here.
        APSDK.init(Unity.newGame(), "5000001");
        APCoreDebugActivity screen = Robolectric.buildActivity(APCoreDebugActivity.class).setup().get();

        assertEquals("3.8.4", text(screen, R.id.appicplay_sdk_debug_versionView));
        assertEquals("5000001", text(screen, R.id.appicplay_sdk_debug_appIDView));
        assertEquals("appicplay", text(screen, R.id.appicplay_sdk_debug_channelIDView));
        assertEquals("1.0", text(screen, R.id.appicplay_sdk_debug_appVersionView));
        assertEquals("sk.minotra.hillzombieracingAppicPlay", text(screen, R.id.appicplay_sdk_debug_pkgView));
        // No READ_PHONE_STATE permission: no IMEI.
        assertEquals("", text(screen, R.id.appicplay_sdk_debug_imeiView));
        GridView modules = screen.findViewById(R.id.appicplay_sdk_debug_moduleGridView);
        // Exactly one module tile is expected, and the grid's first child carries its label.
        assertEquals(1, modules.getAdapter().getCount());
        assertEquals("AD", ((TextView) modules.getChildAt(0)).getText().toString());
    }

    private static String text(APCoreDebugActivity screen, int id) {
        // Each field is read as a TextView and compared as a plain string.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
