/*
 * Keeps a parent's children in raw order while letting callers address them by an index that skips
 * hidden children. A chained bit set marks which raw positions hold hidden children, and it is
 * shifted on every insert and removal so it stays aligned with the callback's child list.
 * hiddenViews holds the hidden View objects themselves. Adds, lookups and removals translate the
 * caller's index through toRawIndex before calling the callback, and indexOfChild runs the
 * translation backwards by subtracting the hidden children before a raw position.
 */
package app.overlay;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of ViewGroup children
 * Manages the hidden children bitset
 */
final class ChildViewRegistry {
    /**
     * Operations on the underlying parent; every index this class passes to them is a raw index
     * that counts hidden and visible children alike.
     */
    interface ChildListCallbacks {
        View getChildAt(int index);

        int getChildCount();

        void attachChild(View child, int index);

        void removeChildAt(int index);

        void attachChildWithParams(View child, int index, ViewGroup.LayoutParams layoutParams);

        void detachChildAt(int index);

        int indexOfChild(View child);

        void removeAllChildren();

        androidx.recyclerview.widget.RecyclerView.ViewHolder getViewHolder(View child);
    }

    final ChildListCallbacks callback;

    // Sorted bit set to manage hidden children
    final VisibilityBitSet bits;

    /**
     * Hidden children in insertion order; a child is added here exactly when it is inserted with
     * its bit set, and removed when a removed bit was set.
     */
    final List<View> hiddenViews;

    ChildViewRegistry(ChildListCallbacks callbacks) {
        callback = callbacks;
        bits = new VisibilityBitSet();
        hiddenViews = new ArrayList<>();
    }

    final void addChild(View child, int index, boolean hidden) {
        // A negative index appends after every current child; otherwise the visible index is
        // translated, so the new child lands just before the visible child now at that index,
        // after any hidden children directly in front of it.
        final int rawIndex = (index < 0) ? callback.getChildCount() : toRawIndex(index);
        // The bit is inserted before attaching so later bits shift up one and keep matching the
        // raw positions the parent will have after attachChild.
        bits.insert(rawIndex, hidden);
        if (hidden) {
            hiddenViews.add(child);
        }
        callback.attachChild(child, rawIndex);
    }

    /***
     *
     * @param index represents the child index to find
     *
     * This method converts an index that skips hidden children to the raw child index
     * by repeatedly stepping over the hidden children counted before the candidate.
     *
     * @return an adjusted index
     */
    final int toRawIndex(final int index) {
        if (index < 0) {
            return -1;
        }
        final int count = callback.getChildCount();
        int candidate = index;
        // candidate minus countBefore(candidate) is the number of visible children before
        // candidate, so diff is how many more visible positions are needed and the candidate jumps
        // ahead by that much. Example: raw children A, hidden H, B, C and index 2: candidate 2 has
        // 2 - 1 = 1 visible before it, diff 1, candidate 3 has 3 - 1 = 2, diff 0, bit 3 is clear,
        // so 3 (C) is returned.
        for (int i = candidate; i < count; ) {
            int diff = index - (candidate - bits.countBefore(candidate));
            if (diff == 0) {
                // Skips a run of hidden children sitting at the candidate so the result is not a
                // hidden position.
                while (bits.get(candidate)) {
                    candidate++;
                }
                return candidate;
            }
            i += diff;
            candidate = i;
        }
        // Reached when the jumps run past the child count, as for an index at or beyond the number
        // of children.
        return -1;
    }

    /***
     * Converts the index, then removes the child view.
     *
     * @param index
     *
     * This method removes the child view associated with modified index. If the encoded index
     * is currently hidden, the hidden view list must be updated.
     */
    final void removeChild(final int index) {
        final int rawIndex = toRawIndex(index);
        final View child = callback.getChildAt(rawIndex);
        if (child == null) {
            return;
        }
        // remove shifts every later bit down one and reports whether the removed position was
        // hidden, so the bit set stays aligned once the child is detached.
        if (bits.remove(rawIndex)) {
            hiddenViews.remove(child);
        }
        callback.removeChildAt(rawIndex);
    }

    final View getChild(final int index) {
        final int rawIndex = toRawIndex(index);
        return callback.getChildAt(rawIndex);
    }

    final void addChildWithParams(View child, int index, ViewGroup.LayoutParams layoutParams,
                                  boolean hidden) {
        final int rawIndex = (index < 0) ? callback.getChildCount() : toRawIndex(index);
        bits.insert(rawIndex, hidden);
        if (hidden) {
            hiddenViews.add(child);
        }
        callback.attachChildWithParams(child, rawIndex, layoutParams);
    }

    /**
     * Decode a raw index to the adjusted index
     *
     * @param child the child view
     * @return the decoded (adjusted) index
     */
    final int indexOfChild(final View child) {
        final int rawIndex = callback.indexOfChild(child);
        if (rawIndex == -1) {
            return -1;
        }
        // A hidden child has no visible index.
        if (bits.get(rawIndex)) {
            return -1;
        }
         // Example: with a hidden child at raw 1, raw 3 has one hidden child before it and maps to
         // visible index 2.
         return rawIndex - bits.countBefore(rawIndex);
    }

    @Override
    public final String toString() {
        return bits.toString() + ", hidden list:" + hiddenViews.size();
    }

