package ads;

/**
 * Whether LogUtil.initAds has started the ad SDK in this process.
 */
public final class AdSdkState {
    public static boolean initialized;
}
