/*
 * Reuses Glide's FileDescriptorLocalUriFetcher unchanged to open a content URI as a
 * ParcelFileDescriptor, and also types it as this code's DataFetcher.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

public class ParcelFileDescriptorFetcher extends FileDescriptorLocalUriFetcher implements DataFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
