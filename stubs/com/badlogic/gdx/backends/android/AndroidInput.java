// Stand-in for libGDX's gdx-backend-android AndroidInput: touches and keys that reach the game view are queued and
// handed to the input processor at the start of the next frame, as on a phone; no sensors.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.AbstractInput;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

public class AndroidInput extends AbstractInput implements View.OnTouchListener, View.OnKeyListener {
    private static final int MAX = 20;
    private final int[] x = new int[MAX], y = new int[MAX], deltaX = new int[MAX], deltaY = new int[MAX];
    private final boolean[] touched = new boolean[MAX];
    private final ArrayList<Runnable> events = new ArrayList<>();
    private final Vibrator vibrator;
    private InputProcessor processor;
    private boolean justTouched;
    private long eventTime;

    AndroidInput(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    void processEvents() {
        justTouched = false;
        ArrayList<Runnable> now = new ArrayList<>(events);
        events.clear();
        for (Runnable event : now) event.run();
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        int action = e.getActionMasked();
        for (int i = 0; i < e.getPointerCount(); i++) {
            int pointer = e.getPointerId(i);
            if (pointer >= MAX) continue;
            boolean actionPointer = i == e.getActionIndex();
            int px = (int) e.getX(i), py = (int) e.getY(i);
            long time = e.getEventTime();
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && actionPointer) {
                events.add(() -> touch(pointer, px, py, true, time, 0));
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) && actionPointer) {
                events.add(() -> touch(pointer, px, py, false, time, 0));
            } else if (action == MotionEvent.ACTION_MOVE) {
                events.add(() -> touch(pointer, px, py, true, time, 1));
            }
        }
        return true;
    }

    private void touch(int pointer, int px, int py, boolean down, long time, int move) {
        deltaX[pointer] = touched[pointer] ? px - x[pointer] : 0;
        deltaY[pointer] = touched[pointer] ? py - y[pointer] : 0;
        x[pointer] = px;
        y[pointer] = py;
        eventTime = time * 1000000L;
        boolean wasTouched = touched[pointer];
        touched[pointer] = down;
        if (processor == null) return;
        if (move == 1) {
            if (wasTouched) processor.touchDragged(px, py, pointer);
        } else if (down) {
            justTouched = true;
            processor.touchDown(px, py, pointer, Buttons.LEFT);
        } else if (wasTouched) {
            processor.touchUp(px, py, pointer, Buttons.LEFT);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_MULTIPLE) return false;
        boolean down = e.getAction() == KeyEvent.ACTION_DOWN;
        int unicode = e.getUnicodeChar();
        events.add(() -> {
            if (down) {
                if (!pressedKeys[keyCode]) {
                    pressedKeyCount++;
                    pressedKeys[keyCode] = true;
                }
            } else if (pressedKeys[keyCode]) {
                pressedKeyCount--;
                pressedKeys[keyCode] = false;
            }
            if (processor == null) return;
            if (down) processor.keyDown(keyCode);
            else processor.keyUp(keyCode);
            if (down && unicode != 0) processor.keyTyped((char) unicode);
        });
        // Keys the game does not catch go on to the activity (the back key to onBackPressed)
        return isCatchKey(keyCode);
    }

    /**
     * Sensors are never read in this stub, so these give 0; libGDX's AndroidInput returns the
     * accelerometer and gyroscope readings.
     */
    @Override public float getAccelerometerX() { return 0; }
    @Override public float getAccelerometerY() { return 0; }
    @Override public float getAccelerometerZ() { return 0; }
    @Override public float getGyroscopeX() { return 0; }
    @Override public float getGyroscopeY() { return 0; }
    @Override public float getGyroscopeZ() { return 0; }
    @Override public int getMaxPointers() { return MAX; }
    @Override public int getX() { return x[0]; }
    @Override public int getX(int pointer) { return x[pointer]; }
    @Override public int getDeltaX() { return deltaX[0]; }
    @Override public int getDeltaX(int pointer) { return deltaX[pointer]; }
    @Override public int getY() { return y[0]; }
    @Override public int getY(int pointer) { return y[pointer]; }
    @Override public int getDeltaY() { return deltaY[0]; }
    @Override public int getDeltaY(int pointer) { return deltaY[pointer]; }
    @Override public boolean isTouched() { return touched[0]; }
    @Override public boolean justTouched() { return justTouched; }
    @Override public boolean isTouched(int pointer) { return touched[pointer]; }
    @Override public float getPressure() { return getPressure(0); }
    /**
     * Pressure is only 1 or 0 here; libGDX reports the MotionEvent's own pressure.
     */
    @Override public float getPressure(int pointer) { return touched[pointer] ? 1 : 0; }
    @Override public boolean isButtonPressed(int button) { return button == Buttons.LEFT && isTouched(); }
    @Override public boolean isButtonJustPressed(int button) { return button == Buttons.LEFT && justTouched; }
    /**
     * Cancels at once without showing anything; libGDX's Android backend opens a text input
     * dialog.
     */
    @Override public void getTextInput(TextInputListener listener, String title, String text, String hint) { listener.canceled(); }
    @Override public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) { listener.canceled(); }
    /**
     * Does nothing here; libGDX shows or hides the Android soft keyboard.
     */
    @Override public void setOnscreenKeyboardVisible(boolean visible) { }
    @Override public void setOnscreenKeyboardVisible(boolean visible, OnscreenKeyboardType type) { }
    @Override public void vibrate(int milliseconds) { vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)); }
    @Override public void vibrate(long[] pattern, int repeat) { vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat)); }
    @Override public void cancelVibrate() { vibrator.cancel(); }
    /**
     * Always 0 or left unfilled here; libGDX derives these from the accelerometer and compass.
     */
    @Override public float getAzimuth() { return 0; }
    @Override public float getPitch() { return 0; }
    @Override public float getRoll() { return 0; }
    @Override public void getRotationMatrix(float[] matrix) { }
    @Override public long getCurrentEventTime() { return eventTime; }
    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }
    @Override public boolean isPeripheralAvailable(Peripheral peripheral) { return peripheral == Peripheral.MultitouchScreen || peripheral == Peripheral.Vibrator; }
    /**
     * Fixed at 0 and Portrait here; libGDX reads the display's rotation and natural orientation.
     */
    @Override public int getRotation() { return 0; }
    @Override public Orientation getNativeOrientation() { return Orientation.Portrait; }
    @Override public void setCursorCatched(boolean catched) { }
    @Override public boolean isCursorCatched() { return false; }
    @Override public void setCursorPosition(int x, int y) { }
}
