// Stand-in for the Audience Network ads SDK, which is not served here: why an ad failed.
package com.facebook.ads;

public class AdError {
}
