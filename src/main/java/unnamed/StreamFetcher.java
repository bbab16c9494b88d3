/*
 * Glide local-URI fetcher that opens a content URI as an InputStream through the ContentResolver;
 * it is also typed as the app's DataFetcher.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;

public class StreamFetcher extends StreamLocalUriFetcher implements DataFetcher<InputStream> {
    public StreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
