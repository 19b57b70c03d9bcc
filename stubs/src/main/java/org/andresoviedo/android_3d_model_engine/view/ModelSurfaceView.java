// Stand-in for the 3D model viewer's ModelSurfaceView (android-3D-model-viewer): no OpenGL renderer;
// a plain View that holds the scene it was given, its background colour and its listeners, and draws
// the background with a plain placeholder frame where the model would be.
package org.andresoviedo.android_3d_model_engine.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ModelSurfaceView extends View {
    /** Listeners added by the caller (the library keeps its event listeners in this list). */
    public final List<Object> c = new ArrayList<>();
    private final float[] backgroundColor;
    private final Object scene;
    private final ModelRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Object touchController;

    /** backgroundColor is RGBA in 0..1; scene is the loaded model's scene (held, not rendered). */
    public ModelSurfaceView(Activity parent, float[] backgroundColor, Object scene) {
        super(parent);
        this.backgroundColor = backgroundColor == null ? new float[]{0f, 0f, 0f, 1f} : backgroundColor.clone();
        this.scene = scene;
        this.renderer = new ModelRenderer(this);
    }

    public ModelRenderer getModelRenderer() {
        return renderer;
    }

    public Object getScene() {
        return scene;
    }

    public float[] getBackgroundColor() {
        return backgroundColor.clone();
    }

    public void addListener(Object listener) {
        c.add(listener);
    }

    /** The controller that gets this view's touches (the library calls its onTouchEvent(MotionEvent)). */
    public void setTouchController(Object touchController) {
        this.touchController = touchController;
    }

    public Object getTouchController() {
        return touchController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object controller = touchController;
        if (controller == null) {
            return super.onTouchEvent(event);
        }
        // The stand-in knows the controller only as an Object; it is called as the library calls it.
        try {
            controller.getClass().getMethod("onTouchEvent", MotionEvent.class).invoke(controller, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Touch controller without onTouchEvent(MotionEvent)", e);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.argb(channel(backgroundColor.length > 3 ? backgroundColor[3] : 1f),
                channel(backgroundColor[0]), channel(backgroundColor[1]), channel(backgroundColor[2])));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.GRAY);
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(w * 0.25f, h * 0.15f, w * 0.75f, h * 0.85f, paint);
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }
}
