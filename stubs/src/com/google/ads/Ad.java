// Stand-in for the AdMob SDK's Ad: the ad (banner or interstitial) a listener hears about.
package com.google.ads;

public interface Ad {
}
