// Stand-in for the 3D model viewer's ModelRenderer: no OpenGL; holds the renderer's listeners and its view.
package org.andresoviedo.android_3d_model_engine.view;

import java.util.ArrayList;
import java.util.List;

public class ModelRenderer {
    /** Listeners of render events (the library keeps them in this list). */
    public final List<Object> c = new ArrayList<>();
    private final ModelSurfaceView view;

    public ModelRenderer(ModelSurfaceView view) {
        this.view = view;
    }

    public ModelSurfaceView getView() {
        return view;
    }

    public void addListener(Object listener) {
        c.add(listener);
    }
}
