package com.bravotix.layout;

/**
 * What ordered actions belong to.
 */
interface ActionOwner {
}
