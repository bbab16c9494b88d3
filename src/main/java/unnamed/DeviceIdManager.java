/*
 * Keeps a per-device id in a dedicated preferences store, filled on first use from the Google
 * advertising ID. requestId and requestIdAsync hand back a stored id at once; otherwise they run
 * getOrCreateId in a worker task, which fetches and stores the advertising ID. loadAdsId follows a
 * separate path that migrates ids out of the default preferences, reads a file under the app's OBB
 * directory, or generates a UUID. All access goes through one cached preferences handle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

public class DeviceIdManager {
    /**
     * Opened lazily by getPrefs and then reused, so only the Context from the first call matters.
     */
    private static SharedPrefs cachePrefs;

    @Deprecated
    public static final String legacyKeyName;
    public static final String storageKey;

    private static final String advertisingIdKey;
    private static final String prefIdKey;

    private static final String fileName;
    // folder under the OBB directory
    private static final String folderName;

    static {
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        legacyKeyName = LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        storageKey = LabelResolver.resolve("");
        advertisingIdKey = LabelResolver.resolve("");
        prefIdKey = LabelResolver.resolve("");
        fileName = LabelResolver.resolve("");
        folderName = LabelResolver.resolve("");
    }

    public interface IdCallback {
        void onIdReady(String id);
    }

    private static SharedPrefs getPrefs(Context context) {
        if (cachePrefs != null) {
            return cachePrefs;
        }
        return cachePrefs = PrefsFactory.open(context, storageKey);
    }

    /**
     * Returns the stored id to the callback, or reads it on a worker thread if none is stored yet.
     */
    public static void requestId(final Context context, final IdCallback callback) {
        String id = readStoredId(context);

        // A stored "" counts as missing and also triggers the worker lookup. The callback is then
        // called from inside the ThreadUtil.runOnWorker task rather than before this method
        // returns.
        if (TextUtils.isEmpty(id)) {
            ThreadUtil.runOnWorker(() -> notifyId(context, callback));
        } else if (callback != null) {
            callback.onIdReady(id);
        }
    }

    /**
     * Returns the stored id, or "" after starting a background read when none is stored yet.
     */
    public static String requestIdAsync(final Context context) {
        String id = readStoredId(context);

        if (TextUtils.isEmpty(id)) {

            // The lookup fills the store for later calls. This call does not wait for it, so it
            // still returns "".
            ThreadUtil.runOnWorker(() -> ensureId(context));
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
        }
        return id;
    }

    private static void ensureId(Context context) {
        getOrCreateId(context);
    }

    private static void notifyId(Context context, IdCallback callback) {
        final String id = getOrCreateId(context);
        if (callback != null) {
            callback.onIdReady(id);
        }
    }

    public static String getDeviceId(Context context) {
        return requestIdAsync(context);
    }

    /**
     * Returns the stored id, or, when none or an empty one is stored, reads the advertising ID and
     * stores it.
     */
    public static String getOrCreateId(Context context) {
        String id = readStoredId(context);

        // fetchAdvertisingId returns "" when the ID is unavailable, and that "" is saved. The next
        // call therefore sees an empty value and tries the fetch again.
        if (TextUtils.isEmpty(id)) {
            // The Play services lookup blocks and must not run on the main thread; the async entry
            // points reach it only through worker tasks.
            id = fetchAdvertisingId(context);
            saveIdToPrefs(context, id);
        }

        return id;
    }

    @SuppressLint("MissingPermission")
    public static String getAdvertisingIdPlaceholder(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdPlaceholder(Context context) {
        return "";
    }

    /**
     * Reads the advertising ID from Google Play's client, or "" if it is not available.
     */
    private static String fetchAdvertisingId(Context context) {

        String id = "";

        try {
            // Loads a class by its resolved name first. If that class is absent, the
            // ClassNotFoundException branch returns "".
            Class.forName(LabelResolver.resolve(""));

            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null && adInfo.getId() != null) {
                return adInfo.getId();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        // Reached only when the info or its id is null, giving "".
        return id;
    }

    /**
     * Returns the stored id, or null if none has been stored.
     */
    public static String readStoredId(Context context) {
        SharedPrefs config = getPrefs(context);

        // Only a missing key yields null; a present key returns its stored string, which may be
        // empty.
        if (config.contains(prefIdKey) == false) {
            return null;
        } else {
            return config.getString(prefIdKey, null);
        }
    }

    private static String generateId(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes under advertisingIdKey, not the prefIdKey that readStoredId reads. The value is
     * therefore seen only through readIdFromPrefs and loadAdsId.
     */
    private static void saveId(Context context, String id) {
        SharedPrefs config = getPrefs(context);
        config.putString(advertisingIdKey, id);
    }

    // Moves an id from the default prefs into this store, then reads it from there.
    private static String readIdFromPrefs(Context context) {

        SharedPrefs legacyConfig = PrefsFactory.openDefault(context);
        SharedPrefs config = getPrefs(context);
        // Checks the default store under advertisingIdKey, then under legacyKeyName. The first
        // non-empty value is copied into this store and removed from the default one, so each key
        // migrates at most once.
        String id = legacyConfig.getString(advertisingIdKey, "");
        if (!TextUtils.isEmpty(id)) {
            config.putString(advertisingIdKey, id);
            legacyConfig.remove(advertisingIdKey);

        } else {
            id = legacyConfig.getString(legacyKeyName, "");
            if (!TextUtils.isEmpty(id)) {
                config.putString(advertisingIdKey, id);
                legacyConfig.remove(legacyKeyName);
            } else {
                // Nothing to migrate, so this returns whatever this store already holds under
                // advertisingIdKey, or "".
                return getPrefs(context).getString(advertisingIdKey, "");
            }
        }


        return id;
    }

    /**
     * Reads the id from prefs, then from the file, then generates one; keeps prefs and file in step.
     */
    public static String loadAdsId(Context context) {
        String id = readIdFromPrefs(context);

        if (TextUtils.isEmpty(id)) {
            // Prefs held nothing, so the file copy is tried next. Whatever is found or generated
            // is written back to prefs but not to the file.
            String externalDir = getStorageDir(context);
            StreamUtils.ensureDir(externalDir);

            id = StreamUtils.readFile(externalDir + File.separator +
                    NameDecoder.decode(fileName));

            if (TextUtils.isEmpty(id)) {
                id = generateId(context);
            }
            saveId(context, id);

        } else {
            // Prefs had an id, so it is mirrored to the file; saveToFile leaves the file alone if
            // it already holds one.
            saveToFile(context, id);
        }

        return id;
    }

    @TargetApi(11)
    private static String getStorageDir(Context context) {
        return context.getApplicationContext().getObbDir() + File.separator + folderName;
    }

    private static void saveToFile(Context context, String id) {
        String externalDir = getStorageDir(context);

        StreamUtils.ensureDir(externalDir);

        externalDir = externalDir + File.separator +
                NameDecoder.decode(fileName);

        // only write when the file holds no id yet
        String previousId = StreamUtils.readFile(externalDir);
        if (TextUtils.isEmpty(previousId)) {

            StreamUtils.writeFile(id, externalDir);
        }
    }

    /**
     * Writes under prefIdKey, the key readStoredId checks. A later requestId then returns this
     * value without a lookup, unless the value is empty.
     */
    public static void saveIdToPrefs(Context context, String id) {
        SharedPrefs config = getPrefs(context);
        config.putString(prefIdKey, id);
    }

}
