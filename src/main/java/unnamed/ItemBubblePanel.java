/*
 * Runs a panel of six bubble items. Each bobs up and down endlessly, and a tap records which item
 * was picked, tells the bubble model and asks for a video ad. When the message listener registered
 * under 2 fires with an item id and amount, the selected bubble bursts with a sound and an
 * animation, and a reward dialog opens 0.2 s later. When that dialog finishes, the bubble regrows
 * and the ad is preloaded again. Items are refreshed from the model at construction and after each
 * reward, and release drops the message listener.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.bravotix.layout.Animation2;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class ItemBubblePanel {

    private final UiActor panel;
    private final RealPrizeActivity context;
    private final BubbleMgr model;
    private final GameScreen screen;

    /**
     * The 1-based index of the last tapped item, used to find which bubble to burst when the pop
     * message arrives.
     */
    private int selectedIndex;
    /**
     * Keeps the placement event to one log per round; it is reset once each reward dialog is
     * created.
     */
    private boolean firstTapDone;

    public ItemBubblePanel(RealPrizeActivity ctx, UiActor root) {
        context = ctx;
        model = ctx.bubbleMgr;
        panel = root;
        // The panel's stage must be a GameScreen, or this cast throws ClassCastException.
        screen = (GameScreen) panel.stage;
        registerEvents();
        animateItems();
        preloadBubbleVideo();
    }

    private void animateItems(){

        // Items are found by the paths item1 to item6, matching the model's 1-based indices.
        for (int i = 1; i <= 6; i++) {
            TweenNode itemImg = panel.findByPath("item"+i);
            int index = i;
            itemImg.addClickListener(evt-> {
                if (!firstTapDone){
                    firstTapDone = true;
                    context.timerMgr.logEvent(AdPlacement.Video_Real_Bubble);
                }
                selectedIndex = index;
                model.select(index);
                screen.adManager.showVideoAd(AdPlacement.Video_Real_Bubble);
            },2f);
            // Each item gets its own random amplitude: for range 20 it rises 10 units to its top
            // in 1 s, then swings 20 units between bottom and top, taking 2 s per leg.
            int range = MathUtils.random(10,30);
            float startY = itemImg.getY();
            float gap = range * 0.5f;
            float endYTop = startY + gap;
            float endYBottom = startY - gap;
            float d1 = (endYTop - startY) /10f;
            float d2 = range/10f;
            float startX = itemImg.getX();
            // A random start delay of up to 0.5 s keeps the items from bobbing in step.
            Tween a = Tweens.sequence(
                Tweens.delay(MathUtils.random(0.5f)),
                Tweens.moveTo(d1, startX, endYTop, Easing.SineOut),
                Tweens.run(()->{
                    // endless bobbing between the lower and upper position
                    Tween b = Tweens.sequence(
                        Tweens.moveTo(d2, startX, endYBottom, Easing.SineOut),
                        Tweens.moveTo(d2, startX, endYTop, Easing.SineOut)
                    );
                    itemImg.addAction(b);
                    b.setRepeatCount(-1);
                })
            );
            itemImg.addAction(a);
        }

        refreshItems();
    }

    private void refreshItems() {

        for (int i = 1; i <= 6; i++) {
            UiActor each = panel.findByPath("item"+i);
            BubbleMgr.ItemInfo info = model.getItem(i);
            //item
            each.clipBinding.put("type",info.typeName);
            // A hidden item only gets its type binding, and its icon and chip are left as they
            // were.
            if (!info.hidden) {
                //icon
                UiActor icon = each.findByPath("icon");
                icon.onNameChanged(info.visual.icon);

                UiActor iconChip = each.findByPath("iconChip");
                iconChip.onNameChanged(info.visual.chip);
            }


        }

    }

    private void registerEvents() {
        // handling of bubble pop action
        context.addMessageListener(this, 2, (v) -> {
            // The payload's first slot must hold the item id and its second a float amount, or
            // these casts throw.
            int itemId = (int) v[0];
            float amount = (float) v[1];

            panel.stage.soundPlayer.play("st_real_0310/sound/\u6c14\u6ce1\u7834\u788e_1");

            //myItem Anim
            UiActor item = panel.findByPath("item"+selectedIndex);
            if (item!=null) {
                Animation2 bubbleAnim = (Animation2) item.addChildFromPool("st_real_0310/anim/\u6c14\u6ce1\u7834\u788e");
                bubbleAnim.setPosition(-60f, -50f);
                bubbleAnim.setLooping(false);
                bubbleAnim.setScale(4f);
                bubbleAnim.setAutoRemove(true);
                bubbleAnim.play(0);
                
                // Fades the bubble out and enlarges it over 0.3 s while the burst animation plays.
                Tween scaleAction = Tweens.parallel(
                    Tweens.fadeTo(0.3f,0f),
                    Tweens.scaleTo(0.3f,1.5f)
                );
                item.addAction(scaleAction);
            }
            

            float delay = .2f;
            // Creating the dialog 0.2 s later leaves the burst on screen first.
            panel.addAction(Tweens.delayedRun(delay,()->{
                PieceRewardDialog popup = screen.getDialogManager().create(PieceRewardDialog.class, itemId, amount);
                popup.setOnFinish(
                        (transition) -> {
                            preloadBubbleVideo();
                            if (item!=null) {
                                // Restores alpha and shrinks to zero after 0.1 s, then grows to
                                // 1.3 and settles at 1 with a bounce, undoing the earlier fade and
                                // scale.
                                Tween reverseScale = Tweens.sequence(
                                    Tweens.delayedRun(0.1f, () -> {
                                        item.setAlpha(1f);
                                        item.setScale(0f);
                                    }),
                                    Tweens.scaleToEased(0.3f, 1.3f, Easing.SineIn),
                                    Tweens.scaleToEased(0.35f, 1f, Easing.BounceOut)
                                );
                                item.addAction(reverseScale);
                            }

                        });

                // This runs when the dialog is created, not when it finishes, so the next tap logs
                // again and the items show the model's new state under the dialog.
                firstTapDone = false;
                refreshItems();
            }));

        });
    }

    private void preloadBubbleVideo() {
        context.timerMgr.preloadAd(AdPlacement.Video_Real_Bubble);
    }

    public void release() {
        context.removeMessageListeners(this);
    }
}
