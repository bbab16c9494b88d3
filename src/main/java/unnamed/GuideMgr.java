/*
 * An ActivityModule subclass that adds no members of its own.
 */
package unnamed;

public class GuideMgr extends ActivityModule {
}
