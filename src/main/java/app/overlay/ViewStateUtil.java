/*
 * Checks whether a drawable state array contains the pressed state.
 */
package app.overlay;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewStateUtil {

	private static final AtomicInteger nextId = new AtomicInteger(1);

	/**
	 * A null array counts as not pressed; otherwise the method scans the array in order, so
	 * {state_enabled, state_pressed} returns true at the second entry.
	 */
	public static boolean isStatePressed(int[] drawableState) {
		if (drawableState == null) {
			return false;
		} else {
			int[] states = drawableState;
			int count = drawableState.length;

			for (int index = 0; index < count; ++index) {
				int state = states[index];
				if (state == android.R.attr.state_pressed) {
					return true;
				}
			}

			return false;
		}
	}
}
