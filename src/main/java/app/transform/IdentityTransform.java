/*
 * A single shared INSTANCE serves any type parameter. Nothing is added to the disk cache digest,
 * and the target width and height are ignored.
 */
package app.transform;

import android.content.Context;

import resource.DataSource;

import java.security.MessageDigest;

import app.image.Transformation;

// Transformation that hands the resource back unchanged.
public final class IdentityTransform<T> implements Transformation<T> {
   public static final IdentityTransform<?> INSTANCE = new IdentityTransform();

   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
   }

   @Override
   public final DataSource transform(Context context, DataSource resource, int outWidth, int outHeight) {
      return resource;
   }
}
