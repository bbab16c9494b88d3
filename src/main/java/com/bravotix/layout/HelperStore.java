/*
 * Declares HelperStore as a JsonStore subclass that adds nothing to its loading.
 */
package com.bravotix.layout;

public class HelperStore extends JsonStore {
}
