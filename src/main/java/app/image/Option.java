/*
 * Named option with a default value and an Updater that feeds the option into a MessageDigest.
 * Identity is the key alone, so two options with the same key but different values or updaters are
 * equal and hash alike.
 */
package app.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {

  /**
   * Adds nothing to the digest; options built with of use it, so they never change a disk cache
   * key.
   */
  public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
    @Override
    public void update(
        @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {

      // Do nothing.
    }
  };

  public final String key;
  public final T value;

  public final Updater<T> updater;

  /**
   * Bytes of key, filled lazily by Options.updateDiskCacheKey and reused on later digests.
   */
  public volatile byte[] cachedKeyBytes;

  @NonNull
  public static <T> Option<T> of(
      @NonNull T value, @NonNull String key) {
    return new Option<>(key,  value, (Updater<T>) EMPTY_UPDATER);
  }

  public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    // Null and empty keys are rejected because equality and hashing depend only on the key.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * 当生成key被调用时，将数据key和value更新到信息指纹中
   */
  public interface Updater<T> {

    void update(@NonNull byte[] keyBytes, @NonNull T value,
        @NonNull MessageDigest messageDigest);
  }
}
