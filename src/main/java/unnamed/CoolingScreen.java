package unnamed;

import com.bravotix.layout.ParticleNode;
import com.bravotix.layout.ProgressBar;
import com.bravotix.layout.ScrollArea;
import com.bravotix.layout.TextLabel;
import com.bravotix.layout.UiActor;

public class CoolingScreen extends UiActor {

	private GameScreen gameScreen;
	private GameContext levelController;
	private UiActor rootView;

	public CoolingScreen(UiActor root, ScrollArea scrollArea){
		this.rootView = root;
		rootView = root;
		gameScreen = (GameScreen)this.stage;
		levelController = gameScreen.gameScene;
		ScratchCardController2 scratchCardController2 = levelController.scratchCardController;
	}

	private void showTailParticle(){
		if(this.cdBar != null && this.cdBar.clipBinding != null && this.cdBar.namedChildren != null){
			ParticleNode eff = new ParticleNode("res/particles/bar_tail_short.plist");
			UiActor tailNode = this.cdBar.findByPath(new String[]{"m_tailNode"});
			tailNode.addEffect(eff);
		}
	}
	@Override
	protected void onDeactivate() {
		levelController.detach(this);
		super.onDeactivate();
	}
	private UiActor timeContainer;
	public void showHomePage(){
		homePage = this.rootView.findByPath(new String[]{"m_mainsHome"});
		coolingPage = this.homePage.findByPath(new String[]{"m_homePage"});
		mainsPage = this.coolingPage.findByPath(new String[]{"m_coolingPage"});
		timeContainer = this.mainsPage.findByPath(new String[]{"container"});
		TextLabel hour = (TextLabel)this.timeContainer.findByPath(new String[]{"hour"});
		TextLabel min = (TextLabel)this.timeContainer.findByPath(new String[]{"min"});
		TextLabel sec = (TextLabel)this.timeContainer.findByPath(new String[]{"sec"});
		cdBar = (ProgressBar)this.mainsPage.findByPath(new String[]{"cdBar"});

		initCoolingBar();
		setupButtons();
		runAction(DelayActions.delay(1f,() -> showTailParticle()));
	}



	private void initCoolingBar(){

	}



	private UiActor coolingPage;

	private UiActor homePage;
	private UiActor mainsPage;
	private ProgressBar cdBar;

	private void setupButtons() {

	}

}
