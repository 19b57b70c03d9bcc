package com.st.app.appfactory.util;

import o2.a_2;

/**
 * Declares no members; all behaviour comes from a_2.
 */
public class MyAppGlideModule extends a_2 {
}
