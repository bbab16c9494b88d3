package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

import unnamed.ActionFactory;
import unnamed.Easing;

/**
 *
 * A generic class for transition animations.
 *
 */

public abstract class ScreenTransition extends UiActor implements Action {
	/**
	 * The overlay image, can be null
	 */
	protected OverlayImage overlay;

	/**
	 * True if input outside the tracked target dismisses this
	 */
	protected boolean tracking;

	/**
	 * Used for tracking targets, if any
	 */
	private UiActor target;

	/**
	 * Listeners of transition events
	 */
	private Array<OnFinishListener> listeners;

	/**
	 * True while shown
	 */
	protected boolean active2 = false;

	public interface OnFinishListener {
		void onTransitionEnd(ScreenTransition transition);
	}

	/**
	 * Starts hidden; only show() makes it visible.
	 */
	public ScreenTransition() {super(); setVisible(false); }

	/**
	 * Recurses through every descendant, but only those with a renderer are made untouchable.
	 */
	private void disableChildren(UiActor actor) {
		for(UiActor child : actor.children) {
			if (child.renderer != null) child.setTouchable(false);
			disableChildren(child);
		}
	}

	/**
	 * Called from show() after the overlay is created.
	 */
	protected void onShow() {}

	/**
	 * Will get called when the dialog is fully onscreen.
	 */
	protected void onShowFinished() {}

	/**
	 * Needs a non-null overlay. It fades in from transparent to getOverlayAlpha() over 0.3s.
	 */
	protected void setupOverlayFade() {
		overlay.setAlpha(0);
		overlay.addAction(ActionFactory.alphaTo(0.3f, getOverlayAlpha()));
	}

	/**
	 * Dismisses when tracking and the input falls outside the target.
	 */
	@Override
	public boolean handleInput(InputEvent e) {
		if (tracking && target != null && !target.hit(e.x, e.y)) {
			ScreenTransition.this.finish();
		}
		return true;
	}

	public boolean isBlocking() { return false; }

	void finish() {
		dismiss();
	}

	protected void centerInStage() {
		// No-op until attached. The 0.5 offsets place the actor's centre on the stage centre.
		if (parent == null) return;

		setOffset(0.5f, 0.5f);
        AuditLog.applyPivot(ScreenTransition.this, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
	}

	/**
	 * Called right after onShowFinished, once the show animation ends.
	 */
	protected void onHideStart() {}


	/**
	 * Called at the end of dismiss()
	 */
	protected void onHidden() {}

	public void dismiss() {
		// Repeat calls are no-ops. The flag is cleared first, so a listener or onHidden() that
		// calls dismiss() again returns early.
		if(!active2) return;

		active2 = false;
		addHideActions();
		// Input is blocked while the hide animation plays.
		setTouchable(false);
		disableChildren(ScreenTransition.this);
		// Clearing the overlay lets the next show() build a new one.
		disposeOverlay();

		if(listeners != null)
			for(OnFinishListener listener : listeners)
				listener.onTransitionEnd(this);

		onHidden();
	}

	public void show() {
		if(active2) return;
		setVisible(true);
		active2 = true;
		addShowActions();
		// The transition is chained as its own action after the show actions.
		addActionChained(this);
		// The overlay exists before onShow() runs, as its contract states.
		createOverlay();
		onShow();
	}

	protected void addHideActions() {
		addAction(ActionFactory.scaleTo(0.2f, 1.2f, Easing.CircIn));
		addAction(ActionFactory.alphaTo(0.2f, 0));
		addAction(ActionFactory.delay(0.2f));
	}

	protected void addShowActions() {
		centerInStage();
		// Grows from 70% to full scale while fading in; both take 0.4s.
		setScale(0.7f);
		setAlpha(0);
		addAction(ActionFactory.alphaTo(0.4f, 1));
		addAction(ActionFactory.scaleTo(0.4f, 1, Easing.BounceOut));
		// After 0.4s, onShowFinished() runs first, then onHideStart().
		addAction(ActionFactory.delayRun(0.4f, () -> { onShowFinished(); onHideStart(); }));
	}

	protected void createOverlay() {
		// A subclass may assign its own overlay before show(); it is then kept.
		if(overlay == null) { // create an overlay if unset
			Drawable drawable = stage.assets.getDrawable("res/bg_black.png");
			overlay = new OverlayImage();
			overlay.applyDrawable(drawable);
			overlay.setSize(stage.getWidth(), stage.getHeight());
			overlay.setCaptureInput(true);

			// Index 0 draws the overlay behind every other child, where it covers the stage and
			// captures input.
			insertChild(overlay, 0);
			setupOverlayFade();
		}
    }

	@Override public void onDispose() {
		super.onDispose();

		// Removes the overlay at once, with no fade.
		if(overlay != null) {
			overlay.remove();
			overlay = null;
		}
	}

	protected void disposeOverlay() {
		if (overlay != null) {
			// The field is dropped immediately while the old overlay fades over 0.2s.
			overlay.addAction(ActionFactory.alphaTo(0.2f, 0));
			overlay.addAction(ActionFactory.delay(0.2f));
			overlay = null;
		}
	}

	protected float getOverlayAlpha() { return 0.8f; }

	public void trackTarget(UiActor a) {
		tracking = true;
		target = a;
	}

	@Override
	public void onInputDown(InputEvent e) {}

	@Override
	public void onInputUp(InputEvent e) {}

	@Override
	public void onInputDragged(InputEvent e) {}

	public void notifyArgs(Object[] args) { }

	public void addFinishListener(OnFinishListener listener) {
		if(listeners == null)
			listeners = new Array<>(true, 4, OnFinishListener.class);

		listeners.add(listener);
	}

}
