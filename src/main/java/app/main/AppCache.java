package app.main;

/**
 * Marks that a screen's state is held. cachedValue points at the cache of the newest screen; a
 * screen that leaves for good clears it, so nothing of it is replayed afterwards.
 */
public class AppCache {
    public static AppCache cachedValue;

    /**
     * Each new cache becomes the current one and replaces the previous screen's.
     */
    public AppCache() {
        cachedValue = this;
    }

    public void allCacheClear() {
        cachedValue = null;
    }
}
