/*
 * Shows the slot machine reward popup: notifyArgs stores the reward type, bet, multiplier and
 * bonus, then onShow plays sounds, counts the shown number up to the reward and may offer a
 * doubling video ad. Button handlers are bound by addShowActions 2.5 seconds after showing. A
 * double-reward callback on the shared game state doubles the shown values and closes the dialog,
 * and onDispose removes it along with the resize listener.
 */
package unnamed;

import com.bravotix.layout.BaseDialog;
import com.bravotix.layout.Button;
import com.bravotix.layout.ComponentNode;
import com.bravotix.layout.NumberLabel;
import com.bravotix.layout.UiNode;

//领取奖励
public class SlotMachineWinDialog extends BaseDialog {
    private long bet;
    /**
     * True while the doubling video is on offer; the reward callback clears it, so doubling
     * happens once per showing.
     */
    private boolean adOffered;
    private long bonusAmount;
    private int multiple;
    private String rewardType;
    /**
     * Set when the doubled reward is granted, after which claim clicks do nothing.
     */
    private boolean claimed;
    private GameContext machine;
    //main 节点的内容
    private UiNode view;
    /**
     * Kept so onDispose can remove it from root; nulled there so removal runs once.
     */
    private UiNode.UpdateListener listener;
    
    public SlotMachineWinDialog(){
        this.root.loadFile("res/slot_machine_win.fui");
        setLayoutName("slot_machine_win/普通奖励界面");
        // root must be a GameScreen, or this cast throws ClassCastException.
        machine = ((GameScreen)root).gameContext;
    
        view = ((ComponentNode)findChild("main")).getContent();
    
        listener = source -> {
            refresh();
        };
        root.addUpdateListener(listener);
        setupSize(root.getWidth(),root.getHeight());
    }
    
    
    
