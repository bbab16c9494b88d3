package unnamed;

/**
 * A cross-promotion item: a title, a cover image and a video.
 */
public class CrossInfo extends InviteResult {
    public String title = "";
    public String coverUrl = "";
    public String videoUrl = "";

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
