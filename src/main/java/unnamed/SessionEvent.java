/*
 * One enum with two uses: three kinds of stored event and three screen session steps. The aliases
 * are the same constants, so PRIMARY == NATIVE is true.
 */
package unnamed;

/**
 * Kinds of stored events (the lists of AdCache) and the session steps of a screen.
 */
public enum SessionEvent {
    NATIVE, INTERSTITIAL, REWARD, PAUSED, RESUMED, STOPPED;

    // the batching presenters name the stored kinds by their use
    public static final SessionEvent PRIMARY = NATIVE;
    public static final SessionEvent SECONDARY = INTERSTITIAL;
    public static final SessionEvent INTERSTITIAL_AD = INTERSTITIAL;
    public static final SessionEvent REWARD_AD = REWARD;
}
