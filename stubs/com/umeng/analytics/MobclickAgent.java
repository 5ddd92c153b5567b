// Stand-in for the Umeng analytics SDK (com.umeng.analytics): page collection setting that sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
    }

    /**
     * This body is empty, so the mode is ignored, while Umeng's call sets how pages are tracked.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
