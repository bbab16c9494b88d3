/*
 * Exposes the spin video placement as a constant of this interface.
 */
package unnamed;

/** The ad placements under their other name. */
public interface SlotEvent {
    AdPlacement Video_Real_Spin = AdPlacement.Video_Real_Spin;
}
