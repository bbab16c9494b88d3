/*
 * Declares CurrencyWidget as a UIButton subclass with no added members.
 */
package com.bravotix.layout;

public class CurrencyWidget extends UIButton {}
