// Stand-in for the old AdMob SDK (com.google.ads, 6.x API), which no package registry serves; it shows no real ads.
package com.google.ads;

/** An ad (banner or interstitial). */
public interface Ad {
}
