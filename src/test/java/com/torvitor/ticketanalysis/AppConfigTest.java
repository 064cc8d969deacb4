/*
 * Checks that AppConfig.init reads the channel from the InstallChannel application meta-data every
 * time it runs. An int comes back as its decimal string and a string as it is, and without the key
 * the channel is 1100.
 */
package com.torvitor.ticketanalysis;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void channelComesFromInstallChannelMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(app);
        assertEquals("1100", AppConfig.getInstance().getChannel());
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Changing the meta-data takes effect only after init runs again.
        metaData.putInt("InstallChannel", 2001);
        AppConfig.getInstance().init(app);
        assertEquals("2001", AppConfig.getInstance().getChannel());
        metaData.putString("InstallChannel", "store");
        AppConfig.getInstance().init(app);
        assertEquals("store", AppConfig.getInstance().getChannel());
        // With the key gone, the earlier string value is not kept.
        metaData.remove("InstallChannel");
        AppConfig.getInstance().init(app);
        assertEquals("1100", AppConfig.getInstance().getChannel());
    }
}
