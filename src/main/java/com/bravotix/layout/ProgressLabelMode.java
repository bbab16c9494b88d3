/*
 * Enumerates four label modes: Percent, ValueAndMax, Value, Max; no behavior.
 */
package com.bravotix.layout;

enum ProgressLabelMode {
	Percent, ValueAndMax, Value, Max
}
