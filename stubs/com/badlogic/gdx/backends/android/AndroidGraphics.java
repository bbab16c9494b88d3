// Stand-in for libGDX's gdx-backend-android AndroidGraphics and its GLSurfaceView: a plain view stands for the
// surface, and frames run on the Android main looper (about 60 a second while continuous) with a GL20 that draws
// nothing. As on a phone, create() and resize() come with the first frame that finds the surface laid out.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.GLVersion;

public class AndroidGraphics extends AbstractGraphics {
    /**
     * A fixed 16 ms delay between frames stands in for the display's vsync, so a frame comes at
     * most about 62 times a second (1000 / 16 = 62.5).
     */
    private static final long FRAME_MILLIS = 16;
    final View view;
    private final AndroidApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private GL20 gl20 = AndroidGL20.create();
    private final GLVersion glVersion = new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "stand-in", "stand-in");
    private final BufferFormat bufferFormat;
    private boolean created, running, resumed, continuous = true;
    private int width, height, fps, frames;
    private long frameId = -1, lastFrameTime, frameStart;
    private float deltaTime;

    AndroidGraphics(AndroidApplication app, AndroidApplicationConfiguration config) {
        this.app = app;
        view = new View(app);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        bufferFormat = new BufferFormat(config.r, config.g, config.b, config.a, config.depth, config.stencil, 0, false);
    }

    void resume() {
        if (created) resumed = true;
        running = true;
        requestRendering();
    }

    void pause() {
        running = false;
        handler.removeCallbacks(frame);
        if (!created) return;
        for (LifecycleListener listener : app.lifecycleListeners) listener.pause();
        app.listener.pause();
    }

    void destroy() {
        running = false;
        handler.removeCallbacks(frame);
        if (!created) return;
        for (LifecycleListener listener : app.lifecycleListeners) listener.dispose();
        app.listener.dispose();
        created = false;
    }

    private void frame() {
        if (!running) return;
        int w = view.getWidth(), h = view.getHeight();
        long now = SystemClock.uptimeMillis();
        if (w > 0 && h > 0) {
            if (!created) {
                created = true;
                width = w;
                height = h;
                lastFrameTime = frameStart = now;
                app.listener.create();
                app.listener.resize(w, h);
            } else if (w != width || h != height) {
                width = w;
                height = h;
                app.listener.resize(w, h);
            }
            if (resumed) {
                resumed = false;
                for (LifecycleListener listener : app.lifecycleListeners) listener.resume();
                app.listener.resume();
            }
            // After a pause, the first frame's delta spans the whole pause (a 5 s pause gives
            // about 5.0), where the library's backend gives 0 on the resume frame.
            deltaTime = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            app.runRunnables();
            app.input.processEvents();
            frameId++;
            app.listener.render();
            frames++;
            if (now - frameStart >= 1000) {
                fps = frames;
                frames = 0;
                frameStart = now;
            }
        }
        if (continuous || !created) {
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    private DisplayMetrics metrics() {
        return app.getResources().getDisplayMetrics();
    }

    public View getView() { return view; }
    @Override public boolean isGL30Available() { return false; }
    @Override public GL20 getGL20() { return gl20; }
    @Override public GL30 getGL30() { return null; }
    @Override public void setGL20(GL20 gl20) { this.gl20 = gl20; }
    @Override public void setGL30(GL30 gl30) { }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    /**
     * Insets are always 0 here; the library reads the display cutout on devices that report one.
     */
    @Override public int getSafeInsetLeft() { return 0; }
    @Override public int getSafeInsetTop() { return 0; }
    @Override public int getSafeInsetBottom() { return 0; }
    @Override public int getSafeInsetRight() { return 0; }
    @Override public long getFrameId() { return frameId; }
    @Override public float getDeltaTime() { return deltaTime; }
    @Override public int getFramesPerSecond() { return fps; }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
    @Override public GLVersion getGLVersion() { return glVersion; }
    @Override public float getPpiX() { return metrics().xdpi; }
    @Override public float getPpiY() { return metrics().ydpi; }
    @Override public float getPpcX() { return metrics().xdpi / 2.54f; }
    @Override public float getPpcY() { return metrics().ydpi / 2.54f; }
    @Override public float getDensity() { return metrics().density; }
    @Override public boolean supportsDisplayModeChange() { return false; }
    @Override public Monitor getPrimaryMonitor() { return new Monitor(0, 0, "Primary Monitor") { }; }
    @Override public Monitor getMonitor() { return getPrimaryMonitor(); }
    @Override public Monitor[] getMonitors() { return new Monitor[]{getPrimaryMonitor()}; }
    @Override public DisplayMode[] getDisplayModes() { return new DisplayMode[]{getDisplayMode()}; }
    @Override public DisplayMode[] getDisplayModes(Monitor monitor) { return getDisplayModes(); }
    @Override public DisplayMode getDisplayMode() { return new DisplayMode(metrics().widthPixels, metrics().heightPixels, 60, 32) { }; }
    @Override public DisplayMode getDisplayMode(Monitor monitor) { return getDisplayMode(); }
    @Override public boolean setFullscreenMode(DisplayMode displayMode) { return false; }
    @Override public boolean setWindowedMode(int width, int height) { return false; }
    @Override public void setTitle(String title) { }
    @Override public void setUndecorated(boolean undecorated) { }
    @Override public void setResizable(boolean resizable) { }
    @Override public void setVSync(boolean vsync) { }
    @Override public void setForegroundFPS(int fps) { }
    @Override public BufferFormat getBufferFormat() { return bufferFormat; }
    @Override public boolean supportsExtension(String extension) { return false; }
    @Override public void setContinuousRendering(boolean isContinuous) { continuous = isContinuous; requestRendering(); }
    @Override public boolean isContinuousRendering() { return continuous; }
    @Override public boolean isFullscreen() { return true; }
    @Override public Cursor newCursor(Pixmap pixmap, int xHotspot, int yHotspot) { return null; }
    @Override public void setCursor(Cursor cursor) { }
    @Override public void setSystemCursor(Cursor.SystemCursor systemCursor) { }

    @Override
    public void requestRendering() {
        if (!running || continuous && created && handler.hasCallbacks(frame)) return;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }
}
