/*
 * Holds a link Uri together with a label and a target string. All three fields are set once in the
 * constructor and read through getters.
 */
package unnamed;

import android.net.Uri;

public class DeepLinkData {
    private final Uri uri;
    private final String label;
    private final String target;

    public DeepLinkData(Uri uri, String label, String target, String str3, String str4){
        this.uri = uri;
        this.label = label;
        this.target = target;
    }

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }

    public Uri getUri() {
        return uri;
    }
}
