// Stand-in for Glide's AppGlideModule: the base an app's Glide module extends. This stand-in reads
// no modules, so the base has nothing to configure.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
