/*
 * Pins the rules of the share package. It covers how ShareChannel maps its decimal platForm string
 * to a type, a destination and an icon, and how ShareContent picks an image path and builds an
 * entry for each channel. It also covers how ShareManager and the three sharers route content to
 * installed apps by package name and version code. Apps are faked by installing PackageInfo
 * records in Robolectric's package manager. Each share's outcome is read as the next started
 * activity or as the latest toast. The singleton manager's sharer fields are nulled before each
 * test, so none is left from an earlier test.
 */
package com.torvitor.ticketanalysis.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.torvitor.ticketanalysis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.torvitor.ticketanalysis.share.ShareDestination.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
    static final String WX = "com.tencent.mm";
    static final String WEIBO = "com.sina.weibo";

    Application app;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"qqSharer", "weiboSharer", "weixinSharer"}) {
            Field field = ShareManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ShareManager.getInstance(), null);
        }
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Installing the same package again replaces its record, and the version tests rely on that to
     * move one app across a threshold.
     */
    void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    ShareChannel channel(String platForm) {
        ShareChannel channel = new ShareChannel(app);
        // Sets platForm straight on the field, so every mapping below comes from the getters
        // reading it.
        channel.platForm = platForm;
        return channel;
    }

    ShareContent content(ShareDestination destination) {
        ShareContent c = new ShareContent(app);
        c.destination = destination;
        c.title = "T";
        c.summary = "S";
        c.targetUrl = "http://t";
        return c;
    }

    /** The Intent that sharing to destination through ShareManager sent, or null. */
    Intent share(ShareDestination destination) {
        ShareManager.getInstance().share(activity, content(destination));
        // Each call takes one intent off the started-activities queue; it returns null when the
        // sharer refused and started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void channelTypeParsesDecimalPlatform() {
        assertEquals(ShareChannel.TYPE_QQ, channel("8").getType());
        // Empty, null and non-numeric platForm values all map to TYPE_UNKNOW rather than throwing.
        for (String platForm : new String[] {"", null, "qq"}) {
            assertEquals(ShareChannel.TYPE_UNKNOW, channel(platForm).getType());
        }
    }

    @Test
    public void channelTypeSelectsDestinationAndIcon() {
        // Each row gives the platForm, the expected destination and the expected icon; unmapped
        // "9" and non-numeric "x" both fall back to SHARE_DEST_WEIXIN with icon -1.
        Object[][] cases = {{"1", SHARE_DEST_SINA, R.drawable.share_sina_big},
            {"2", SHARE_DEST_QZONE, R.drawable.share_qzone_big}, {"6", SHARE_DEST_WEIXIN, R.drawable.share_weixin_big},
            {"7", SHARE_DEST_FRIEND_GROUP, R.drawable.share_friend_group_big}, {"8", SHARE_DEST_QQ, R.drawable.share_qq_big},
            {"9", SHARE_DEST_WEIXIN, -1}, {"x", SHARE_DEST_WEIXIN, -1}};
        for (Object[] c : cases) {
            ShareChannel channel = channel((String) c[0]);
            // The platForm string serves as the assertion message, so a failing row names itself.
            assertEquals((String) c[0], c[1], channel.getShareDestination());
            assertEquals((String) c[0], c[2], channel.getImageId());
        }
    }

    @Test
    public void imagePathComesFromArgumentOrDefault() {
        ShareContent self = content(null);
        ShareContent other = content(null);
        self.imagePath = "/self.jpg";
        other.imagePath = "/other.jpg";
        // The argument's path wins even though self has one of its own.
        assertEquals("/other.jpg", self.resolveImagePath(other));
        other.imagePath = "";
        // When the argument's path is empty, the default path is used and self's "/self.jpg" is
        // still ignored.
        assertEquals("/sdcard/Android/.ticketapp/share.jpg", self.resolveImagePath(other));
    }

    @Test
    public void resolveChannelsBuildsEachEntryOnce() {
        ShareContent c = content(SHARE_DEST_SINA);
        c.contentType = ShareContentType.SHARE_IMGAGE_ONLY;
        c.imageUrl = "http://i";
        // With no channels set, resolveChannels returns null rather than an empty list.
        assertNull(c.resolveChannels(app));
        ShareChannel first = channel("6");
        first.url = "http://a";
        c.setChannels(Arrays.asList(first, channel("8")));
        ShareContent entry = c.resolveChannels(app).get(0).shareEntry;
        // The entry copies the content's title, summary and image, takes the channel's url as its
        // target, and turns image-only content into SHARE_IMAGE_CONTENT.
        assertEquals(Arrays.asList("T", "S", "http://i", "http://a", ShareContentType.SHARE_IMAGE_CONTENT),
                Arrays.asList(entry.title, entry.summary, entry.imageUrl, entry.targetUrl, entry.contentType));
        assertNotNull(c.resolveChannels(app).get(1).shareEntry);
        // Resolving again returns the entry already stored on the channel instead of building a
        // new one.
        assertSame(entry, first.shareEntry);
    }

    @Test
    public void managerRoutesEachDestinationToItsApp() {
        install(WX, 1);
        install(WEIBO, 1);
        install("com.tencent.mobileqq", 1);
        // QQ and Qzone both go to the QQ app and differ only in the "target" extra.
        assertEquals("qq", share(SHARE_DEST_QQ).getStringExtra("target"));
        assertEquals("qzone", share(SHARE_DEST_QZONE).getStringExtra("target"));
        Intent weixin = share(SHARE_DEST_WEIXIN);
        assertEquals(WX, weixin.getPackage());
        // A WeChat chat share uses scene 0; the friend-group test below expects scene 1.
        assertEquals(0, weixin.getIntExtra("scene", -1));
        assertEquals(WEIBO, share(SHARE_DEST_SINA).getPackage());
    }

    @Test
    public void missingAppsShowToastAndSendNothing() {
        // With nothing installed, sharing starts no activity and shows a toast naming the missing
        // app.
        assertNull(share(SHARE_DEST_WEIXIN));
        assertEquals(app.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(share(SHARE_DEST_SINA));
        assertEquals(app.getString(R.string.weibo_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timelineNeedsWeChatApi0x21020001() {
        install(WX, 0x21020000);
        // One versionCode below 0x21020001 sends nothing; at that version the timeline share goes
        // out with scene 1.
        assertNull(share(SHARE_DEST_FRIEND_GROUP));
        install(WX, 0x21020001);
        assertEquals(1, share(SHARE_DEST_FRIEND_GROUP).getIntExtra("scene", -1));
    }

    @Test
    public void sharersRejectForeignDestinations() {
        // WeChat is installed so that only the foreign destination can make WeixinSharer fail.
        install(WX, 1);
        assertThrows(IllegalArgumentException.class, () -> new QqSharer(app).share(activity, content(SHARE_DEST_SINA)));
        assertThrows(IllegalArgumentException.class, () -> new WeiboSharer(app).share(activity, content(SHARE_DEST_QQ)));
        assertThrows(IllegalArgumentException.class, () -> new WeixinSharer(app).share(activity, content(SHARE_DEST_QQ)));
    }

    @Test
    public void weiboAddsImageFromApi10351() {
        install(WEIBO, 10350);
        // At versionCode 10350 the target url goes out as actionUrl and no image is attached.
        Intent single = share(SHARE_DEST_SINA);
        assertEquals("http://t", single.getStringExtra("actionUrl"));
        assertFalse(single.hasExtra("imagePath"));
        install(WEIBO, 10351);
        // From 10351 on, an imagePath is added; the content has none, so it is the default path.
        assertEquals("/sdcard/Android/.ticketapp/share.jpg", share(SHARE_DEST_SINA).getStringExtra("imagePath"));
    }
}
