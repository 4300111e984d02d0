// Stand-in for the Audience Network ads SDK, which is not served here: the devices whose
// requests are test requests. Every request of this stand-in is one.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
