/*
 * Holds three untyped slots whose roles are set by the constructor and its kind code, and are read
 * back later by casts. Built from three XML elements, it resolves material ids by walking
 * material, effect, newparam and image elements. It writes each resulting MaterialInfo onto the
 * bindings of an InstanceGeometry. Through d it routes a drawable resource to the delegate kept in
 * second or third. For kind 0, built from an Intent, toString prints the Intent's data, action and
 * type.
 */
package app.material

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import a2.w_2
import h2.d_2
import app.transcode.b_2
import app.image.h_2
import model.MaterialInfo
import network.NetworkError
import scene.InstanceGeometry
import scene.JointNode
import scene.skeleton.JointRef
import xml.XmlElement

// Holds up to three values whose meaning depends on kind.
class MaterialMapper : b_2 {
    /**
     * Generic form: kind decides which casts later code applies to the three slots, so callers
     * must pass values that match that kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order is swapped: images go to second and effects to third, because
     * buildMaterial reads materials from first, images from second and effects from third.
     */
    constructor(materials: XmlElement?, effects: XmlElement?, images: XmlElement?) {
        this.kind = 4
        this.first = materials
        this.second = images
        this.third = effects
    }

    /**
     * Leaves third at its null default.
     */
    constructor(first: Any?) {
        this.kind = 2
        this.first = first
        this.second = null
    }

    /**
     * Keeps the error in second with first null, the reverse of the single-value constructor of
     * the same kind.
     */
    constructor(error: NetworkError?) {
        this.kind = 2
        this.first = null
        this.second = error
    }

    /**
     * Kind 0 stores the Intent's data Uri, action and MIME type, which toString prints.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 0)

    /**
     * Replaces the binding of each entry that has a material id with buildMaterial's result, which
     * may be null; entries without an id keep their binding.
     */
    fun resolveMaterials(instance: InstanceGeometry) {
        for (binding in instance.bindings) {
            val materialId = binding.materialId ?: continue
            binding.binding = buildMaterial(materialId)
            binding.binding.toString()
        }
    }

    /**
     * Maps each binding's material id through the matched joint's opacity table before building,
     * and changes a binding only when a material is found.
     */
    fun resolveFromLibrary(instance: InstanceGeometry, rep: JointRef?) {
        if (rep == null) return

        for (binding in instance.bindings) {
            val materialRef = binding.materialId ?: continue
            // Searches by the instance's findJoint value first and falls back to its name when
            // that finds nothing.
            val node: JointNode? = rep.buildJoint.findJoint(
                instance.findJoint
            ) ?: instance.name?.let { rep.buildJoint.findJoint(it) }
            val material =
                if (node != null && node.opacity.containsKey(materialRef)) buildMaterial(
                    node.opacity[materialRef]
                ) else null
            if (material != null) {
                binding.binding = material
                material.toString()
            }
        }
    }

