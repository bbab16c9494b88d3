/*
 * Full-stage privacy consent dialog. It loads its layout and keeps its size equal to the stage
 * through an update listener, which onDispose removes again. It wires four buttons to exit,
 * dismiss, or open the policy and terms pages through the GameScreen host.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class PrivacyDialogScreen extends ScreenTransition {
	/**
	 * Kept so onDispose can unregister the exact listener instance added in the constructor.
	 */
	private final UiActor.UpdateListener resizeListener;

	public PrivacyDialogScreen() {
		loadScreen("loading/隐私协议弹窗");
		setSize(stage.getWidth(), stage.getHeight());
		UiActor.UpdateListener listener = v -> {
			setSize(stage.getWidth(), stage.getHeight());
		};
		stage.addUpdateListener(listener);
		resizeListener = listener;
	}

	@Override
	protected void setupButtons() {
		((TweenNode)findByPath("main","noBtn")).setClickListener((x) -> {
			// Declining ends the whole application through libGDX rather than only closing the
			// dialog.
			Gdx.app.exit();
		});
		((TweenNode)findByPath("main","yesBtn")).setClickListener((x) -> {
			dismiss();
		});
		((TweenNode)findByPath("main","privacyPolicyBtn")).setClickListener((x) -> {
			((GameScreen) this.stage).host.openPolicy();
		});
		((TweenNode)findByPath("main","termsOfUseBtn")).setClickListener((x) -> {
			((GameScreen) this.stage).host.openTerms();
		});
	}


	@Override
	protected void onShow() {

	}


	@Override
	public void onDispose() {
		super.onDispose();
		if (resizeListener != null) {
			stage.removeUpdateListener(resizeListener);
		}
	}
}
