/*
 * Drives a cooling page. showHomePage resolves its child views. Each later onSizeChanged call then
 * shows the page only while the card manager reports a cooldown, filling an hh:mm:ss countdown and
 * a progress bar from the remaining time. The screen and game context are taken from the stage at
 * construction, and onDeactivate detaches this actor from that context.
 */
package unnamed;

import com.bravotix.layout.ParticleNode;
import com.bravotix.layout.ProgressBar;
import com.bravotix.layout.ScrollArea;
import com.bravotix.layout.TextLabel;
import com.bravotix.layout.UiActor;

public class CoolingScreen extends UiActor {

	private GameScreen gameScreen;
	private GameContext gameContext;
	private UiActor rootView;

	public CoolingScreen(UiActor root, ScrollArea scrollArea){
		this.rootView = root;
		// Assumes the stage is a GameScreen; the cast fails otherwise.
		gameScreen = (GameScreen)this.stage;
		gameContext = gameScreen.gameScene;
		acquireEventHandle();
	}

	private void showTailParticle(){
		// The particle is added only once the bar, its binding and its named children exist, and
		// it is attached to the bar's m_tailNode child.
		if(this.cdBar != null && this.cdBar.clipBinding != null && this.cdBar.namedChildren != null){
			ParticleNode eff = new ParticleNode("res/particles/bar_tail_short.plist");
			UiActor tailNode = this.cdBar.findByPath(new String[]{"m_tailNode"});
			tailNode.addEffect(eff);
		}
	}
	@Override
	protected void onDeactivate() {
		// Detaches from the game context before the base deactivation runs.
		gameContext.detach(this);
		super.onDeactivate();
	}
	private UiActor timeContainer;
	public void showHomePage(){
		// Resolves a fixed chain of named children, each looked up from the previous result; the
		// countdown labels and cdBar sit under the innermost page.
		homePage = this.rootView.findByPath(new String[]{"m_mainsHome"});
		coolingPage = this.homePage.findByPath(new String[]{"m_homePage"});
		mainsPage = this.coolingPage.findByPath(new String[]{"m_coolingPage"});
		timeContainer = this.mainsPage.findByPath(new String[]{"container"});
		hour = (TextLabel)this.timeContainer.findByPath(new String[]{"hour"});
		min = (TextLabel)this.timeContainer.findByPath(new String[]{"min"});
		sec = (TextLabel)this.timeContainer.findByPath(new String[]{"sec"});
		cdBar = (ProgressBar)this.mainsPage.findByPath(new String[]{"cdBar"});

		initCoolingBar();
		setupButtons();
		// The tail particle is added one second later, after the bar has been set up.
		runAction(ActionFactory.delay(1f,() -> showTailParticle()));
	}



	private void initCoolingBar(){
		// The range 0 to 1 matches the remaining-time fraction written in onSizeChanged.
		cdBar.setMax(1f);
		cdBar.setProgress(0f);
	}

	/** While no normal cards are left the cooling page shows the time until they come back. */
	@Override
	public void onSizeChanged(float dt) {
		super.onSizeChanged(dt);
		// There is nothing to update until showHomePage has resolved the views.
		if (mainsPage == null) return;
		ScratchCardManager cards = gameContext.scratchCardController;
		boolean cool = cards.buildStatus().isCool;
		mainsPage.setVisible(cool);
		if (!cool) return;
		// Remaining seconds are clamped at zero, e.g. 3725 shows as 01, 02 and 05.
		int left = (int) Math.max(0L, cards.getRemainingCd());
		hour.setText(String.format("%02d", left / 3600));
		min.setText(String.format("%02d", left / 60 % 60));
		sec.setText(String.format("%02d", left % 60));
		int total = gameContext.gameConfig.globalConfig.scratch_card_countdown;
		// The bar shows the fraction of the cooldown still left, so it drains to 0; e.g. 3600 of
		// 7200 gives 0.5. A total of zero or less shows an empty bar instead of dividing by zero.
		cdBar.setProgress(total > 0 ? left / (float) total : 0f);
	}



	private UiActor coolingPage;

	private UiActor homePage;
	private UiActor mainsPage;
	private ProgressBar cdBar;
	private TextLabel hour, min, sec;

	private void setupButtons() {

	}

}
