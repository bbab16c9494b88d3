/*
 * Builds the avatar's file path in local storage and asks the host to write the avatar there. Once
 * told the file is ready, it switches the session to that file on the game's thread.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * The signed-in player's avatar: the host saves it as a png in the app's files, and the game
 * shows it from there once it is saved.
 */
public class AvatarCache {
    private final GameScreen screen;

    public AvatarCache(GameScreen screen) {
        this.screen = screen;
    }

    public String getPath() {
        // The file name never changes, so each fetch overwrites the previous avatar.
        return Gdx.files.getLocalStoragePath() + "head_icon.png";
    }

    /** Asks the host to fetch the signed-in account's avatar into getPath(). */
    public void request() {
        screen.host.fetchHeadIcon(getPath());
    }

    /** The host saved the avatar: it becomes the player's picture, on the game's thread. */
    public void onReady() {
        // postRunnable keeps the session change and the event on the game's thread, whichever
        // thread calls onReady.
        Gdx.app.postRunnable(() -> {
            UserSession session = screen.gameScene.userSession;
            session.setUserUrl(getPath());
            session.avatarEnabled = true;
            screen.gameScene.dispatch(EventType.OnUserInfoChanged);
        });
    }

    /** Whether the picture at url is saved, so that it can be shown. */
    public boolean showTip(String url) {
        // url is read as an absolute file path.
        return Gdx.files.absolute(url).exists();
    }
}
