/*
 * Models one node of a model's skeleton: its names, its animation key arrays, its current, local
 * and world 4x4 matrices, and a list of child joints that forms a tree. The two search methods
 * walk that tree depth-first, matching a string against id, name or bone name. The id-only
 * constructor builds a node with identity matrices and unit scale. The full constructor keeps the
 * caller's arrays and map as given.
 */
package scene.skeleton;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A joint (or "node") in the skeleton of the model.
 */
public final class JointData {

    public final String id, name;
    public final String nodeName;
    public final Float[] scaleKeys;
    public final Float[] rotationKeys;
    public final Float[] translationKeys;
    public final String boneName;

    public float[] currentMatrix;
    public final float[] localMatrix;
    public final float[] worldMatrix;

    /**
     * Starts at -1 and neither constructor sets it; toString prints it as the index.
     */
    public int jointIndex = -1;

    public final Map<String, String> userData;
    /**
     * This is a raw list, and both searches cast each element to JointData, so a non-JointData
     * element causes a ClassCastException during a search.
     */
    public final ArrayList children = new ArrayList();

    public JointData(String id) {
        this.id = id;
        this.name = id;
        this.nodeName = id;
        Matrix.setIdentityM(new float[16], 0);
        // Scale defaults to 1 on each axis, while the rotation and translation arrays hold null
        // elements.
        scaleKeys = new Float[]{1.0f, 1.0f, 1.0f};
        rotationKeys = new Float[3];
        translationKeys = new Float[3];
        currentMatrix = new float[16];
        localMatrix = new float[16];
        worldMatrix = new float[16];
        boneName = id;
        // A joint built this way has no user data map, so code reading userData must check for
        // null.
        userData = null;
        // The matrices start as identity, so a joint built from an id alone applies no transform.
        Matrix.setIdentityM(localMatrix, 0);
        Matrix.setIdentityM(worldMatrix, 0);
        Matrix.setIdentityM(currentMatrix, 0);
    }

    public JointData(
        String id,
        String name,
        String nodeName,
        float[] currentMatrix,
        Float[] scaleKeys,
        Float[] rotationKeys,
        Float[] translationKeys,
        float[] localMatrix,
        float[] worldMatrix,
        String boneName,
        HashMap userData
    ) {
        this.id = id;
        this.name = name;
        this.nodeName = nodeName;
        this.currentMatrix = currentMatrix;
        this.scaleKeys = scaleKeys;
        this.rotationKeys = rotationKeys;
        this.translationKeys = translationKeys;
        this.boneName = boneName;
        this.userData = userData;

        this.localMatrix = localMatrix;
        this.worldMatrix = worldMatrix;

    }

    @Deprecated
    public JointData findJoint(String identifier) {
        if (identifier.equals(id)) {
            return this;
        }
        if (identifier.equals(name)) {
            return this;
        }
        if (identifier.equals(boneName)) {
            return this;
        }
        for (Iterator it = children.iterator(); it.hasNext();) {
            JointData child = (JointData) it.next();
            JointData found = child.findJoint(identifier);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects every match in the subtree in pre-order. The else-if chain adds a joint at most
     * once, so a joint whose id and name are both "hip" gives one entry for "hip", not two.
     */
    public ArrayList findAllJoints(String identifier) {
        ArrayList ret = new ArrayList();
        if (identifier.equals(id)) {
            ret.add(this);
        } else if (identifier.equals(name)) {
            ret.add(this);
        } else if (identifier.equals(boneName)) {
            ret.add(this);
        }
        for (Iterator it = children.iterator(); it.hasNext();) {
            JointData child = (JointData) it.next();
            ret.addAll(child.findAllJoints(identifier));
        }

        return ret;
    }

    @Override
    public String toString() {
        return "JointData{" +
               "index=" + jointIndex +
               ", id='" + id + '\'' +
               ", name='" + name + '\'' +
               '}';
    }
}
