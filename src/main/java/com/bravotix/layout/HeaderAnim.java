/*
 * Declares HeaderAnim as a TipsActor subclass that adds no members.
 */
package com.bravotix.layout;

public class HeaderAnim extends TipsActor {}
