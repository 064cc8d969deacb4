/*
 * Robolectric tests that pin down the share flow: how query values are read from share URIs, which
 * URIs open the share dialog, which channel types it offers, how bitmaps are captured and scaled,
 * how web messages reach an ActionListener, and how the push setting is stored. The static helpers
 * feed the tests. shown() runs a URI through a fresh ShareUrlHandler and reads back the dialog's
 * content, and types() lists that content's channel types in order. bmp() and scaled() make
 * bitmaps and describe their sizes. Every test builds its own objects, so the tests need no
 * particular order.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.torvitor.ticketanalysis.share.ShareChannel;
import com.torvitor.ticketanalysis.share.ShareContent;
import com.torvitor.ticketanalysis.share.ShareContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Share2RulesTest {

    /**
     * Formats the size as width x height, e.g. 200x200, so each size check compares a single
     * string.
     */
    static String scaled(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    static Bitmap bmp(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** The content the dialog shows for uri, or null when no dialog was opened. */
    static ShareContent shown(String uri) {
        // Each call sets up a new activity and handler, so nothing carries over from one URI to
        // the next.
        ShareUrlHandler handler = new ShareUrlHandler(Robolectric.setupActivity(Activity.class));
        handler.handleShareUri(uri);
        // The helper is looked up by reflection, by its field name, so renaming that field makes
        // this lookup fail for every test that uses shown().
        return ((ShareDialogHelper) ReflectionHelpers.getField(handler, "shareHelper")).shareInfo;
    }

    static List<Integer> types(ShareContent c) {
        List<Integer> types = new ArrayList<>();
        // Passes null to resolveChannels and keeps the channels' order, so tests can compare exact
        // lists of type codes.
        for (ShareChannel ch : c.resolveChannels(null)) {
            types.add(ch.getType());
        }
        return types;
    }

    @Test
    public void stripQueryCutsAtQuestionMarkAndTrims() {
        // The space before the '?' is trimmed off along with the query.
        assertEquals("pffx://share", ShareUrlHandler.stripQuery("pffx://share ?a=1"));
        assertEquals("pffx://share", ShareUrlHandler.stripQuery("pffx://share"));
    }

    @Test
    public void queryParamDecodedByHandlerRawByBitmapUtils() {
        String url = "x://y?t=a%20b+c%E4%BD%A0&p=50%&e=";
        // Here %20 and + both become a space, and the escaped bytes decode to the expected
        // character.
        assertEquals("a b c\u4f60", ShareUrlHandler.getQueryParam("t", url));
        // A '%' with no hex digits after it is kept as it is rather than failing the decode.
        assertEquals("50%", ShareUrlHandler.getQueryParam("p", url));
        // An empty value and an absent name both give the empty string, not null.
        assertEquals("", ShareUrlHandler.getQueryParam("e", url));
        assertEquals("", ShareUrlHandler.getQueryParam("none", url));
        // Names match whole, so imageurl=i does not answer a lookup of url.
        assertEquals("u", ShareUrlHandler.getQueryParam("url", "x://y?imageurl=i&url=u"));
        // BitmapUtils returns the same value still encoded.
        assertEquals("a%20b+c%E4%BD%A0", BitmapUtils.extractQueryParam("t", url));
        assertEquals("", BitmapUtils.extractQueryParam("none", url));
    }

    @Test
    public void shareUriWithoutPlatformOffersFiveDefaultChannels() {
        ShareContent c = shown("pffx://share?title=T");
        assertEquals(ShareContentType.SHARE_IMAGE_CONTENT, c.contentType);
        assertEquals("T", c.title);
        // With no platform parameter the dialog is expected to offer exactly these five types, in
        // this order.
        assertEquals(Arrays.asList(6, 7, 1, 2, 8), types(c));
    }

    @Test
    public void imageOnlySchemeUsesGivenPlatforms() {
        // The pffxtp scheme gives the image-only type, and the platform JSON array alone picks the
        // channels: one entry, so one type.
        ShareContent c = shown("pffxtp://share?platform=[{\"platForm\":\"8\",\"url\":\"u\"}]");
        assertEquals(ShareContentType.SHARE_IMGAGE_ONLY, c.contentType);
        assertEquals(Arrays.asList(8), types(c));
    }

    @Test
    public void malformedPlatformOpensDialogWithoutChannels() {
        // Broken JSON, and an object where an array is expected, both still open the dialog, or
        // shown() would return null and types() would throw; they just yield no channels.
        assertTrue(types(shown("pffx://share?platform=[{")).isEmpty());
        assertTrue(types(shown("pffx://share?platform={}")).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureAsWideAsTheBarStillReachesTheCallback() throws Exception {
        // NATIVE graphics mode makes bitmap drawing real on the JVM. The view is laid out by hand
        // to 360x200 because it is never attached to a window.
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLUE);
        view.layout(0, 0, 360, 200);
        // The callback may come later or on another thread, so a latch waits up to 10 seconds; a
        // callback that never comes fails the test instead of hanging it.
        CountDownLatch made = new CountDownLatch(1);
        BitmapUtils.captureView(RuntimeEnvironment.getApplication(), view, bitmap -> made.countDown());
        assertTrue(made.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlyShareSchemesOpenTheDialog() {
        assertNull(shown("http://share?title=T"));
        // This must run before the WXTA call below, which opens a dialog that would then be the
        // latest one.
        assertNull(ShadowDialog.getLatestDialog());
        // An upper-case scheme and host other than pffx are expected to open the dialog too.
        assertNotNull(shown("WXTA://SharePlatform"));
    }

    @Test
    public void scaleDownBitmapGivesSquaresOfAtMost200() {
        Bitmap small = bmp(200, 120);
        // With both sides at most 200, the very same bitmap object comes back.
        assertSame(small, BitmapUtils.scaleDownBitmap(small));
        // Larger bitmaps become squares of the shorter side capped at 200: 400x300 gives 200x200
        // and 150x250 gives 150x150.
        assertEquals("200x200", scaled(BitmapUtils.scaleDownBitmap(bmp(500, 500))));
        assertEquals("200x200", scaled(BitmapUtils.scaleDownBitmap(bmp(400, 300))));
        assertEquals("150x150", scaled(BitmapUtils.scaleDownBitmap(bmp(150, 250))));
    }

    @Test
    public void scaleForShareDividesLongNonSquaresBySmallestFactor() {
        // Expected results: 1000x600 is divided by 4, and 600x301 by 2, with 301/2 rounding down
        // to 150. The square 500x500 and the 300x100 both come out square.
        assertEquals("250x150", scaled(BitmapUtils.scaleForShare(bmp(1000, 600))));
        assertEquals("300x150", scaled(BitmapUtils.scaleForShare(bmp(600, 301))));
        assertEquals("200x200", scaled(BitmapUtils.scaleForShare(bmp(500, 500))));
        assertEquals("100x100", scaled(BitmapUtils.scaleForShare(bmp(300, 100))));
    }

    @Test
    public void dispatchActionCallsListenerForKnownActionsOnly() {
        List<String> calls = new ArrayList<>();
        ActionListener listener = new ActionListener() {
            public void onBack() {
                calls.add("back");
            }

            public void onFirstTime(String callback) {
                calls.add("first:" + callback);
            }
        };
        // BACK and isfirsttime match regardless of case, and a missing callback arrives as null.
        // An empty message, an unknown action, an object with no action and text that is not JSON
        // call nothing, and must not throw, or the loop would stop early.
        for (String msg : new String[] {"{\"action\":\"BACK\"}", "{\"action\":\"isfirsttime\",\"callback\":\"cb\"}",
                "{\"action\":\"isFirstTime\"}", "", "{\"action\":\"share\"}", "{}", "not json"}) {
            ActionDispatcher.dispatchAction(listener, msg);
        }
        assertEquals(Arrays.asList("back", "first:cb", "first:null"), calls);
    }

    @Test
    public void pushStatusDefaultsToOneAndPersists() {
        // Robolectric gives each test a fresh application, so nothing is stored yet and the status
        // reads as 1.
        assertEquals(1, new PushStatusStore(RuntimeEnvironment.getApplication()).getPushStatus());
        new PushStatusStore(RuntimeEnvironment.getApplication()).setPushStatus(0);
        // A separate store instance reads back the 0, so the value is persisted rather than held
        // by one instance.
        assertEquals(0, new PushStatusStore(RuntimeEnvironment.getApplication()).getPushStatus());
    }
}