    /**
     * Bit i of the chain lives in word i / 64 at bit i % 64; words are linked through next and
     * created on demand, including by reads through get and remove.
     */
    static final class VisibilityBitSet {
        VisibilityBitSet next;

        long bits = 0;

        final void set(int index) {
            VisibilityBitSet visibilityBitSet = this;
            // Walks one word per 64 positions, appending empty words so a high index has a word to
            // land in.
            while (index >= Long.SIZE) {
                if (visibilityBitSet.next == null) {
                    visibilityBitSet.next = new VisibilityBitSet();
                }
                visibilityBitSet = visibilityBitSet.next;
                index -= Long.SIZE;
            }
            visibilityBitSet.bits |= 1L << index;
        }

        private void clear(int index) {
            VisibilityBitSet visibilityBitSet = this;
            // A missing word holds only clear bits, so there is nothing to clear and no word is
            // created.
            while (index >= Long.SIZE) {
                if (visibilityBitSet.next == null) {
                    return;
                }
                visibilityBitSet = visibilityBitSet.next;
                index -= Long.SIZE;
            }
            visibilityBitSet.bits &= ~(1L << index);
        }

        final boolean get(int index) {
            VisibilityBitSet visibilityBitSet = this;
            while (index >= Long.SIZE) {
                if (visibilityBitSet.next == null) {
                    visibilityBitSet.next = new VisibilityBitSet();
                }
                visibilityBitSet = visibilityBitSet.next;
                index -= Long.SIZE;
            }
            return (visibilityBitSet.bits & (1L << index)) != 0;
        }

        final void insert(int index, boolean hidden) {
            VisibilityBitSet visibilityBitSet = this;
            while (index >= Long.SIZE) {
                if (visibilityBitSet.next == null) {
                    visibilityBitSet.next = new VisibilityBitSet();
                }
                visibilityBitSet = visibilityBitSet.next;
                index -= Long.SIZE;
            }

            // Bit 63 would be pushed out by the shift, so it is saved and carried into bit 0 of
            // the next word.
            final boolean carry = (visibilityBitSet.bits & (1L << (Long.SIZE - 1))) != 0;
            final long mask = (1L << index) - 1;
            // Bits below index stay put and bits at or above it move up one, leaving index free
            // for the new value. Example: word 0b101, insert(1, true): low part 0b1, high part
            // 0b100 shifted to 0b1000, giving 0b1001, then bit 1 set gives 0b1011.
            visibilityBitSet.bits = ((mask & visibilityBitSet.bits) |
                    ((mask ^ 0xFFFFFFFFFFFFFFFFL) & visibilityBitSet.bits) << 1);
            if (hidden) {
                visibilityBitSet.set(index);
            } else {
                visibilityBitSet.clear(index);
            }
            // Every later word must also shift up one, so the carry is inserted at its bit 0
            // recursively, even when the carry is clear.
            if (carry || visibilityBitSet.next != null) {
                if (visibilityBitSet.next == null) {
                    visibilityBitSet.next = new VisibilityBitSet();
                }
                visibilityBitSet = visibilityBitSet.next;
                visibilityBitSet.insert(0, carry);
            }
        }

        final boolean remove(int index) {
            VisibilityBitSet visibilityBitSet = this;
            while (index >= Long.SIZE) {
                if (visibilityBitSet.next == null) {
                    visibilityBitSet.next = new VisibilityBitSet();
                }
                visibilityBitSet = visibilityBitSet.next;
                index -= Long.SIZE;
            }
            final long bit = 1L << index;

            final boolean hidden = (visibilityBitSet.bits & bit) != 0;

            visibilityBitSet.bits &= 0xFFFFFFFFFFFFFFFFL ^ bit;

            // Clearing the bit first leaves the upper part with nothing at or below index, so
            // rotating it right by one acts as a plain shift down with bit 63 left clear. Example:
            // 0b1011, remove(1): cleared to 0b1001, low 0b1, high 0b1000 becomes 0b100, giving
            // 0b101.
            final long mask = bit - 1L;
            visibilityBitSet.bits = (mask & visibilityBitSet.bits)
                    | Long.rotateRight((mask ^ 0xFFFFFFFFFFFFFFFFL) & visibilityBitSet.bits,
                    1);

            // Bit 0 of the next word moves into this word's bit 63, then the next word is shifted
            // down the same way.
            if (visibilityBitSet.next != null) {
                if (visibilityBitSet.next.get(0)) {
                    visibilityBitSet.set(Long.SIZE - 1);
                }
                visibilityBitSet.next.remove(0);
            }
            return hidden;
        }

        /**
         * Counts set bits strictly below index across the chain; past the last word all its bits
         * are counted. Example: word 0b1011 and index 3 gives bitCount(0b011) = 2.
         */
        final int countBefore(final int index) {
            if (next == null) {
                if (index >= Long.SIZE) {
                    return Long.bitCount(bits);
                }
                return Long.bitCount(bits & ((1L << index) - 1));
            } else {
                if (index < Long.SIZE) {
                    return Long.bitCount(bits & ((1L << index) - 1));
                } else {
                    return next.countBefore(index - Long.SIZE) + Long.bitCount(bits);
                }
            }
        }

        @Override
        public final String toString() {
            if (next == null) {
                return Long.toBinaryString(bits);
            }
            // Higher words print first, joined by xx; toBinaryString drops each word's leading
            // zeros.
            return next.toString() + "xx" + Long.toBinaryString(bits);
        }
    }
}
