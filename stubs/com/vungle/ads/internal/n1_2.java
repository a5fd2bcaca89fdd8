// Stand-in for a Vungle ad class, the target type of ClickDispatcher kind 0.
package com.vungle.ads.internal;

public class n1_2 {}
