/*
 * Plain data for a track of timed RGBA keyframes with per-key easing and weight, plus timing and a
 * loop flag.
 */
package com.bravotix.layout;

class KeyframeTrack {
	static class Keyframe {
		float time;
		int red, green, blue, alpha;
		Interpolation easing;
		float weight;

		Keyframe() {}

		/**
		 * Copies every field; easing is shared by reference.
		 */
		Keyframe(Keyframe copyFrom) {
			time = copyFrom.time;
			red = copyFrom.red;
			green = copyFrom.green;
			blue = copyFrom.blue;
			alpha = copyFrom.alpha;
			easing = copyFrom.easing;
			weight = copyFrom.weight;
		}
	}

	Keyframe[] keyframes;
	float totalTime;
	boolean loop;
	float duration;
}
