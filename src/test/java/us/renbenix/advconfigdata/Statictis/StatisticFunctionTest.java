/*
 * Checks which camera-tile show and click counts StatisticFunction passes to the analytics stub,
 * whose static RECORDS list is cleared first; only the first show and the first click should
 * produce events. Delivery is asynchronous, so the test waits up to 100 × 20 ms for two records
 * and then 100 ms more, so that an unexpected third record would show up.
 */
package us.renbenix.advconfigdata.Statictis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticFunctionTest {

    @Test
    public void adEventsReachTheAnalyticsServiceInOrder() throws Exception {
        com.umeng.analytics.MobclickAgent.RECORDS.clear();
        StatisticFunction statistics = StatisticFunction.GetInstace(RuntimeEnvironment.getApplication());
        statistics.homeCameraRectShowCount(1, "tile-editor");
        statistics.homeCameraRectClickCount(0, "tile-camera");
        statistics.homeCameraRectClickCount(2, "unknown-type");
        statistics.homeCameraRectClickCount(0, "");
        for (int i = 0; i < 100 && com.umeng.analytics.MobclickAgent.RECORDS.size() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals("[event adv_7_15 tile-editor, event adv_7_17 tile-camera]",
                com.umeng.analytics.MobclickAgent.RECORDS.toString());
    }
}
