/*
 * Declares ListView as a ScrollView subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class ListView extends ScrollView {}
