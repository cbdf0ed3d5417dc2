// Stand-in for the ad SDK (com.facebook.ads), which is not served: it serves no ad.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/** Devices that would get test ads. */
public class AdSettings {
    public static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
