// Stand-in for the ad SDK (com.facebook.ads), which is not served: it serves no ad.
package com.facebook.ads;

/** An ad unit that can be loaded and destroyed. */
public interface Ad {
    void destroy();
}
