// Stand-in for Mintegral's com.mbridge.msdk.out.Frame.
package com.mbridge.msdk.out;

public class Frame {
}
