/*
 * Tests the share sheet. The first test registers a gallery component that accepts ACTION_SEND for
 * image/jpeg, then opens the dialog inside base_bottom_sheet. It checks the row order, picks the
 * app row, and checks the intent sent, the listener events and that the sheet is detached. The
 * second test checks that a simplified-Chinese default locale changes which share site comes first
 * in the default options.
 */
package us.renbenix.pgshare.commons;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import us.renbenix.share.core.PGShareInfo;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.ShareSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 900dp-tall screen gives room for all eleven rows. RecyclerView only creates children for rows
 * it lays out, and the loop below counts children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PGShareDialogUtilsTest {

    @Test
    public void defaultDialogListsSitesThenSendToAppsAndPickingAnAppSendsTheIntent() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/jpeg");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow package manager now resolves this component for ACTION_SEND with image/jpeg,
        // so the dialog lists it among the send-to apps.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        activity.setContentView(R.layout.base_bottom_sheet);

        final List<Object> events = new ArrayList<>();
        PGShareInfo info = new PGShareInfo();
        info.setImageUri("/sdcard/out.jpg");
        PGShareDialogUtils.shareWithDialog(activity.findViewById(R.id.id_share_bottom_sheet), info,
                new PGShareListener() {
                    public void onShareComplete(ShareSite site, boolean success) {
                        events.add("complete " + success);
                    }

                    public void onShareError(ShareSite site, Throwable throwable) {
                        events.add(throwable);
                    }

                    public void onShareCancel(ShareSite site) {
                        events.add("cancel");
                    }
                });
        // 100 ms of looper time lets the sheet inflate and lay out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = activity.findViewById(R.id.share_sheet_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.share_site_title);
            // Rows without share_site_title are plain TextViews, such as the empty row and "Send
            // to". Their own text is read instead. The app row shows the component's class name.
            titles.add(title == null ? ((TextView) list.getChildAt(i)).getText().toString()
                    : title.getText().toString());
        }
        assertEquals(Arrays.asList("Facebook", "Instagram", "Twitter", "WeChat", "Moments", "Weibo", "QZone", "QQ",
                "", "Send to", "com.example.gallery.Send"), titles);

        // Index 10 is the gallery row: eight sites, the empty row, then "Send to".
        list.getChildAt(10).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(gallery, sent.getComponent());
        assertEquals(Uri.parse("file:///sdcard/out.jpg"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Picking the app must produce exactly one completion with success true, and no error or
        // cancel.
        assertEquals("[complete true]", events.toString());
        // A null grandparent means the sheet was removed from the view hierarchy after the pick.
        assertNull(list.getParent().getParent());
    }

    @Test
    public void simplifiedChineseListsChineseSitesFirst() {
        // The default locale is JVM-wide, so it is put back in finally even when the assertion
        // fails.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
            assertEquals(ShareSite.WECHAT_FRIENDS,
                    ShareDialogOptions.Builder.createDefaultOptions().getShareSites().iterator().next());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
