/*
 * Gates vibration on a settings flag: init loads it, on by default, and vibrate forwards the
 * duration to the host only while the flag is set.
 */
package unnamed;

/** The game's vibration, kept off while the player has switched it off. */
public class Vibrator {
    private final GameScreen screen;

    public Vibrator(GameScreen screen) {
        this.screen = screen;
    }

    public void init() {
        screen.settings.vibrationEnabled = screen.settings.getBoolean("vibrationEnabled", true);
    }

    public void vibrate(int duration) {
        if (screen.settings.vibrationEnabled) {
            screen.host.vibrate(duration);
        }
    }
}
