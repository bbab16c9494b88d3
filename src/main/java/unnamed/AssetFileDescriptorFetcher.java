/*
 * Adapts Glide's asset file descriptor fetcher for local Uris to this code's DataFetcher type. The
 * constructor builds the wrapped fetcher from a content resolver and a Uri. Every method forwards
 * to it unchanged, so loading, cancelling, cleanup, the data class and the data source all behave
 * exactly as the wrapped fetcher's do.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;

/**
 * Glide's asset file descriptor fetcher for a Uri.
 */
public class AssetFileDescriptorFetcher implements DataFetcher<AssetFileDescriptor> {
    private final AssetFileDescriptorLocalUriFetcher fetcher;

    public AssetFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        fetcher = new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super AssetFileDescriptor> callback) {
        // The callback gets the opened descriptor, or the failure, from the wrapped fetcher.
        // cleanup follows a finished load so that the descriptor it opened is released.
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
