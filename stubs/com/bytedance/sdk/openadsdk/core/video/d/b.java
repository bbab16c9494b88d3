// Stand-in for Pangle's video activity type (com.bytedance.sdk.openadsdk.core.video.d.b).
package com.bytedance.sdk.openadsdk.core.video.d;

public interface b {
    void S();
}
