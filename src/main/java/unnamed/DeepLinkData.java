package unnamed;

import android.net.Uri;

public class DeepLinkData {
    private final Uri uri;
    private final String label;
    private final String target;

    public DeepLinkData(Uri uri, String str1, String str2, String str3, String str4){
        this.uri = uri;
        label = str1;
        target = str2;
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
