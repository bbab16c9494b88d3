/*
 * Builds a named tip label in a 1080 by 80 band at y 960 that waits two seconds, fades out over
 * 0.3 seconds and removes itself.
 */
package unnamed;

import com.bravotix.layout.Label;

/** A tip in the middle of the screen that fades after two seconds. */
public class TipLabel extends Label {
    public TipLabel(String text) {
        setName("m_tip");
        setText(text);
        setSize(1080, 80);
        setPosition(0, 960);
        addTween(ActionFactory.sequence(ActionFactory.delay(2f), ActionFactory.fadeTo(0.3f, 0), ActionFactory.removeAfter(0)));
    }
}
