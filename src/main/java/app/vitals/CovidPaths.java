/*
 * Computes the covid folder path once, when the class first initializes.
 */
package app.vitals;

import com.st.app.common.Configs;

public final class CovidPaths {

	public static final String covidAppDir = Configs.getExternalApplicationDir()+"covid/";
}
