// Stand-in for the Audience Network ads SDK, which is not served here: an ad of any kind.
package com.facebook.ads;

public interface Ad {
}
