package com.bravotix.layout;

public class CardAnim extends HeaderAnim {}
