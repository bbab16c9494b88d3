/*
 * Declares LoaderWidget as a CardAnim subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class LoaderWidget extends CardAnim {}
