package scene.skeleton;

import java.util.ArrayList;

/**
 * This class contains the skinning data that refer to the bones in the skeleton.
 * There will be the same number of jointID's and weights in this object, the jointIds
 * are sorted in descending order of weight.
 */
public final class VertexSkinData {

    /**
     * The IDs of the joints that have an influence on the vertex.
     */
    public final ArrayList jointIds = new ArrayList(3);

    /**
     * The weights of the matching joints' influence over the vertex.
     */
    public final ArrayList weights = new ArrayList(3);

    /**
     * Keeps weights in descending order. The strict greater-than puts a new weight after existing
     * equal weights, so ties keep insertion order.
     */
    public void addInfluence(float weight, int jointId) {
        for (int i = 0; i < weights.size(); i++) {
            if (weight > ((Float) weights.get(i))) {
                // insert the added item
                jointIds.add(i, jointId);
                weights.add(i, weight);
                return;
            }
        }
        // the item is not greater than any of the existing weights, so just append
        jointIds.add(jointId);
        weights.add(weight);
    }

    /**
     * Trims or pads both lists to exactly maxJoints. A list already at that size is left alone,
     * weights not normalized.
     */
    public void limitInfluences(int maxJoints) {
        if (jointIds.size() > maxJoints) {
            float[] topWeights = new float[maxJoints];
            float total = 0;

            // The lists are sorted, so the first maxJoints entries are the heaviest.
            for (int i = 0; i < topWeights.length; i++) {
                final float weight = ((Float) weights.get(i));
                topWeights[i] = weight;
                total += weight;
            }

            // normalize the kept weights
            weights.clear();
            // Example with maxJoints 2: weights 0.5, 0.3 and 0.2 give a total of 0.8, so the kept
            // weights become 0.625 and 0.375.
            for (int i = 0; i < topWeights.length; i++) {
                weights.add(Math.min((topWeights[i] / total), 1.f));
            }

            // drop the extra joint ids
            while (jointIds.size() > maxJoints) {
                // An int argument removes by position, here the last and lightest joint.
                jointIds.remove((jointIds.size() - 1));
            }

        } else if (jointIds.size() < maxJoints) {
            // too few -- pad everything with zeroes
            while (jointIds.size() < maxJoints) {
                jointIds.add(0);
                weights.add(0f);
            }
        }
    }

    @Override
    public String toString() {
        return "VertexSkinData{" +
               "jointIds=" + jointIds +
               ", weights=" + weights +
               '}';
    }
}
