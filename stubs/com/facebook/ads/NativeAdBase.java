// Stand-in for the Facebook Audience Network SDK (ad service unreachable here): base of native ads.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }
}
