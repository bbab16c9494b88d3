package unnamed;

/** The page host under its other name, as an instance. */
public class PageLauncher extends PageHost {
}
