/*
 * Callback type whose single method signals that some work has finished.
 */
package com.dalrilio.framework;

public abstract class Listener {
	public abstract void onComplete();
}
