/*
 * A HeadView under another name, with nothing added.
 */
package com.bravotix.layout;

public class TipsActor extends HeadView {}
