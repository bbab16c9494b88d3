/*
 * Compares positions by first's distance minus second's value.
 */
package com.bravotix.layout;

class DistanceComparator extends DistanceBase {

	@Override
	public float compare(Position p1, Position p2) {
		return p1.getDistance() - p2.getValue();
	}
}