    /**
     * Runs on each root update to resize the overlay, if any, and the dialog to the root's size.
     */
    private void refresh() {
        if (overlay != null) {
            overlay.setSize(root.getWidth(), root.getHeight());
        }
        setupSize(root.getWidth(), root.getHeight());
    }
    private void enableClaimButton() {
        view.findByPath("claimBtn","btn").setEnabled(true);
        view.findByPath("claimBtn","btn").setTouchable(true);
    }
    @Override
    public void notifyArgs(Object[] args) {
        // Arguments are positional: rewardType, bet, multiple, bonusAmount; a shorter array leaves
        // later fields unchanged. The casts need a String, a boxed Long, an Integer and a boxed
        // Long.
        if (args.length>0){
            rewardType = (String) args[0];
        }
        if (args.length>1){
            bet = (long) args[1];
        }
        if (args.length>2){
            multiple = (int) args[2];
        }
        if (args.length>3){
            bonusAmount = (long)args[3];
        }
    }
    @Override
    protected void onShow() {
        machine.state.pendingAmount = bet;
        // Each time this 2 second action fires it queues another 0.25 second delay before the coin
        // shine sound.
        Action w = Actions.delayRun(2, () -> {
            //循环播放大金币闪光音效
                addAction(Actions.delayRun(0.25F, () -> { root.sound.playSound("slot_machine/sound/大金币闪光音效"); }));
        });
        w.setCount(-1);
        addAction(w);
        root.sound.playSound("slot_machine/sound/小奖励");
        NumberLabel b = (NumberLabel) view.findByPath("number","title");
        view.clipBinding.setBinding("state",rewardType);
        view.findByPath("multiple").setText(multiple+"");
    
        // The claim button starts locked; the 2.5 second action below unlocks it through
        // enableClaimButton.
        view.findByPath("claimBtn","btn").setEnabled(false);
        view.findByPath("claimBtn","btn").setTouchable(false);
        adOffered = false;
        // Only when the state allows doubling for this type, bet and multiplier does the dialog
        // switch to its ad look, fade in No Thanks and load the video ahead of the click.
        if (machine.state.canDoubleWin(rewardType,bet,multiple)) {
            adOffered = true;
            view.clipBinding.setBinding("ad_state","ad");
    
            view.findByPath("noThanks").setAlpha(0);
            UiNode x = view.findByPath("noThanks");
            Action fadeIn = Actions.fadeTo(0.5f,0.8f);
            fadeIn.setDuration(3);
            x.addAction(fadeIn);
            
            view.findByPath("claimBtn","btn").clipBinding.setBinding("ad_state","ad");
            machine.ads.manager.prepare(AdPlacement.Video_Slot_Double);//准备广告
            machine.ads.manager.loadVideo();//加载广告，需要耗时
        }
    
    
        if (rewardType.equals("gold")){//金币 ，文本开始增长
            view.findByPath("multiple").setVisible(true);
            b.setValue("+"+bonusAmount);
            // Counts from bonusAmount to bet in three steps after a 0.8 second wait; with bet 1000
            // and bonus 200, x is 800 and the label goes 360, 840, then 1000.
            long x = bet-bonusAmount;
            b.addAction(Actions.sequence(
                    //等待0.8秒
                    Actions.delay(0.8f),
                    Actions.countTo(0.2f, (long)(bonusAmount+0.2*x), "+", null),
                    //在0.3秒内快速变换对应的数字
                    Actions.countTo(0.3f, (long)(bonusAmount+0.8*x), "+", null),
                    //在1.2秒内，快速变化到对应的数字
                    Actions.countTo(1.2f, bet,"+",null, Easing.QuartOut))
                );
        }else if (rewardType.equals("money")){//奖励发现金的
            view.findByPath("multiple").setVisible(false);
            b.setValue("0");
    
            String m = ClientInfo.getCurrencySymbol();
            // The cash value is truncated to a long; bets up to 500 count in one step, larger ones
            // pass 20% and 80% of price, so 1000 shows 200, 800, 1000.
            long price = (long) ClientInfo.toCash(bet);
            if (bet<=500) {
                b.addAction(Actions.sequence(
                        //等待0.2秒
                        Actions.delay(0.2f),
                        //在1.4秒内，开始快速跳字递增
                        Actions.countTo(1.4f, price, 10000, "#0.000",m, null))
                );
            }else{
                b.addAction(Actions.sequence(
                        //等待0.2秒
                        Actions.delay(0.2f),
                        //在0.8秒内快速变换对应的数字
                        Actions.countTo(0.8f, (long) (price*0.2), 10000, "#0.00", m, null),
                        //在0.3秒内快速变换对应的数字
                        Actions.countTo(0.3f, (long)(price*0.8), 10000, "#0.00", m, null),
                        //在1.2秒内，快速变化到对应的数字
                        Actions.countTo(1.2f, price, 10000, "#0.00", m, null, Easing.QuartOut))
                );
            }
        }
        //2.5s 以后可点击
        addAction(Actions.delayRun(2.5f, ()->{enableClaimButton();}));
    
        // Registered with this dialog as owner so onDispose can remove it; checking and clearing
        // adOffered lets the body run at most once.
        machine.state.listenDoubleVideoReward(this, ()->{
            if (adOffered) {
                adOffered = false;
                claimed = true;//变成周闭锁状态，不能点击领取按钮了
                finished = true;
                view.findByPath("claimBtn").setVisible(false);//领取按钮隐藏
                view.findByPath("noThanks").setVisible(false);//不要按钮隐藏
            
                view.findByPath("multiple").addAction(
                        Actions.sequence(
                                Actions.scaleBy(0.3f,0.3f),//放大0.3f,缩小回去
                                Actions.scaleBy(0.2f,-0.3f))
                );
                // The multiplier grows to multiple*2 and the main number to bet*2; the dialog
                // closes 1.3 seconds later.
                NumberLabel e = (NumberLabel) view.findByPath("multiple","title");//乘数
                //快速变化到对应的数字
                e.addAction(Actions.countTo(0.25f, multiple*2, "", null));
            
                Action countUp = Actions.countTo(0.4f, bet*2, "+", null);
                // This 0.3 second duration replaces the 0.4 given to countTo.
                countUp.setDuration(0.3f);
                b.addAction(countUp);
                addAction(Actions.delayRun(1.3f,this::dismiss));//延时1.3秒隐藏
            }
        });
    }
    @Override
    protected void bindButtons() {
        Button c = (Button) view.findByPath("claimBtn","btn");
        c.addClickListener(sender -> {
            if (claimed) {
                return;
            }
            if (adOffered) {//点击领取按钮
                // The pending amount is set to the bet again before the video shows; the placement
                // report is sent only when the button state is 1.
                machine.state.pendingAmount = bet;
                machine.ads.statsReporter.report(3);
                if (c.getState() == 1) {
                    machine.ads.statsReporter.reportPlacement(AdPlacement.Video_Slot_Double);
                }
                machine.ads.manager.show(AdPlacement.Video_Slot_Double);
            } else {//关闭界面
                // Without an ad the click closes the dialog and one second later asks the ad
                // manager to show whatever is pending.
                machine.ads.statsReporter.report(1);
                dismiss();
                machine.scheduler.schedule(1.0F, machine.ads.manager::showPending);
            }
        });
        
        Button noThanks = (Button) view.findByPath("noThanks");
        //No Thanks按钮点击
        noThanks.addClickListener(sender-> {
            // Same closing path as the claim button without an ad, but reported with code 2.
            machine.ads.statsReporter.report(2);
            dismiss();
            machine.scheduler.schedule(1.0F, machine.ads.manager::showPending);
        });
    }
    // The buttons are bound by addShowActions, 2.5 s after the page shows.
    @Override
    protected void bindEvents() {
    }

    @Override
    protected void addShowActions() {
        // Drops any overlay and starts from scale 1 and alpha 0 so the dialog fades in.
        disposeOverlay();
        setScale(1);
        setAlpha(0);
        addAction(Actions.fadeTo(0.2F, 1.0f));
        // Handlers are bound 2.5 seconds after showing, the same delay used to unlock the claim
        // button.
        addAction(Actions.delayRun(2.5F, ()->{
            bindButtons();
            onHideStart();
        }));
    }
    @Override
    public void onDispose() {
        super.onDispose();
        // Removes the double-reward callback registered with this dialog in onShow.
        machine.state.removeListeners(this);
        if (listener != null) {
            root.removeUpdateListener(listener);
            listener = null;
        }
    }
}
