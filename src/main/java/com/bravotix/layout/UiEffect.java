/*
 * A ParticleNode under another name, built from a file path.
 */
package com.bravotix.layout;

public class UiEffect extends ParticleNode {
    public UiEffect(String file) {
        super(file);
    }
}
