/*
 * Declares one validity check that each implementing type answers itself.
 */
package unnamed;

public interface Checkable {

    boolean isValid();

}
