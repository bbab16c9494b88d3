/*
 * Immutable description of one share-sheet entry: the view it binds to, its label, the target
 * package, the text to send and an optional link-copy action.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * One choice of the share sheet: send the text (to one app when packageName is set), or copy the link when copyLink
 * is set (it is told the link).
 */
public class ShareItem {
    public final int viewId;
    public final String label;
    public final String packageName;
    public final String content;
    public final Consumer<String> copyLink;

    public ShareItem(int viewId, String label, String packageName, String content, Consumer<String> copyLink) {
        this.viewId = viewId;
        this.label = label;
        this.packageName = packageName;
        this.content = content;
        this.copyLink = copyLink;
    }
}
