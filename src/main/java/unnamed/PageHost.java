package unnamed;

public class PageHost {
}
