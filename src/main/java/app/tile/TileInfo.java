/*
 * Holds one tile's index, bitmap, bounds, cache flag and a mutable state value. Equality compares
 * only the index and the four bound edges, so tiles with different bitmaps, cache flags or states
 * count as equal.
 */
package app.tile;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * class TileInfo
 *
 * 瓦片概要信息
 */
public final class TileInfo {
    public final int index;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final boolean cached;
    /**
     * The only mutable field, so it can change after creation without affecting equality.
     */
    public int state;

    public TileInfo(int index, Bitmap bitmap, RectF bounds, boolean cached, int state) {
        this.index = index;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.cached = cached;
        this.state = state;
    }

    @Override
    public boolean equals(Object obj) {
        boolean areEqual = obj instanceof TileInfo;
        if (!areEqual)
            return false;
        TileInfo other = (TileInfo) obj;

        // Float edges are compared with ==, so bounds must match exactly to be equal.
        return
                other.index == this.index &&
                        other.bounds.left == this.bounds.left &&
                        other.bounds.right == this.bounds.right &&
                        other.bounds.top == this.bounds.top &&
                        other.bounds.bottom == this.bounds.bottom;
    }
}
