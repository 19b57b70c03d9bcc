/*
 * Holds option values keyed by Option and reads back defaults for unset options. It also acts as a
 * Glide cache Key whose digest is built from each stored option's updater.
 */
package app.image;

import androidx.annotation.NonNull;

import android.util.ArrayMap;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A collection of individual named options.
 */
public final class Options implements Key {

  public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

  /**
   * Returns the value set for the given option, or the option's default value if none is set.
   */
   public <T> T get(@NonNull Option<T> option) {
    // A key that is present returns its stored value even when that value is null; only an absent
    // key falls back to option.value.
    return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.Updater updater = option.updater;
      // Key bytes are encoded once with Key.CHARSET and cached on the option for later digests.
      if (option.cachedKeyBytes == null) {
        option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
      }
      //更新摘要
      updater.update(option.cachedKeyBytes, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
