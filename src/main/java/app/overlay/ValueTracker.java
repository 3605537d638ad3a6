/*
 * Holds a left and right value pair set either directly or as start and end, with
 * Integer.MIN_VALUE marking a side as unset.
 */
package app.overlay;

public final class ValueTracker
{
	public int left, right, explicitLeft, explicitRight, defaultLeft, defaultRight;
	public boolean isRtl, hasExplicitValues;

	public ValueTracker()
	{
		left = 0;
		right = 0;
		explicitLeft = Integer.MIN_VALUE;
		explicitRight = Integer.MIN_VALUE;
		defaultLeft = 0;
		defaultRight = 0;
		isRtl = false;
		hasExplicitValues = false;
	}

	public final void setRelative(int start, int end)
	{
		explicitLeft = start;
		explicitRight = end;
		hasExplicitValues = true;
		// The mapping uses isRtl at call time, so it must be set first: with isRtl true,
		// setRelative(4, 10) gives left 10 and right 4.
		if (isRtl)
		{
			if (end != Integer.MIN_VALUE) left = end;
			if (start != Integer.MIN_VALUE) right = start;
		}
		else
		{
			if (start != Integer.MIN_VALUE) left = start;
			if (end != Integer.MIN_VALUE) right = end;
		}
	}

	public final void setAbsolute(int left, int right)
	{
		hasExplicitValues = false;
		// An unset side keeps both its current and its default value.
		if (left != Integer.MIN_VALUE)
		{
			defaultLeft = left;
			this.left = left;
		}
		if (right != Integer.MIN_VALUE)
		{
			defaultRight = right;
			this.right = right;
		}
	}
}
