package unnamed;

public class NavLayer {
}
