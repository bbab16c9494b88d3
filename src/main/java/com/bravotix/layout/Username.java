package com.bravotix.layout;

/** The number patterns under their other name. */
public class Username extends unnamed.TextFormat {
}
