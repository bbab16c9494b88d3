package unnamed;

public class TipLabel {
}
