package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resource.DataSource;

import java.io.IOException;

/**
 * Decodes resources.
 *
 * @param <T> The type of data that will be decoded from.
 * @param <Z> The type of resource that will be decoded to.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns true if this decoder can decode the given source.
   *
   * @param source The data that will be decoded.
   * @param options The set of options to apply when decoding.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Decodes the given source and returns the resulting resource.
   *
   * @param source The data to decode.
   * @param width The ideal width of the output resource.
   * @param height The ideal height of the output resource.
   * @param options The desired loading behavior.
   */
  @Nullable
  DataSource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
