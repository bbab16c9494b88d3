package com.bravotix.layout;

/**
 * A chain group's layout part of its style.
 */
class ChainLayoutParams {
}
