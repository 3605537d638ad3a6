package app.overlay;

public class SparseArrayCompat<E> implements Cloneable {
    /**
     * Marks removed slots. garbage is true exactly while such slots may lie below size.
     */
    private static final Object DELETED = new Object();
    private boolean garbage = false;

    /**
     * Creates a new SparseArray. The default capacity of 10 entries is used
     * for this array.
     */
    public SparseArrayCompat() {
        this(10);
    }

    /**
     * Creates a new SparseArray with the initialCapacity number of
     * entries.
     *
     * @param initialCapacity The initial capacity of the array.
     */
    public SparseArrayCompat(int initialCapacity) {
        // Capacity 0 shares the empty arrays instead of allocating new ones.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_INTS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
        size = 0;
    }

    /**
     * Creates a copy of the SparseArray.
     *
     * @return a copy of this SparseArray
     */
    public SparseArrayCompat<E> copy() {
        SparseArrayCompat<E> clone = null;
        try {
            @SuppressWarnings("unchecked")
            SparseArrayCompat<E> copied = (SparseArrayCompat<E>) super.clone();
            clone = copied;
            // Shallow copy: the arrays are cloned but the value objects are shared. This class is
            // Cloneable, so the catch is not reached.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            /* ignore */
        }
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compacts live entries to the front, keeping their order. For example, [a, DELETED, b] with
     * size 3 becomes [a, b, null] with size 2.
     */
    private void gc() {
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        if (garbage) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public int keyAt(int index) {
        // Compaction comes first, so index i counts only live entries.
        if (garbage) {
            gc();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        // Values are nulled so they can be collected. Stale keys beyond size are harmless.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        garbage = false;
    }

    /**
     * Returns a string representation of this <code>SparseArray</code>.
     */
    @Override
    public String toString() {
        // size() runs gc, so the loop below can use the field directly.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Printing itself would recurse without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    private int keys[];
    private Object values[];
    private int size;
}
