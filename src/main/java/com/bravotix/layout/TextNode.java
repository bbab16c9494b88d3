/*
 * A LabelActor under another name, with nothing added.
 */
package com.bravotix.layout;

public class TextNode extends LabelActor {}
