// Stand-in for com.facebook.ads.Ad (Audience Network SDK, not served): an ad the app holds.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
