package unnamed;

public class HomeScreen {
}
