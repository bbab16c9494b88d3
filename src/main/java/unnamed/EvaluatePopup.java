/*
 * Shows a rating prompt with five tappable stars. On each show it records the display, looks up
 * its star, button and avatar nodes, and wires every gray star so that a tap lights the colored
 * stars up to that one and switches the page state. A rating of five moves to the "evaluate" state
 * and any lower rating moves to "feedback". The buttons bound in bindButtons open feedback mail or
 * the store page, report which one was chosen, and dismiss. onShow must run before any star tap,
 * because initStars and showResult use the nodes it looks up.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.HeadView;
import com.bravotix.layout.Image;
import com.bravotix.layout.ParticleEffect;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class EvaluatePopup extends ScreenTransition {
    private TweenNode btnMake;
    private Array<StarItem> stars = new Array<>();
    private HeadView head;
    private UiActor starNode;
    private final GameContext context;
    
    public EvaluatePopup(){
        // The context comes from the owning screen, which must be a GameScreen.
        context = ((GameScreen)screen).gameScene;
        screen.loadPackage("res/evaluate.fui");
        setPageName("evaluate/评分引导页面");
    }
    
    @Override
    protected void bindButtons() {
        ((TweenNode) findByPath("m_btnFeedback")).addClickListener(c -> {
            context.screen.host.sendFeedbackMail();
            context.screen.statsReporter.rateButton(1);
            dismiss();
        });
        ((TweenNode) findByPath("m_btnGp")).addClickListener(c -> {
            context.evaluateTracker.markClickGooglePlay();
            context.screen.host.openStorePage();
            context.screen.statsReporter.rateButton(2);
            dismiss();
        });
        ((TweenNode) findByPath("m_btnClose")).addClickListener(c -> {
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        // Every show clears the log and is counted, not only the first.
        AuditLog.clear();
        context.screen.statsReporter.showRating();
        context.evaluateTracker.recordEvaluateShown();
        // The nodes are looked up again on every show, so starNode, btnMake and head always point
        // at the current page contents.
        starNode = findByPath("star_node");
        btnMake = starNode.findByPath("m_btnMak");
        head = starNode.findByPath("m_head");
        // The signed-in player's saved picture, else the default one
        if (context.userSession.avatarEnabled) ((Image) head.findByPath("img")).setImage(context.screen.avatarCache.getPath());
        initStars();
        screen.audio.playSound("common/sound/sound_pop");
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    void initStars(){
        // The list is cleared first so that a repeated show does not append a second set of five
        // items.
        stars.clear();
        for(int i=1; i <= 5; ++i){
            TweenNode gray = starNode.findByPath("star_gray"+i);
            UiActor star = starNode.findByPath("star_"+i);
            star.setAlpha(0);
            StarItem item = new StarItem();
            item.grayStar = gray;
            item.star = star;
            stars.add(item);
        }
        for(int i=0; i < stars.size; ++i){
            StarItem item = stars.get(i);
            // A copy made on each pass, because the lambda needs an effectively final value.
            // Adding 1 turns the 0-based slot into a rating from 1 to 5.
            int index = i+1;
            item.grayStar.addClickListener(c -> {
                updateStars(index);
                showResult(index);
                context.screen.statsReporter.rateStar(index);
            });
        }
    }
    /**
     * Lights stars 0 to count-1 with a 0.1 s stagger and hides the rest. For count 3 the delays
     * are 0, 0.1 and 0.2 s, and stars 3 and 4 drop to alpha 0.
     */
    void updateStars(int count){
        for(int i=0; i < stars.size; ++i){
            UiActor star = stars.get(i).star;
            AuditLog.log("点击了", i, count);
            if(i <= count-1){
                star.setScale(0);
                star.setAlpha(1);
                star.setVisible(true);
                star.remove();
                float delay = i * 0.1f;
                // Both tweens scale to 1 over 0.3 s from the same delay; the second uses BackOut
                // easing.
                Tween act = ActionFactory.scaleTo(0.3f, 1);
                act.setDelay(delay);
                star.runAction(act);
                act = ActionFactory.scaleTo(0.3f, 1, Easing.BackOut);
                act.setDelay(delay);
                star.runAction(act);
                star.runAction(ActionFactory.delayRun(delay+0.2f, ()->{
                    ParticleEffect pq = new ParticleEffect("res/particles/star_explosion.plist");
                    pq.setLooping(true);
                    pq.setScale(1.2f);
                }));
            }else{
                star.setAlpha(0);
            }
        }
    }
    void showResult(int count) {
        // Only a full rating of 5 selects "evaluate"; ratings 1 to 4 select "feedback". In either
        // case the make button takes the avatar's place.
        if(count == 5){
            stateCtrl.set("state", "evaluate");
        }else{
            stateCtrl.set("state", "feedback");
        }
        btnMake.setVisible(true);
        head.setVisible(false);
    }

    class StarItem{
        TweenNode grayStar;
        UiActor star;
    }
}
