package unnamed;

public class TopLayer {
}
