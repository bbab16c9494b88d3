package unnamed;

/** The main scene's tab bar under its package type name. */
public class NavLayer extends HomeTabBar {
}
