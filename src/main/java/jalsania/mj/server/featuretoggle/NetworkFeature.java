/*
 * Keeps one process-wide network mode in a static field, local by default, that any code can read
 * or change through the static methods.
 */
package jalsania.mj.server.featuretoggle;

public class NetworkFeature {

    public static final int NETWORK_ON_LOCAL = 1;
    public static final int NETWORK_ON_CLOUD = 2;
    private static int networkMode = NETWORK_ON_LOCAL;

    public NetworkFeature() {

    }

    public static int getNetworkMode() {
        return networkMode;
    }

    public static void setNetworkMode(int networkMode) {
        // Values other than the two mode constants are ignored without a message, and the previous
        // mode stays.
        if (networkMode == NETWORK_ON_LOCAL || networkMode == NETWORK_ON_CLOUD) {
            NetworkFeature.networkMode = networkMode;
            System.out.println("set network's mode : " + getNetworkMode());
        }
    }

}