    /**
     * Returns null when the material is unknown or has neither a diffuse color nor a texture; it
     * also returns null when any lookup, cast or parse throws, since every step sits inside the
     * catch.
     */
    fun buildMaterial(materialId: String?): MaterialInfo? {
        try {
            // Find the material element
            val materialElement = (this.first as XmlElement).findElement("material", "id", materialId)
                ?: // Try to find by name if not found by id
                (this.first as XmlElement).findElement("material", "name", materialId) ?: return null

            // Find the effect used by the material
            val effectRef = materialElement.child("instance_effect")!!.attribute("url")!!.substring(1)
            // Uses the effect url without its first character, so a url of "#fx1" finds the effect
            // whose id is fx1.
            val effect = (this.third as XmlElement).findElement("effect", "id", effectRef)

            // Find the effect profile
            val profile = effect!!.child("profile_COMMON")

            // Get the technique
            val technique = profile!!.child("technique")

            // Get the shader (could be lambert, phong, or blinn)
            val shader = if (technique!!.child("lambert") != null)
                // When a technique holds several shaders, lambert wins over phong and phong over
                // blinn; with none, diffuse and transparency stay null.
                technique.child("lambert")
            else if (technique.child("phong") != null)
                technique.child("phong")
            else if (technique.child("blinn") != null)
                technique.child("blinn")
            else
                null

            // Get the diffuse component
            val diffuse = shader?.child("diffuse")

            // Get the transparency
            val transparency = shader?.child("transparency")

            // Get the texture reference
            val textureRef = diffuse?.child("texture")

            // Get the color
            val colorElement = diffuse?.child("color")

            // Extract color values
            var colorValues: FloatArray? = null
            // Stays -1 when there is no color element, since a transparency value is applied only
            // together with a color.
            var opacity = -1.0f

            if (colorElement != null) {
                val colorStr = colorElement.text!!.trim()
                // Commas become decimal points before the split on whitespace, so "0,8 0,2 0,1 1"
                // yields 0.8, 0.2, 0.1 and 1.0, and the last also becomes opacity; fewer than four
                // parts throws and ends in null.
                val colorParts = colorStr.replace(',', '.').split("\\s+".toRegex())
                colorValues = floatArrayOf(
                    colorParts[0].toFloat(),
                    colorParts[1].toFloat(),
                    colorParts[2].toFloat(),
                    colorParts[3].toFloat()
                )
                opacity = colorParts[3].toFloat()

                colorValues.contentToString()
            }

            // Extract transparency value
            if (colorValues != null && transparency != null && transparency.child("float") != null) {
                // Overrides the color's alpha with the transparency float, again accepting a comma
                // as the decimal mark.
                opacity = transparency.child("float")!!.text!!.replace(',', '.').toFloat()
            }

            // Extract texture path
            var texturePath: String? = null
            if (textureRef != null) {
                val textureSid = textureRef.attribute("texture")

                // Find the newparam that contains the actual texture reference
                val newParamElement = profile.findElement("newparam", "sid", textureSid)

                // The texture attribute may name a sampler newparam; its source leads to a surface
                // newparam, whose init_from gives the image id.
                if (newParamElement != null) {
                    val samplerElement = newParamElement.child("sampler2D")
                    val sourceElement = samplerElement!!.child("source")
                    val surfaceSid = sourceElement!!.text

                    // Find the surface with that sid
                    val surfaceNewParam = profile.findElement("newparam", "sid", surfaceSid)
                    val initFromElement = surfaceNewParam!!.findElement("surface", "type", "2D")!!.child("init_from")
                    val imageId = initFromElement!!.text

                    // Find the image element with that id
                    val imageElement = (this.second as XmlElement).findElement("image", "id", imageId)
                    texturePath = imageElement!!.child("init_from")!!.text
                } else {
                    // Otherwise the texture names the image directly
                    val imageElement = (this.second as XmlElement).findElement("image", "id", textureSid)
                    texturePath = imageElement!!.child("init_from")!!.text
                }
            }

            // If we don't have either color or texture, return null
            if (colorValues == null && texturePath == null) {
                return null
            }

            // Create and return the MaterialInfo
            return MaterialInfo(materialId).also { info ->
                info.colors = colorValues
                // Opacity is -1 for a material that has only a texture.
                info.opacity = opacity
                info.texturePath = texturePath
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Bitmap drawables are wrapped together with first and passed to the delegate in second, and
     * the other accepted drawable type goes unchanged to the delegate in third; any other
     * drawable, or null, gives null.
     */
    override fun d(drawableResource: w_2, options: h_2): w_2? {
        val drawable = drawableResource.get() as Drawable?

        if (drawable is BitmapDrawable) {
            return (this.second as b_2).d(
                d_2.e(
                    drawable.bitmap, this.first as b2.c_2?
                ),
                options
            )
        } else if (drawable is l2.c_2) {
            return (this.third as b_2).d(drawableResource, options)
        }

        return null
    }

    override fun toString(): String {
        // Only kind 0 has its own format; every other kind uses the default.
        when (kind) {
            0 -> {
                val result = StringBuilder("NavDeepLinkRequest{")

                (this.first as Uri?)?.let { uri ->
                    result.append(" uri=")
                    result.append(uri.toString())
                }

                (this.second as String?)?.let { action ->
                    result.append(" action=")
                    result.append(action)
                }

                (this.third as String?)?.let { mimeType ->
                    result.append(" mimetype=")
                    result.append(mimeType)
                }

                // Absent parts are skipped, so an Intent with only an action prints
                // "NavDeepLinkRequest{ action=X }".
                result.append(" }")

                return result.toString()
            }
        }

        return super.toString()
    }

    /**
     * Selects how the three slots are read; the fixed-form constructors use 0, 2 and 4.
     */
    var kind: Int
    /**
     * Cast to XmlElement by buildMaterial and to Uri by toString, and passed together with the
     * bitmap in d.
     */
    val first: Any?
    val second: Any?
    var third: Any? = null
}
