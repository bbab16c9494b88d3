/*
 * Maps a Uri to a fetcher for its data, only for URIs whose scheme is file, android.resource or
 * content. The cache key comes from the Uri alone, and the fetcher comes from a
 * UriDataFetcherFactory. Each of the three nested factories is both the Converter that creates a
 * UriLoader bound to itself and the factory that makes a per-Uri fetcher over a shared
 * ContentResolver, for InputStream, ParcelFileDescriptor or AssetFileDescriptor data respectively.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements Result<Uri, Data> {
    private static final Set<String> SUPPORTED_SCHEMES;

    static {
        // Matching is exact and case-sensitive, so a scheme written as "FILE" is not handled.
        String[] schemes = new String[]{"file", "android.resource", "content"};
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(schemes)));
    }

    private final UriDataFetcherFactory<Data> dataFetcherFactory;

    public UriLoader(UriDataFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // Width, height and options are ignored; only the Uri feeds the key and the fetcher.
        return new LoadData<>(new UriKey(uri), dataFetcherFactory.buildFetcher(uri));
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // A relative Uri has a null scheme, which the set does not contain, so this returns false.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    public interface UriDataFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public static class StreamLoaderFactory implements Converter<Uri, InputStream>, UriDataFetcherFactory<InputStream> {
        private final ContentResolver contentResolver;

        public StreamLoaderFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        @NonNull
        public Result<Uri, InputStream> convert(ConverterRegistry registry) {
            // The registry is unused; the loader hands fetcher creation back to this factory.
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Only constructs the fetcher; no stream is opened here.
            return new StreamFetcher(contentResolver, uri);
        }
    }

    public static class ParcelFileDescriptorLoaderFactory implements Converter<Uri, ParcelFileDescriptor>, UriDataFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver contentResolver;

        public ParcelFileDescriptorLoaderFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new ParcelFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        @NonNull
        public Result<Uri, ParcelFileDescriptor> convert(ConverterRegistry registry) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorLoaderFactory implements Converter<Uri, AssetFileDescriptor>, UriDataFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;

        public AssetFileDescriptorLoaderFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public Result<Uri, AssetFileDescriptor> convert(ConverterRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(contentResolver, uri);
        }
    }
}
