/*
 * Names ActorStyle as UiStyle; nothing is added or changed.
 */
package com.bravotix.layout;

public class UiStyle extends ActorStyle {
}
