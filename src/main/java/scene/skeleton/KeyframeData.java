/*
 * Holds one named keyframe record: a float matrix and boxed arrays of key times, values and
 * tangents. The constructor keeps the caller's array references, so later changes to those arrays
 * show through.
 */
package scene.skeleton;

public final class KeyframeData {

    public final String name;
    public final float[] matrix;

    public final Float[] keyTimes;
    public final Float[] keyValues;
    public final Float[] keyTangents;

    public KeyframeData(
        String name,
        float[] matrix,

        Float[] keyTimes,
        Float[] keyValues,
        Float[] keyTangents) {
        this.name = name;
        this.matrix = matrix;
        this.keyTimes = keyTimes;
        this.keyValues = keyValues;
        this.keyTangents = keyTangents;
    }
}
