// Stand-in for Mintegral's com.mbridge.msdk.out.BannerSize (height in dp).
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 4;

    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = type == STANDARD_TYPE ? 50 : height;
    }

    public int getHeight() {
        return height;
    }
}
