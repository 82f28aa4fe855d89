/*
 * One holder object serves several unrelated callback roles: each method casts the same target to
 * the type it needs. That type is a byte buffer to rewind, a runnable to run when an ad fails to
 * load, a preview view that answers camera surface requests, or a context holder used to build the
 * event database helper. Calling a method whose cast does not match the target fails with
 * ClassCastException. Surface requests always finish on the main thread, where a renderer is
 * picked, a camera-state observer is registered and the surface is requested.
 */
package preview;

import android.content.Context;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.bumptech.glide.load.data.DataRewinder;

import app.util.CommonUtils;
import app.util.ContextHelper;

import surface.SurfaceRequestInfo;
import surface.SurfaceRequestListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.util3.CameraHandle;
import app.util3.ObserverWrapper;

import previewbase.PreviewRenderer;

import app.core3.TypedHolder;

import provider.InstanceProvider;

import persistence.EventDatabaseHelper;

import render.RenderMode;
import render.SurfaceViewRenderer;
import render.TextureViewRenderer;

import app.diagnosis.ui2.FeatureFlags;

import app.taxonomy.SwitchRunnable;

import callback.IndexedCallback;

import appcontext.ContextHolder;

public final class PreviewListener
implements DataRewinder,
InstanceProvider,
SurfaceRequestListener {
    public final Object target;

    public PreviewListener(Object target) {
        this.target = target;
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public Object rewindAndGet() {
        // Resetting the position lets the whole buffer be read again; the same buffer is returned,
        // with its limit untouched.
        ByteBuffer byteBuffer = (ByteBuffer)this.target;
        ((Buffer)byteBuffer).position(0);
        return byteBuffer;
    }

    public void onAdFailedToLoad(String message) {
        // A null target skips the callback, but the failure is still logged.
        Runnable runnable = (Runnable)this.target;
        if (runnable != null) {
            runnable.run();
        }
        Log.d("TAG::", "reward ads onAdFailedToLoad : " + message);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequestInfo request) {
        // Surface requests are handled on the main thread.
        if (!CommonUtils.isMainThread()) {
            // The request is reposted to the main executor and this call returns, so the rest
            // below only runs on the main thread.
            ContextHelper.getMainExecutor(((PreviewView)this.target).getContext()).execute(new SwitchRunnable(21, this, request));
            return;
        }
        com.bumptech.glide.f_2.h("PreviewView", "Surface requested by Preview.");
        CameraHandle camera = request.camera;
        ((PreviewView)this.target).j = camera.getCameraInfo();
        request.setTransformationListener(ContextHelper.getMainExecutor(((PreviewView)this.target).getContext()), new IndexedCallback(this, camera, request, 16));
        PreviewView previewView = (PreviewView)this.target;
        PreviewRenderer renderer = previewView.d;
        RenderMode mode = previewView.c;
        // A new renderer is created unless a surface view renderer can be reused.
        if (!(renderer instanceof SurfaceViewRenderer) || PreviewView.b(request, mode)) {
            PreviewView owner = (PreviewView)this.target;
            PreviewRenderer replacement;
            if (PreviewView.b(request, owner.c)) {
                TextureViewRenderer textureRenderer = new TextureViewRenderer(owner, owner.e);
                replacement = textureRenderer;
                // The new texture renderer starts with its released flag cleared and an empty
                // pending-request reference.
                textureRenderer.surfaceReleased = false;
                textureRenderer.nextRequest = new AtomicReference<>();
            } else {
                replacement = new SurfaceViewRenderer(owner, owner.e);
            }
            owner.d = replacement;
        }
        PreviewView current = (PreviewView)this.target;
        // The observer is built after any renderer swap, so it receives the renderer now in use.
        FeatureFlags observer = new FeatureFlags(camera.getCameraInfo(), current.g_3, current.d);
        ((PreviewView)this.target).h.set(observer);
        TypedHolder cameraState = camera.getCameraState();
        Executor mainExecutor = ContextHelper.getMainExecutor(((PreviewView)this.target).getContext());
        // Locking the observer map makes the lookup, deactivation and replacement one step for any
        // other thread using the same map.
        synchronized ((HashMap)cameraState.extra) {
            ObserverWrapper previous = (ObserverWrapper)((HashMap)cameraState.extra).get(observer);
            if (previous != null) {
                // Deactivating the earlier wrapper for an equal observer keeps two wrappers from
                // both delivering to it.
                previous.active.set(false);
            }
            ObserverWrapper wrapper = new ObserverWrapper(mainExecutor, observer);
            ((HashMap)cameraState.extra).put(observer, wrapper);
            // The state, the old wrapper and the new one are handed to a task run on a separate
            // executor.
            com.bumptech.glide.e_2.l().execute(new androidx.fragment.app.c_2(cameraState, previous, wrapper, 26));
        }
        ((PreviewView)this.target).d.requestSurface(request, new IndexedCallback(this, observer, camera, 17));
        ((PreviewView)this.target).getClass();
    }

    @Override
    public Object get() {
        // Each call builds a new helper from the holder's context, a fixed database name and the
        // schema version.
        Context context = (Context)((ContextHolder)this.target).context;
        int version = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
        return new EventDatabaseHelper(context, "com.google.android.datatransport.events", version);
    }
}
