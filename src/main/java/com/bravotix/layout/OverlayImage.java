/*
 * Draws one drawable's region over the actor's area and, when told to, swallows input through the
 * shared CAPTURE action.
 */
package com.bravotix.layout;

/**
 * An image laid over what is below it, as dialogs dim the screen; while it captures input, the
 * touches over it reach nothing below.
 */
public class OverlayImage extends UiActor {
    protected Drawable drawable;
    private boolean captureInput;

    public void applyDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setCaptureInput(boolean capture) {
        // The action is added only when capture turns on from off, so repeated true calls do not
        // stack it.
        if (capture && !captureInput) addAction(CAPTURE, false);
        captureInput = capture;
        setRendererEnabled(capture);
    }

    @Override
    public void onDraw(DrawContext context) {
        // Draws nothing until both a drawable and its region exist.
        if (drawable != null && drawable.getRegion() != null) context.draw(drawable.getRegion(), this);
    }

    /**
     * Returns true for every event, which marks each one as handled.
     */
    static final ActionSpec CAPTURE = new ActionSpec() {
        @Override
        public boolean handleInput(InputEvent e) {
            return true;
        }
    };
}
