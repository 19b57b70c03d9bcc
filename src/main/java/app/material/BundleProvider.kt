/*
 * Declares a source of an extras Bundle and integer flags.
 */
package app.material

import android.os.Bundle

interface BundleProvider {
    val extras: Bundle

    val flags: Int
}
