/*
 * Supplies the URL of the account's head icon.
 */
package unnamed;

public interface SocialAccount {
    String getHeadIconUrl();
}
