package unnamed;

/** The slot machine's test panel under the name the screen opens it by. */
public class SlotTestPage extends SlotTestPanel {
}
