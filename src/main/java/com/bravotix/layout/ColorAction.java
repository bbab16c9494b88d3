/*
 * Tweens an actor's colour, keeping start, end and optional target as three 0–255 channel shorts
 * unpacked from 0xRRGGBB ints and repacked for each setColor call. Without a target, update blends
 * start to end linearly.
 */
package com.bravotix.layout;

import unnamed.Easing;
import unnamed.Tween;

class ColorAction extends ValueAction {
	short[] startColor = new short[3];
	short[] endColor = new short[3];
	/**
	 * Null until setTarget; once set, update skips blending and applies it only when percent
	 * reaches 1.0.
	 */
	short[] targetColor = null;
	short[] tempColor = new short[3];

	@Override
	void applyStart(UiActor actor) {
		if (targetColor != null && percent == 0.0) {
			actor.setColor(AuditLog.packRgb(targetColor));
		}
		else if (startColor != null) {
			actor.setColor(AuditLog.packRgb(startColor));
		}
	}

	@Override
	void applyCurrent(UiActor actor) {
		if (targetColor != null) {
			applyRgb(actor, targetColor);
		} else {
			actor.setColor(AuditLog.packRgb(startColor));
		}
	}

	void applyRgb(UiActor actor, short[] rgb) {
		int rgba = ((rgb[0] << 16) | ((rgb[1] << 8)));
		rgba |= rgb[2];
		actor.setColor(rgba);
	}

	@Override
	void setValues(Object start, Object end) {
		ColorValue startValue = (ColorValue) start;
		ColorValue endValue = (ColorValue) end;
		setRgb(startColor, startValue.rgb);
		setRgb(endColor, endValue.rgb);
	}

	@Override
	void setTarget(Object target) {
		if (targetColor == null) {
			targetColor = new short[3];
		}
		ColorValue newValue = (ColorValue) target;
		setRgb(targetColor, newValue.rgb);
	}

	@Override
	void update(UiActor actor, float percent) {
		if (targetColor == null) {
			// Casting truncates: red going 0 to 255 at percent 0.5 gives 127.
			tempColor[0] = (short) (startColor[0] + (endColor[0] - startColor[0]) * percent);
			tempColor[1] = (short) (startColor[1] + (endColor[1] - startColor[1]) * percent);
			tempColor[2] = (short) (startColor[2] + (endColor[2] - startColor[2]) * percent);
			applyRgb(actor, tempColor);
		} else if (percent == 1.0) {
			applyRgb(actor, targetColor);
		}
	}

	void setRgb(short[] rgb, int rgbInt) {
		// Masks and shifts each byte out, e.g. 0x12AB34 gives 0x12, 0xAB, 0x34.
		rgb[0] = (short) ((rgbInt & 0x00ff0000) >> 16);
		rgb[1] = (short) ((rgbInt & 0x0000ff00) >> 8);
		rgb[2] = (short) (rgbInt & 0x000000ff);
	}

	/**
	 * A tween of the actor's colour from one 0xRRGGBB to another.
	 */
	static Tween tween(float duration, int fromRgb, int toRgb, Easing easing) {
		ColorAction action = new ColorAction();
		action.setValues(new ColorValue(fromRgb), new ColorValue(toRgb));
		return action.toTween(duration, easing);
	}
}
