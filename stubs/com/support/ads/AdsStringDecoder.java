// Stand-in for the in-house com.support.ads string decoder under its other name: nothing is decoded.
package com.support.ads;

public class AdsStringDecoder extends AdsStringUtil {
}
