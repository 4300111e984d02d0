// Stand-in for the Audience Network ads SDK, which is not served here: every request of this
// stand-in is a test request already, so registering a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
