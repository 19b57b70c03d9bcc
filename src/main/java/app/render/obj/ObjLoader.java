/*
 * Parses Wavefront OBJ text into meshes, and separately attaches MTL materials and decoded
 * textures to their groups. parseObj reads line by line, feeding vertex lines to parseVector and
 * parseTexCoord and face lines to parseFace, and closes a mesh at each later object line and at
 * end of input. Groups are cut at group lines and at material switches, each recording indices
 * into a list of vertex keys. Positions, normals, texture coordinates, faces and smoothing groups
 * are never reset between objects, so every mesh from one stream shares those lists and file-wide
 * indices stay valid. loadTextures works on a finished mesh.
 */
package app.render.obj;

import androidx.appcompat.widget.l_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.asset.UriStreams;

import loader.LoaderOptions;

import model.MtlMaterial;
import model.ObjGroup;

import s9.z_2;

import scene.skeleton.Mesh;
import scene.skeleton.VertexKey;

import texture.TextureDecoder;

public final class ObjLoader {
    public ObjLoader(LoaderOptions options) {}

    // Loads the mesh's MTL materials and attaches them, with their textures, to its groups
    public static void loadTextures(Mesh mesh) {
        List<ObjGroup> groups = mesh.groups;
        String materialLibrary = mesh.materialLibrary;
        // No material library means nothing to attach; an IOException while loading it, or a
        // library with no entries, likewise returns without touching any group.
        if (materialLibrary == null) {
            return;
        }
        l_2 materials;
        try {
            materials = z_2.j(UriStreams.open(materialLibrary), materialLibrary);
            if (((Map) materials.c).size() <= 0) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            ObjGroup group = groups.get(i);
            String materialName = group.materialName;
            // Groups without a material name, or naming one absent from the library, keep their
            // current material.
            if (materialName == null || !((Map) materials.c).containsKey(materialName)) {
                continue;
            }
            MtlMaterial material = (MtlMaterial) ((Map) materials.c).get(materialName);
            group.material = material;
            String textureFile = material.textureFile;
            if (textureFile == null) {
                continue;
            }
            // A texture that fails to open or decode leaves that material's texture unchanged, and
            // the loop moves on to the next group.
            try (InputStream stream = UriStreams.open(textureFile)) {
                material.texture = TextureDecoder.decode(stream);
            } catch (Exception e) {
                String.format("Error reading texture file: %s", e.getMessage());
            }
        }
    }

    /**
     * Reads one or two floats; a missing second value stays 0, and any parse failure still appends
     * a zeroed pair so list positions keep matching the order of vt lines.
     */
    public static void parseTexCoord(String str, ArrayList list) {
        try {
            String[] split = str.split(" +");
            float[] fArr = new float[2];
            fArr[0] = Float.parseFloat(split[0]);
            if (split.length > 1) {
                fArr[1] = Float.parseFloat(split[1]);
            }
            list.add(fArr);
        } catch (Exception e) {
            e.getMessage();
            list.add(new float[2]);
        }
    }

    /**
     * Needs three values; fewer, or any unparsable one, appends a zeroed triple instead, so the
     * Nth vertex line always maps to index N-1.
     */
    public static void parseVector(String str, ArrayList list) {
        try {
            String[] split = str.split(" +");
            list.add(new float[]{Float.parseFloat(split[0]), Float.parseFloat(split[1]), Float.parseFloat(split[2])});
        } catch (Exception e) {
            e.getMessage();
            list.add(new float[3]);
        }
    }

