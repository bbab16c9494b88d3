// Stand-in for libGDX's gdx-backend-android AndroidApplicationConfiguration (the GL device): the settings AppActivity sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int r = 8, g = 8, b = 8, a = 0;
    public int depth = 16, stencil = 0;
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean useImmersiveMode = false;
    public boolean useWakelock = false;
}
