package unnamed;

/** The slot machine's normal win page under the name the screen opens it by. */
public class SlotWinPage extends SlotMachineWinDialog {
}
