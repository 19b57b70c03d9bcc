package com.st.app.appfactory.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all behaviour comes from AppGlideModule.
 */
public class MyAppGlideModule extends AppGlideModule {
}
