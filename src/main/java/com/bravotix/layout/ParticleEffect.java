/*
 * Only forwards the file name to ParticleNode, which resolves and loads it.
 */
package com.bravotix.layout;

public class ParticleEffect extends ParticleNode {
    public ParticleEffect(String file) {
        super(file);
    }
}
