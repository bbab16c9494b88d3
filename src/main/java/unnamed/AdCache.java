/*
 * Keeps session records in memory in three lists (native, reward, interstitial) and mirrors them
 * into a SessionStore, with one shared instance built by getInstance. Records come in through
 * createAd, which inserts into the store and the matching list, or through loadAds, which refills
 * the lists from the store only when persistence is on and every list is empty. Each removal takes
 * a record out of its list, deletes it from the store by id, then calls loadAds, so emptying the
 * cache pulls the next stored batch in.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 广告数据缓存
 *  persistent 为 false 时不加载持久化。
 */
public class AdCache {

    /**
     * Volatile so the double-checked null test in getInstance sees a fully built instance from
     * other threads.
     */
    private static volatile AdCache instance;

    // ---- 广告列表 ----
    private Vector<SessionRecord>  interstitialAds = new Vector<SessionRecord>();
    private Vector<SessionRecord>  nativeAds       = new Vector<SessionRecord>();
    private Vector<SessionRecord>  rewardAds       = new Vector<SessionRecord>();

    // ---- 持久化 ----
    private SessionStore store;
    /**
     * When false, loadAds never reads the store, yet createAd still inserts and removeAd still
     * deletes there.
     */
    private boolean        cacheEnabled;

    private AdCache(Context ctx, boolean isPersistent) {
        store        = SessionStore.getInstance(ctx);
        cacheEnabled = isPersistent;
        loadAds();
    }

    private void loadAds() {
        // Loads only into a completely empty cache, so stored records are never added on top of
        // ones already held.
        if (!cacheEnabled || getTotalCount() > 0)
            return;

        List<SessionRecord> cached =
                cacheEnabled ? store.query(1000) : null;

        if (cached == null) return;

        // Any type other than native or reward goes to the interstitial list; a null entry ends
        // the load, leaving later records out.
        for (SessionRecord ad : cached) {
            if (ad == null) return;
            if (ad.getType() == SessionEvent.NATIVE) {
                nativeAds.add(ad);
            } else if (ad.getType() == SessionEvent.REWARD) {
                rewardAds.add(ad);
            } else {
                interstitialAds.add(ad);
            }
        }
    }

    // 重试计数加一并写回存储
    private boolean increaseRetryCount(SessionRecord ad) {
        if (ad == null)
            return false;

        // The record is bumped before the write, so it keeps the new count even when
        // updateRetryCount reports failure.
        ad.setRetryCount(ad.getRetryCount() + 1);

        return store.updateRetryCount(ad.getId(), ad.getRetryCount());
    }

    /**
     * ctx and persistent take effect only on the first call; later calls get the existing instance
     * whatever they pass.
     */
    public static AdCache getInstance(Context ctx, boolean persistent) {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache(ctx, persistent);
                }
            }
        }
        return instance;
    }

    public void increaseRetryCounts(List<SessionRecord> sessions) {
        // sessions must be non-null; null elements are skipped and each store result is dropped.
        for (SessionRecord ad : sessions) {
            increaseRetryCount(ad);
        }
    }

    public int getTotalCount() {
        return interstitialAds.size()
                + nativeAds.size() + rewardAds.size();
    }

    public int getCountByType(SessionEvent type) {
        // Any other type reports 0, even though createAd files such types under interstitial.
        return type == SessionEvent.REWARD
                ? rewardAds.size()
                : (type == SessionEvent.NATIVE
                        ? nativeAds.size()
                        : (type == SessionEvent.INTERSTITIAL
                                ? interstitialAds.size() : 0));
    }

    public SessionRecord createAd(SessionEvent type, JSONObject json) {
        if (json == null) return null;

        SessionRecord session = new SessionRecord(type, json);

        long adId = store.insert(session);

        if (type == SessionEvent.REWARD) {
            rewardAds.add(session);
        } else if (type == SessionEvent.NATIVE) {
            nativeAds.add(session);
        } else {
            interstitialAds.add(session);
        }

        // A negative id from insert makes the method return null, while the record stays in its
        // list without an id set.
        if (adId >= 0) {
            session.setId(adId);
            return session;
        }
        return null;
    }

    public Vector<SessionRecord> getAdsByType(SessionEvent type,
                                                        int count) {
        Vector<SessionRecord> result = new Vector<SessionRecord>();

        if (count < 0) {
            return result;
        }

        if (SessionEvent.REWARD == type) {
            // A count of 0 gives an empty result too; with 5 reward ads, count 3 yields the first
            // 3 and count 8 yields all 5.
            if (rewardAds.size() > count) {
                result.addAll(rewardAds.subList(0, count));
            } else if (rewardAds.size() > 0) {
                result.addAll(rewardAds);
            }
        }
        else if (SessionEvent.NATIVE == type) {
            if (nativeAds.size() > count) {
                result.addAll(nativeAds.subList(0, count));
            } else if (nativeAds.size() > 0) {
                result.addAll(nativeAds);
            }
        }
        else if (SessionEvent.INTERSTITIAL == type) {
            if (interstitialAds.size() > count) {
                result.addAll(interstitialAds.subList(0, count));
            } else if (interstitialAds.size() > 0) {
                result.addAll(interstitialAds);
            }
        }

        return result;
    }

    public void removeAdById(long adId) {
        // Lists are searched interstitial, native, reward, and only the first match is removed;
        // returning right after removeAd keeps the for-each from advancing over the Vector it just
        // changed.
        for (SessionRecord ad : interstitialAds) {
            if (ad != null && adId == ad.getId()) {
                removeAd(ad);
                return;
            }
        }
        for (SessionRecord ad : nativeAds) {
            if (ad != null && adId == ad.getId()) {
                removeAd(ad);
                return;
            }
        }
        for (SessionRecord ad : rewardAds) {
            if (ad != null && adId == ad.getId()) {
                removeAd(ad);
                return;
            }
        }
    }

    public void removeAd(SessionRecord ad) {
        if (ad == null)
            return;

        // Any type other than native and reward was placed in the interstitial list.
        if (ad.getType() != SessionEvent.NATIVE && ad.getType() != SessionEvent.REWARD) {
            interstitialAds.remove(ad);
        } else if (ad.getType() == SessionEvent.NATIVE) {
            nativeAds.remove(ad);
        } else if (ad.getType() == SessionEvent.REWARD) {
            rewardAds.remove(ad);
        }

        store.delete(ad.getId());

        // If this removal empties every list and persistence is on, the cache refills from the
        // store.
        loadAds();
    }

    public void removeAll(List<SessionRecord> sessions) {
        if (sessions == null || sessions.size() == 0)
            return;
        for (SessionRecord ad : sessions) {
            removeAd(ad);
        }
    }

    public void removeAdsByIds(long[] ids) {
        if (ids == null || ids.length == 0)
            return;
        // 每个 id 只移除最先找到的一条
        nextId:
        for (long id : ids) {
            for (SessionRecord ad : interstitialAds) {
                if (ad != null && id == ad.getId()) {
                    removeAd(ad);
                    // Leaving the inner loop right after the removal stops iteration over the
                    // changed Vector; the next id starts again from the interstitial list.
                    continue nextId;
                }
            }
            for (SessionRecord ad : nativeAds) {
                if (ad != null && id == ad.getId()) {
                    removeAd(ad);
                    continue nextId;
                }
            }
            for (SessionRecord ad : rewardAds) {
                if (ad != null && id == ad.getId()) {
                    removeAd(ad);
                    continue nextId;
                }
            }
        }
    }
}
