/*
 * An abstract subtype of UnityProviderBase that adds nothing to it.
 */
package unnamed;

public abstract class BaseUnityAd extends UnityProviderBase {
}
