// Stand-in for Flutter's FlutterActivity: a screen hosting a FlutterEngine. It takes the cached
// engine named by getCachedEngineId() (from the "cached_engine_id" extra by default), or makes a new
// one (and caches it under that id), lets the app configure it, and shows an empty frame where
// Flutter would draw.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private FlutterEngine flutterEngine;
    private boolean engineOwned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        FlutterEngine engine = engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            engine = new FlutterEngine(this);
            if (engineId != null) {
                FlutterEngineCache.getInstance().put(engineId, engine);
            } else {
                engineOwned = true;
            }
        }
        flutterEngine = engine;
        configureFlutterEngine(engine);
        setContentView(new FrameLayout(this));
    }

    /** The id of the cached engine to use, or null for an engine of this screen's own. */
    public String getCachedEngineId() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (engineOwned && flutterEngine != null) {
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
