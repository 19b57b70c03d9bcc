/*
 * Identifies a vertex by up to four integer indexes, with the unset ones at -1, so it can act as a
 * hash key. Equality and hash use only the four indexes and ignore skin.
 */
package scene.skeleton;

public final class VertexKey {

    public VertexSkinData skin;

    public int indexA;
    public int indexB = -1;
    public int indexC = -1;
    public int indexD = -1;


    public VertexKey(int indexA) {
        this.indexA = indexA;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        VertexKey vertexKey = (VertexKey) obj;
        if (indexA != vertexKey.indexA) return false;
        if (indexB != vertexKey.indexB) return false;
        if (indexC != vertexKey.indexC) return false;
        return indexD == vertexKey.indexD;

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 hash. For example, indexA 2 with the other three at -1
        // gives 61, then 1890, then 58589.
        int result = indexA;
        result = 31 * result + indexB;
        result = 31 * result + indexC;
        result = 31 * result + indexD;
        return result;
    }
}
