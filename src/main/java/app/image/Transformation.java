package app.image;

import androidx.annotation.NonNull;

import resource.DataSource;

import com.bumptech.glide.load.Key;

/**
 * A resource transformation that is capable of transforming {@link DataSource}s of a given
 * type.
 *
 * @param <T> The type of data contained by the {@link DataSource} we can transform.
 */
public interface Transformation<T> extends Key {

  /**
   * @param resource The resource to transform.
   * @param outWidth The ideal width of the transformed resource (the transformation does not
   *                 need to respect this).
   * @param outHeight The ideal height of the transformed resource (the transformation does not
   *                  need to respect this).
   */
  @NonNull
  DataSource<T> transform(
      @NonNull android.content.Context context,
      @NonNull DataSource<T> resource,
      int outWidth,
      int outHeight);

}
