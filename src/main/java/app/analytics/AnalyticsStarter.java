package app.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts page analytics once UMConfigure has been initialised after the privacy consent.
 */
public final class AnalyticsStarter {
    public static void start() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
