// Stand-in for libGDX's gdx-backend-android AndroidApplication (the real one needs an EGL device): an Activity that
// sets up Gdx.app/graphics/gl/gl20/files/input/audio and runs the ApplicationListener on the Android main looper,
// so the game and the Android side share one thread.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidApplication extends Activity implements Application {
    static {
        GdxNativesLoader.load();
    }

    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected AndroidFiles files;
    protected ApplicationListener listener;
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private int logLevel = LOG_INFO;
    private ApplicationLogger applicationLogger = new ApplicationLogger() {
        @Override public void log(String tag, String message) { Log.i(tag, message); }
        @Override public void log(String tag, String message, Throwable exception) { Log.i(tag, message, exception); }
        @Override public void error(String tag, String message) { Log.e(tag, message); }
        @Override public void error(String tag, String message, Throwable exception) { Log.e(tag, message, exception); }
        @Override public void debug(String tag, String message) { Log.d(tag, message); }
        @Override public void debug(String tag, String message, Throwable exception) { Log.d(tag, message, exception); }
    };

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        // Of the configuration, only useWakelock and the buffer bits are read in this stub; the
        // library's backend also applies the immersive mode, accelerometer and compass settings.
        graphics = new AndroidGraphics(this, config);
        input = new AndroidInput(this);
        audio = new AndroidAudio();
        files = new AndroidFiles(this);
        graphics.view.setOnTouchListener(input);
        graphics.view.setOnKeyListener(input);
        setGdx();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (config.useWakelock) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(graphics.view);
        graphics.view.requestFocus();
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
    }

    void runRunnables() {
        Array<Runnable> now;
        synchronized (runnables) {
            now = new Array<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : now) runnable.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (graphics == null) return;
        setGdx();
        graphics.resume();
    }

    @Override
    protected void onPause() {
        if (graphics != null) graphics.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (graphics != null) graphics.destroy();
        super.onDestroy();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    /**
     * Gives null in this stub, unlike the library's backend, which returns a working Net.
     */
    @Override public Net getNet() { return null; }
    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) applicationLogger.log(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) applicationLogger.log(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { this.applicationLogger = applicationLogger; }
    @Override public ApplicationLogger getApplicationLogger() { return applicationLogger; }
    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return Debug.getNativeHeapAllocatedSize(); }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        return new Clipboard() {
            @Override public boolean hasContents() { return clipboard.hasPrimaryClip(); }
            @Override public String getContents() { return hasContents() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null; }
            @Override public void setContents(String contents) { clipboard.setPrimaryClip(ClipData.newPlainText(contents, contents)); }
        };
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
        if (graphics != null) graphics.requestRendering();
    }

    @Override
    public void exit() {
        new Handler(Looper.getMainLooper()).post(this::finish);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
