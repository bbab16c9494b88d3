/*
 * Runs a tappable button on top of UiNode. The input listener set up in the constructor presses on
 * touch down and releases on touch up or cancel. On a click it calls click, which counts the tap
 * and notifies a copy of the click listeners. Pressing scales the button to 95% of its scale and
 * releasing restores it; setTouchable turns taps off and releases a press. getClickCount,
 * getButtonState and getState all return the tap count.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * A button: takes taps while touchable, counts them and tells its click listeners. Pressing
 * shrinks it a little; the gray state only changes its look.
 */
public class TweenNode extends UiNode {
    static final float PRESSED_SCALE = 0.95f;

    public interface ClickListener {
        void onClick(TweenNode button);
    }

    public interface Listener {
        void run(Event event);
    }

    protected boolean grayed = false, pressed = false;
    protected boolean touchEnabled = true;
    protected int clickCount = 0;
    private float releasedScaleX = 1f, releasedScaleY = 1f;
    protected String title;
    /**
     * The title label and the controllers, once the button is built.
     */
    public Label textBinding;
    public ClipBinding animator;
    private Array<ClickListener> clickListeners;

    public TweenNode() {
        addInputListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event) {
                // Returning false while disabled leaves the button unpressed.
                if (!touchEnabled) return false;
                setPressed(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event) {
                setPressed(false);
            }

            @Override
            public void clicked(InputEvent event) {
                click();
            }

            @Override
            public void touchDragged(InputEvent event) {
            }

            @Override
            public void touchCancelled(InputEvent event) {
                setPressed(false);
            }
        });
    }

    /**
     * A tap as the input hands it on: ignored while untouchable, otherwise counted and passed to
     * every listener.
     */
    public void click() {
        if (!touchEnabled) return;
        // The tap is counted even when no listener is set.
        clickCount++;
        if (clickListeners == null) return;
        // A copy, so a listener may add or remove listeners during the call.
        ClickListener[] items = clickListeners.toArray();
        for (ClickListener l : items) l.onClick(this);
    }

    public ClickListener addClickListener(ClickListener listener) {
        if (clickListeners == null) clickListeners = new Array<>(true, 2, ClickListener.class);
        clickListeners.add(listener);
        return listener;
    }

    /**
     * Taps closer than interval seconds to the last one that counted are ignored.
     */
    public ClickListener addClickListener(ClickListener listener, float interval) {
        // The one-element array gives the lambda a timestamp it can change; each call to this
        // method makes its own.
        long[] last = {0L};
        // The wrapper is what gets stored and returned, so removeClickListener needs the returned
        // value, not the given listener.
        return addClickListener(b -> {
            long now = TimeUtils.millis();
            // The first tap always passes. Example: with interval 0.5 and taps at 1000, 1300 and
            // 1600 ms, the second comes 300 ms after the first and is ignored, and the third comes
            // 600 ms after and passes. clickCount still counts the ignored tap.
            if (last[0] != 0L && now - last[0] < interval * 1000) return;
            last[0] = now;
            listener.onClick(b);
        });
    }

    public void removeClickListener(ClickListener listener) {
        if (clickListeners != null) clickListeners.removeValue(listener, true);
    }

    /**
     * Replaces the listeners with this one.
     */
    public void setClickListener(ClickListener listener) {
        // Clears every listener, including the wrapped ones added with an interval; a null
        // listener only clears.
        if (clickListeners != null) clickListeners.clear();
        if (listener != null) addClickListener(listener);
    }

    public void setOnClick(ClickListener listener) {
        setClickListener(listener);
    }

    public void setOnClickListener(ClickListener listener) {
        setClickListener(listener);
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getButtonState() {
        return clickCount;
    }

    public int getState() {
        return clickCount;
    }

    @Override
    protected void onDrawableApplied(Drawable drawable) {
        super.onDrawableApplied(drawable);
        // The binding is read after the base step has run.
        animator = clipBinding;
    }

    @Override
    protected void onActivate() {
        UiActor t = findByPath("title");
        // textBinding stays unchanged when there is no child named title or it is not a Label.
        if (t instanceof Label) textBinding = (Label) t;
    }

    /**
     * Pressed, the button shrinks from the scale it had; released, it gets that scale back.
     */
    public void setPressed(boolean pressed) {
        // Without this guard, a repeated press would store the already shrunk scale and compound
        // it. Example: scale 1.2 presses to 1.14 and releases to 1.2; a scale set while the button
        // is pressed is replaced on release.
        if (this.pressed == pressed) return;
        this.pressed = pressed;
        if (pressed) {
            releasedScaleX = transform.scaleX;
            releasedScaleY = transform.scaleY;
            setScale(releasedScaleX * PRESSED_SCALE, releasedScaleY * PRESSED_SCALE);
        } else {
            setScale(releasedScaleX, releasedScaleY);
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setGrayed(boolean grayed) {
        if (this.grayed == grayed) return;
        this.grayed = grayed;
        applyGrayState();
    }

    public void setDimmed(boolean dimmed) {
        setGrayed(dimmed);
    }

    public boolean isGrayed() {
        return grayed;
    }

    protected void applyGrayState() {
        // Gray or white as the colour; only the colour changes, and touch handling stays as it is.
        setColor(grayed ? 0x808080 : 0xffffff);
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
        // touchEnabled mirrors the base flag, and the touchDown handler and click both read it.
        touchEnabled = touchable;
        // Releasing here restores the scale when the button was pressed at the moment it was
        // disabled.
        if (!touchable) setPressed(false);
    }

    public void setTouchEnabled(boolean enabled) {
        setTouchable(enabled);
    }

    public void setInteractive(boolean interactive) {
        setTouchable(interactive);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * The title goes to a child named "title" where the component has one.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
        // The field keeps the text for getTitle; the base call places it.
        super.setTitle(title);
    }

    public String getTitle() {
        return title;
    }
}
