package app.image;

import androidx.annotation.NonNull;

import resource.DataSource;

/**
 * An {@link Encoder} for the data wrapped by a {@link DataSource}.
 *
 * @param <T> The type of the wrapped data.
 */
public interface ResourceEncoder<T> extends Encoder<DataSource<T>> {
  /**
   * Returns the {@link EncodeStrategy} that this encoder will use to encode a resource
   * for the given set of options.
   *
   * @param options The requested options for encoding the given resource.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
