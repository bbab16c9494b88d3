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
	protected boolean showing = false;

	/**
	 * Set by a page whose job ended otherwise than by its buttons (a reward doubled by a video).
	 */
	public boolean finished;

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
	protected void onShow() { onOpen(); }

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
			finish();
		}
		return true;
	}

	public boolean isBlocking() { return false; }

	/**
	 * An event of an EventDispatcher that reaches the page: true when the page used it.
	 */
	public boolean handleEvent(EventDispatcher.Event event, boolean once) { return false; }

	void finish() {
		dismiss();
	}

	protected void centerInStage() {
		// No-op until attached. The 0.5 offsets place the actor's centre on the stage centre.
		if (parent == null) return;

		setOffset(0.5f, 0.5f);
        AuditLog.applyPivot(this, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
	}

	/**
	 * Called right after onShowFinished, once the show animation ends.
	 */
	protected void onHideStart() {}


	/**
	 * Called at the end of dismiss()
	 */
	protected void onHidden() { onHide(); }

	public void dismiss() {
		// Repeat calls are no-ops. The flag is cleared first, so a listener or onHidden() that
		// calls dismiss() again returns early.
		if(!showing) return;

		showing = false;
		addHideActions();
		// Input is blocked while the hide animation plays.
		setTouchable(false);
		disableChildren(this);
		// Clearing the overlay lets the next show() build a new one.
		disposeOverlay();

		if(listeners != null)
			for(OnFinishListener listener : listeners)
				listener.onTransitionEnd(this);

		onHidden();
	}

	public void show() {
		if(showing) return;
		setVisible(true);
		showing = true;
		addShowActions();
		// The transition is chained as its own action after the show actions.
		addActionChained(this);
		// The overlay exists before onShow() runs, as its contract states.
		createOverlay();
		prepare();
		onShow();
	}

	protected void addHideActions() {
		addAction(ActionFactory.scaleTo(0.2f, 1.2f, Easing.CircIn));
		addAction(ActionFactory.alphaTo(0.2f, 0));
		addAction(ActionFactory.delayRun(0.2f, this::dispose));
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
			overlay.setName("bg_black");
			overlay.applyDrawable(drawable);
			overlay.setSize(stage.getWidth(), stage.getHeight());
			overlay.setCaptureInput(true);
			// A touch on the overlay is outside the page's content: the page's handler hears it
			overlay.addAction(this, false);

			// Index 0 draws the overlay behind every other child, where it covers the stage and
			// captures input.
			insertChild(overlay, 0);
			setupOverlayFade();
		}
    }

	@Override public void onDispose() {
		super.onDispose();
		onDestroy();
		TransitionHooks.fire(this, false);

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
			overlay.addAction(ActionFactory.delayRun(0.2f, overlay::dispose));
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

	public void notifyArgs(Object[] args) { setArgs(args); }

	public void addFinishListener(OnFinishListener listener) {
		if(listeners == null)
			listeners = new Array<>(true, 4, OnFinishListener.class);

		listeners.add(listener);
	}


	public void setOnFinish(OnFinishListener listener) { addFinishListener(listener); }

	public void setOnFinishListener(OnFinishListener listener) { addFinishListener(listener); }

	public void addListener(OnFinishListener listener) { addFinishListener(listener); }

	// Page plumbing: the scene under the names the pages use, besides stage, root and director.
	protected Scene host = stage, view = stage, screen = stage, game = stage;
	/**
	 * The loaded item's controllers.
	 */
	public ClipBinding stateCtrl, tabs;
	private boolean prepared = false;

	@Override
	public UiActor loadLayout(String item) {
		UiActor content = super.loadLayout(item);
		stateCtrl = tabs = clipBinding;
		return content;
	}

	public void setPageName(String item) { loadLayout(item); }

	public void setPageId(String item) { loadLayout(item); }

	public void setPagePath(String item) { loadLayout(item); }

	public void setPackageName(String item) { loadLayout(item); }

	public void setLayoutName(String item) { loadLayout(item); }

	public void setLayoutPath(String item) { loadLayout(item); }

	public void setTip(String item) { loadLayout(item); }

	public UiActor findActor(String name) { return findByPath(name); }

	public void resize(float width, float height) { setSize(width, height); }

	public void setupSize(float width, float height) { setSize(width, height); }

	public void setDepth(int depth) { setZIndex(depth); }

	/**
	 * Runs once before the first onShow: the view hooks, then the listener hooks. onRefresh runs
	 * before every onShow, after the transition listeners hear of the start.
	 */
	void prepare() {
		TransitionHooks.fire(this, true);
		if (!prepared) {
			prepared = true;
			onLoad();
			bindEvents();
		}
		onRefresh();
	}

	// The pages name the same hooks differently; each default hands on to the next name, so a
	// page that overrides any one of them is called.
	public void setArgs(Object[] args) { applyArgs(args); }

	public void applyArgs(Object[] args) { onOpen(args); }

	public void onOpen(Object[] args) { onDataReady(args); }

	public void onDataReady(Object[] args) { }

	protected void onLoad() { setupView(); }

	protected void setupView() { bindViews(); }

	protected void bindViews() { onBind(); }

	protected void onBind() { onEnter(); }

	protected void onEnter() { }

	protected void bindEvents() { bindButtons(); }

	protected void bindButtons() { setupListeners(); }

	protected void setupListeners() { bindCloseButton(); }

	protected void bindCloseButton() { setupButtons(); }

	protected void setupButtons() { bindActions(); }

	protected void bindActions() { bindListeners(); }

	protected void bindListeners() { }

	protected void onDismiss() { }

	protected void registerEvents() { }

	protected void onRefresh() { }

	protected void onOpen() { playIntroAnimation(); }

	protected void playIntroAnimation() { onEnterAnim(); }

	protected void onExitAnim() { }

	protected void onHide() { onDisappear(); }

	public void onDisappear() { playEnterAnimation(); }

	protected void playEnterAnimation() { onExitAnim(); }

	protected void onEnterAnim() { }

	protected void onDestroy() { onRelease(); }

	public void onRelease() { }

	/**
	 * The back key: true when the page used it.
	 */
	public boolean onBackPressed() { return isBlocking(); }

	public void update(float dt) { }

	public void enter() { show(); }

	public void close() { dismiss(); }

	public void closePage() { dismiss(); }

	public void onClose() { dismiss(); }
}
