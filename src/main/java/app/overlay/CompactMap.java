package app.overlay;

import java.util.HashMap;

/** Small key-value map used by TypefaceCache. */
public class CompactMap<K, V> extends HashMap<K, V> {
}