    // Parses Wavefront OBJ data into one mesh per object
    public final ArrayList parseObj(InputStream inputStream, String str) {
        BufferedReader bufferedReader = null;
        ArrayList meshes;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            ArrayList positions = new ArrayList<>();
            ArrayList normals = new ArrayList<>();
            ArrayList texCoords = new ArrayList<>();
            meshes = new ArrayList<>();
            ArrayList<VertexKey> faces = new ArrayList<>();
            HashMap smoothingGroups = new HashMap<>();
            Mesh.Builder builder = new Mesh.Builder();
            builder.name = str;
            ObjGroup.Builder groupBuilder = new ObjGroup.Builder();
            // Faces before any group line go into a group named default.
            groupBuilder.name = "default";
            ArrayList groupFaces = new ArrayList<>();
            boolean hasObject = false;
            boolean hasGroup = false;
            ArrayList smoothingFaces = null;
            String mtlFile = null;
            // Any exception inside the loop is rethrown wrapped, and the outer handler closes the
            // reader before passing it on.
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    // At end of input the open group is added even if it holds no faces, and the
                    // last mesh is built.
                    if (readLine == null) {
                        ObjGroup group = new ObjGroup(groupBuilder.name, groupBuilder.material, groupFaces);
                        builder.positions = positions;
                        builder.normals = normals;
                        builder.texCoords = texCoords;
                        builder.faces = faces;
                        builder.mtlFile = mtlFile;
                        builder.addGroup(group);
                        builder.groupMap = smoothingGroups;
                        Mesh mesh = new Mesh(builder.name, null, builder.positions, builder.normals, null,
                                builder.texCoords, builder.faces, builder.extras, builder.mtlFile, smoothingGroups);
                        groupFaces.size();
                        positions.size();
                        normals.size();
                        texCoords.size();
                        Objects.toString(builder.extras);
                        meshes.add(mesh);
                        break;
                    }
                    String trim = readLine.trim();
                    if (trim.length() == 0) {
                        continue;
                    }
                    // Prefix order matters: v followed by a space is tested before vn and vt, and
                    // the vn and vt payloads are assumed to start after exactly one separator
                    // character.
                    if (trim.startsWith("v ")) {
                        parseVector(trim.substring(2).trim(), positions);
                    } else if (trim.startsWith("vn")) {
                        parseVector(trim.substring(3).trim(), normals);
                    } else if (trim.startsWith("vt")) {
                        parseTexCoord(trim.substring(3).trim(), texCoords);
                    } else if (trim.charAt(0) == 'o') {
                        // The first object line only names the current mesh; each later one closes
                        // it with its pending group and starts a new builder whose group name is
                        // not set here.
                        if (hasObject) {
                            builder.positions = positions;
                            builder.normals = normals;
                            builder.texCoords = texCoords;
                            builder.faces = faces;
                            builder.addGroup(new ObjGroup(groupBuilder.name, groupBuilder.material, groupFaces));
                            meshes.add(new Mesh(builder.name, null, builder.positions, builder.normals, null,
                                    builder.texCoords, builder.faces, builder.extras, mtlFile, smoothingGroups));
                            groupFaces.size();
                            positions.size();
                            normals.size();
                            texCoords.size();
                            Objects.toString(builder.extras);
                            builder = new Mesh.Builder();
                            builder.name = trim.substring(1).trim();
                            groupBuilder = new ObjGroup.Builder();
                            groupFaces = new ArrayList<>();
                        } else {
                            builder.name = trim.substring(1).trim();
                            hasObject = true;
                        }
                    } else if (trim.charAt(0) == 'g') {
                        // A group line closes the current group only after an earlier group line
                        // and when it has faces; otherwise it just renames the current group, so
                        // leading empty groups merge.
                        if (hasGroup && groupFaces.size() > 0) {
                            builder.addGroup(new ObjGroup(groupBuilder.name, groupBuilder.material, groupFaces));
                            groupFaces.size();
                            groupFaces = new ArrayList<>();
                            groupBuilder = new ObjGroup.Builder();
                            groupBuilder.name = trim.substring(1).trim();
                        } else {
                            groupBuilder.name = trim.substring(1).trim();
                            hasGroup = true;
                        }
                    } else if (trim.startsWith("f ")) {
                        parseFace(faces, groupFaces, positions, normals, texCoords, trim.substring(2), smoothingFaces);
                    } else if (trim.startsWith("mtllib ")) {
                        mtlFile = trim.substring(7);
                    } else if (trim.startsWith("usemtl ")) {
                        // A second usemtl within a group closes it and opens a new one with the
                        // same name, so each group carries at most one material.
                        if (groupBuilder.material != null) {
                            builder.addGroup(new ObjGroup(groupBuilder.name, groupBuilder.material, groupFaces));
                            groupFaces = new ArrayList<>();
                            ObjGroup.Builder previous = groupBuilder;
                            groupBuilder = new ObjGroup.Builder();
                            groupBuilder.name = previous.name;
                        }
                        groupBuilder.material = trim.substring(7);
                    } else if (trim.charAt(0) == 's') {
                        String smoothingName = trim.substring(1).trim();
                        // Values 0 and off stop collecting; any other name gets a new list, and
                        // put replaces an earlier list under the same name, dropping its vertex
                        // keys from the map.
                        if (!"0".equals(smoothingName) && !"off".equals(smoothingName)) {
                            smoothingFaces = new ArrayList<>();
                            smoothingGroups.put(smoothingName, smoothingFaces);
                        } else {
                            smoothingFaces = null;
                        }
                    } else {
                        trim.charAt(0);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    throw new RuntimeException(e);
                }
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.getMessage();
        }
        return meshes;
    }

    // Triangulates the face as a fan around its first vertex
    public final void parseFace(ArrayList faces, ArrayList groupFaces, ArrayList positions, ArrayList normals,
            ArrayList texCoords, String str, ArrayList smoothingFaces) {
        try {
            // Double spaces switch to a regex split so repeated separators don't yield empty
            // tokens.
            String[] split = str.contains("  ") ? str.split(" +") : str.split(" ");
            int length = split.length;
            int i = 0;
            int corner = 0;
            // Fan triangulation: after three corners, i steps back two and corner resets, so the
            // first token is reused. For tokens a b c d this emits a b c then a c d; a face with
            // fewer than three tokens emits just those.
            while (i < length) {
                if (corner > 2) {
                    i -= 2;
                    corner = 0;
                }
                String[] indices = (corner == 0 ? split[0] : split[i]).split("/");
                int count = indices.length;
                int positionValue = Integer.parseInt(indices[0]);
                // Positive indices are 1-based; negative ones count back from the current list
                // end, so with 10 positions, 3 maps to 2 and -1 maps to 9.
                int positionIndex = positionValue < 0 ? positions.size() + positionValue : positionValue - 1;
                int normalIndex = -1;
                int texCoordIndex;
                if (count > 1 && indices[1].length() > 0) {
                    int texValue = Integer.parseInt(indices[1]);
                    texCoordIndex = texValue < 0 ? texCoords.size() + texValue : texValue - 1;
                } else {
                    // -1 marks an absent texture coordinate; the normal uses the same marker.
                    texCoordIndex = -1;
                }
                if (count > 2 && indices[2].length() > 0) {
                    int normalValue = Integer.parseInt(indices[2]);
                    normalIndex = normalValue < 0 ? normals.size() + normalValue : normalValue - 1;
                }
                VertexKey vertexKey = new VertexKey(positionIndex);
                vertexKey.normalIndex = normalIndex;
                vertexKey.texCoordIndex = texCoordIndex;
                int size = faces.size();
                // The key is appended, and its position in the shared list is what the group
                // records.
                faces.add(size, vertexKey);
                groupFaces.add(Integer.valueOf(size));
                if (smoothingFaces != null) {
                    smoothingFaces.add(vertexKey);
                }
                i++;
                corner++;
            }
        } catch (NumberFormatException e) {
            e.getMessage();
        }
    }
}
