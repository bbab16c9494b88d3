/*
 * Exposes three EventType values again as interface constants, which are implicitly public, static
 * and final.
 */
package unnamed;

/** The event names under their other name. */
public interface GameEvent {
    EventType OnScratchRewarding = EventType.OnScratchRewarding;
    EventType OnRewardingAni = EventType.OnRewardingAni;
    EventType LuckySpinProgressCheckShow = EventType.LuckySpinProgressCheckShow;
}
