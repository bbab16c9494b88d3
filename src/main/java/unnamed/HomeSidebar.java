package unnamed;

public class HomeSidebar {
}
