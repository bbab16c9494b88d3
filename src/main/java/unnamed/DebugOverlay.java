/*
 * begin stamps the start of a frame, and end measures from that stamp and then draws the figures
 * with the game's batch, so each end needs a begin earlier in the same frame.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Shown in debug runs over the game: the frame rate and how long the last frame took to render.
 */
public class DebugOverlay {
    private final GameScreen engine;
    private long frameStart;
    private float frameMillis;

    public DebugOverlay(GameScreen engine) {
        this.engine = engine;
    }

    public void begin() {
        frameStart = System.nanoTime();
    }

    public void end() {
        // Nanoseconds to milliseconds, e.g. 16,600,000 ns gives 16.6, printed with one decimal.
        frameMillis = (System.nanoTime() - frameStart) / 1e6f;
        BitmapFont font = engine.assets.getFont();
        if (font == null) return;
        engine.batch.begin();
        font.setColor(1, 1, 0, 1);
        font.draw(engine.batch, Gdx.graphics.getFramesPerSecond() + " fps " + String.format("%.1f", frameMillis) + " ms",
                10, engine.getHeight() - 10);
        engine.batch.end();
    }
}
