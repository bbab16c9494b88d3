/*
 * A home-screen tab bar that wires its home, task and leaderboard buttons to switch the "tab" clip
 * state on the home page and header layer, building the task and leaderboard panels on first
 * visit. The constructor only takes the game context from the stage; bindScene must run before any
 * click, tick or drag, because it resolves every node field and registers the listeners. After
 * that, a per-second tick rewrites the leaderboard button's rank label while tab 1 is current, and
 * dragging that button moves it inside the home list. dispose removes the tick subscription.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class HomeTabBar extends com.bravotix.layout.UiActor {
    private com.bravotix.layout.UiActor taskPage;
    private TaskPage taskPanel;
    private com.bravotix.layout.ListView homeList;
    private com.bravotix.layout.TweenNode leaderboardTabButton;
    private com.brilevia.luluxx.MainScene mainScene;
    private GameContext gameState;
    private GameScreen host;
    private com.bravotix.layout.UiActor leaderboardPage;
    private LeaderboardPanel leaderboardPanel;
    private com.bravotix.layout.UiActor mainsHomePage;
    private com.bravotix.layout.TweenNode homeTabButton;
    private com.bravotix.layout.TweenNode taskTabButton;
    /**
     * Order is significant: selectTab compares a 1-based button number with index + 1, so home is
     * 1, task is 2 and leaderboard is 3.
     */
    Array<com.bravotix.layout.TweenNode> tabButtons = new Array<com.bravotix.layout.TweenNode>();

    public HomeTabBar() {
        super();
        // The stage must already be a GameScreen when super() returns, or this cast throws
        // ClassCastException.
        GameScreen typedStage = (GameScreen) this.stage;
        this.gameState = typedStage.gameScene;
        this.host = typedStage;
        初始化();
    }

    private void bindDragListener() {

        // A one-element array lets the anonymous listener share a mutable flag across callbacks:
        // touchDown clears it, a drag sets it, and touchUp reads it to tell a tap from a drag.
        final boolean[] touchMoved={false};
        leaderboardTabButton.addTouchListener(new com.bravotix.layout.TouchListener() {
            @Override
            public void touchDragged(com.bravotix.layout.TouchEvent event) {
                // Movement counts only above 2 units on either axis, so a delta of 1.5 leaves the
                // press a tap while 3 marks it a drag.
                if (Math.abs(event.deltaX)>2||Math.abs(event.deltaY)>2){
                    touchMoved[0]=true;
                }
                moveWithinBounds(event);
            }
            @Override
            public boolean touchDown(com.bravotix.layout.TouchEvent event) {
                touchMoved[0]=false;
                leaderboardTabButton.bringToFront();
                leaderboardTabButton.clearEffects();
               return true;
            }
            @Override
            public void touchCancelled(com.bravotix.layout.TouchEvent event) {
                // A cancelled touch is handled like a release, so a cancel without movement still
                // opens the leaderboard.
                touchUp(event);
            }
            @Override
            public void touchUp(com.bravotix.layout.TouchEvent event) {
              if(!touchMoved[0]){
                  //跳转到排行榜页面
                  mainScene.open(LeaderboardScreen.class);
              }
            }
        },true);
    }

    private void listenSecondTick() {
        // Subscribed with this as owner, so the unsubscribeAll call in dispose removes it.
        gameState.subscribe(this, EventType.OnSecondTick, () -> updateIndexLabel());
    }

    private void bindTabButtons() {
        homeTabButton.setOnClick(element -> {
            com.bravotix.layout.AuditLog.log("m_tabHome");
            // Home highlights button 1 and posts OnTabChange; the task click below selects mode 6,
            // highlights button 2 and posts no event.
            selectTab(1, 1);
            gameState.post(EventType.OnTabChange, 1);
        });
        taskTabButton.setOnClick(element -> selectTab(6, 2));
    }
    /**
     * Leaves the label untouched unless the button and its text binding exist and tab 1 is
     * current; otherwise the label falls back to "???".
     */
    public void updateIndexLabel() {
        if(leaderboardTabButton==null){
            return;
        }
        if(leaderboardTabButton.textBinding==null){
            return;
        }
        if(gameState.currentTab!=1){
            return;
        }
        UserSession.UserInfoData userinfo = gameState.userSession.buildUserInfo();
        String myRank="???";
        if(userinfo.inTopList){
            Array<LeaderboardManager.RankEntry> topTen = gameState.leaderboardManager.getTopEntries();
            int i = 0;
            // i is incremented before the self check, so ranks are 1-based: a self entry at index
            // 0 shows "1", and if several entries are self the last one wins.
            while (i < topTen.size) {
                LeaderboardManager.RankEntry entry = topTen.get(i);
                i++;
                if(entry.isSelf){
                    selectedIndex=i;
                    myRank=selectedIndex+"";
                }
            }
        }else {
            // A rank of -1 keeps the "???" placeholder.
            if(userinfo!=null&&userinfo.rank!=-1){
                myRank=userinfo.rank+"";
            }
        }
        leaderboardTabButton.textBinding.setVariable("index", myRank);
        leaderboardTabButton.textBinding.refresh();
    }
    /**
     * Holds the last 1-based top-list position found for the player; it is written only by
     * updateIndexLabel.
     */
    private int selectedIndex;

    @Override
    protected void onActivate() {
        super.onActivate();
        初始化();
    }

    /**
     * Clamps the drag by testing the button's far edges after the proposed move. Example: list
     * width 1080, button width 100 at x 970, deltaX 20 gives newX 1090, so deltaX becomes -10 and
     * the button moves to 960.
     */
    public void moveWithinBounds(com.bravotix.layout.TouchEvent event) {
        Vector2 pos = homeList.getChildPosition(leaderboardTabButton);
        com.bravotix.layout.AuditLog.log("pos", pos);

        // 按钮的位置和尺寸
        float buttonX = pos.x;
        float buttonY = pos.y;
        float buttonWidth = leaderboardTabButton.getWidth();
        float buttonHeight = leaderboardTabButton.getHeight();
        // This band is subtracted from the list height, so the button's top edge stays at least
        // 192 units below the list's full height.
        float topBarHeight = 192f*1;

        // 屏幕的尺寸
        float screenWidth = homeList.getWidth();
        float screenHeight = homeList.getHeight()- topBarHeight;
        // 计算新的X和Y坐标
        float newX = buttonX + event.deltaX +buttonWidth;
        float newY = buttonY + event.deltaY+buttonHeight;

        float deltaX = event.deltaX;
        float deltaY = event.deltaY;
        // 限制X坐标在屏幕范围内（左边缘和右边缘）
        if (newX >= screenWidth) {
            // 如果越过右边缘，重新设置X坐标
            deltaX = screenWidth-newX;
        }
        // 限制Y坐标在屏幕范围内（上边缘和下边缘）
        if (newY >= screenHeight) {
            // 如果越过上边缘，重新设置Y坐标

            deltaY = screenHeight-newY;
        }

        // These checks use the current position, not the moved one, and override the clamps above:
        // x of -15 yields deltaX 15, which moves the button back to exactly 0.
        if(buttonX<0){
            deltaX=Math.abs(buttonX);
        }
        if(buttonY<0){
            deltaY=Math.abs(buttonY);
        }
        leaderboardTabButton.moveBy(deltaX, deltaY);
    }

    @Override
    public void dispose() {
        gameState.unsubscribeAll(this);
        super.dispose();
    }

    /**
     * Resolves the pages and buttons, then fills tabButtons in home, task, leaderboard order. The
     * drag listener is bound only after leaderboardTabButton is found, and the label is set once
     * at the end.
     */
    public void bindScene(com.brilevia.luluxx.MainScene scene) {
        mainScene = scene;
        mainsHomePage = scene.findByPath("m_mainsHome");
        leaderboardPage = mainsHomePage.findByPath("m_leaderboardPage");
        mainsHomePage.findByPath("m_lottoPage");
        taskPage = mainsHomePage.findByPath("m_taskPage");
        this.homeList = mainsHomePage.findByPath("m_homePage", "m_homeList");

        this.homeTabButton = findByPath("m_tabHome");
        this.taskTabButton = findByPath("m_tabTask");
        this.leaderboardTabButton = findByPath("m_tabLeaderboard");

        tabButtons.add(homeTabButton);
        tabButtons.add(taskTabButton);
        tabButtons.add(leaderboardTabButton);

        bindTabButtons();
        listenSecondTick();

        初始化();
        bindDragListener();
        updateIndexLabel();
    }

    /**
     * mode picks the page content and num picks the highlighted button. lastTabName is read before
     * the switch so each panel refreshes only when entered from a different tab. Modes outside 1,
     * 2, 3, 5 and 6 only store currentTab and update the buttons.
     */
    public void selectTab(int mode,int num) {
        gameState.currentTab = mode;
        String lastTabName = mainsHomePage.clipBinding.get("tab");
        switch (gameState.currentTab) {
            case 1:
                mainsHomePage.clipBinding.set("tab", "home");
                mainScene.headerLayer.clipBinding.set("tab","home");
                updateIndexLabel();
                break;

            case 3:


                mainScene.headerLayer.clipBinding.set("tab","card");
                mainsHomePage.clipBinding.set("tab", "card");
                if(gameState.canDealCards()){
                    ((CardFlopScreen)mainsHomePage.findByPath("m_cardPage")).dealCards(true);
                }else {
                    ((CardFlopScreen)mainsHomePage.findByPath("m_cardPage")).dealCards(false);
                }
                break;
            case 5:
                mainScene.headerLayer.clipBinding.set("tab","home");

                if(leaderboardPanel==null){
                    // On the first visit the panel is created and attached without a refresh call;
                    // later entries refresh it instead.
                    leaderboardPanel=new LeaderboardPanel();
                    leaderboardPage.addChild(leaderboardPanel);

                }else {
                    if(!lastTabName.equals("leaderboard")){
                        leaderboardPanel.refresh();
                    }
                }
                mainsHomePage.clipBinding.set("tab", "leaderboard");

                break;
            case 6:
                mainScene.headerLayer.clipBinding.set("tab","home");
                if(taskPanel==null){
                    taskPanel=new TaskPage();
                    taskPage.addChild(taskPanel);
                }else {
                    if(!lastTabName.equals("task")){
                        taskPanel.refresh();
                    }
                }
                mainsHomePage.clipBinding.set("tab", "task");
                break;

            case 2:
                // The spin tab preloads its video ad placement before showing the page.
                host.adManager.preload(AdPlacement.Video_Lucky_Spin);
                mainScene.headerLayer.clipBinding.set("tab","spin");
                mainsHomePage.clipBinding.set("tab", "spin");
                break;
        }
        // Update tab button appearance
        for (int i = 0; i < tabButtons.size; i++) {
            com.bravotix.layout.TweenNode tabButton = tabButtons.get(i);
            // Example: num 2 matches i = 1, so the task button gets "selectedOver" and the others
            // get "up".
            if (i+1 == num) {
                tabButton.clipBinding.set("button", "selectedOver");

                com.bravotix.layout.UiActor activeIcon=tabButton.findByPath("m_activeIcon");
                // activeIcon is used without a null check, so every tab button needs an
                // m_activeIcon child; glow and flash are optional.
                activeIcon.clipBinding.play("change",0f,1);

                com.bravotix.layout.UiActor glow=activeIcon.findByPath("m_glow");
                if(glow!=null&&glow.clipBinding!=null){
                    glow.clipBinding.play("come",0f,1);
                }
                com.bravotix.layout.UiActor flash=activeIcon.findByPath("m_flash");
                if(flash!=null&&flash.clipBinding!=null){
                    flash.clipBinding.play("come",0f,1);
                }


            } else {

                tabButton.clipBinding.set("button", "up");
            }
        }
    }

    /**
     * 初始化 has an empty body; it is called from the constructor, onActivate and bindScene.
     */
    private void 初始化() {}

}
