/*
 * Declares BaseScene as a SceneBase subclass with no added members or behaviour.
 */
package com.bravotix.layout;

public class BaseScene extends SceneBase {
}
