// Stand-in for AppLovin's native ad, the target type of ClickDispatcher kind 2.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {}
