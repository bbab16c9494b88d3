/*
 * A plain data holder on top of InviteResult; its public fields start as empty strings, not null,
 * and each getter returns its field as it stands.
 */
package unnamed;

/**
 * A cross-promotion item: a title, a cover image and a video.
 */
public class CrossInfo extends InviteResult {
    public String title = "";
    public String coverUrl = "";
    public String videoUrl = "";
    public String packageName = "";

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
