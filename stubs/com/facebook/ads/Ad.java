// Stand-in for the Facebook Audience Network SDK (ad service unreachable here): anything that is an ad.
package com.facebook.ads;

public interface Ad {
}
