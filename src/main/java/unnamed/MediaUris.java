package unnamed;

import android.net.Uri;

public final class MediaUris {

    public static boolean isMediaUri(final Uri uri) {
        return null != uri && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isImageMediaUri(final Uri uri) {
        // Any media URI without a "video" segment counts as an image.
        return isMediaUri(uri) && !isVideoSegment(uri);
    }

    public static boolean isVideoMediaUri(final Uri uri) {
        return isMediaUri(uri) && isVideoSegment(uri);
    }

    private static boolean isVideoSegment(final Uri uri) {
        return uri.getPathSegments().contains("video");
    }

    public static boolean isWithinLimits(final int width, final int height) {
        // For example, 512x384 passes, 513x100 fails, and Integer.MIN_VALUE in either dimension is
        // rejected.
        return (Integer.MIN_VALUE != width) && (Integer.MIN_VALUE != height) && width <= 512 && height <= 384;
    }
}
