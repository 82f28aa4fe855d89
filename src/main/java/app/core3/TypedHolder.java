/*
 * Holds an integer kind and two untyped slots, data and extra, and implements many unrelated
 * callback interfaces; each method casts the slots to the types it expects. An instance only works
 * for the callback it was built for, because a mismatched slot fails with a ClassCastException.
 * The behaviours include image-loading fallbacks, routing of fetch results, adapting network and
 * HTTP responses to callbacks, releasing per-key locks into a pool, a tag query on a work
 * database, marker-file creation, emoji span wrapping and surface or session cleanup. The kind
 * field picks the branch only where one method is shared by several uses.
 */
package app.core3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.h0;
import androidx.work.impl.WorkDatabase_Impl;

import app.ads.BottomSheetWrapper;
import app.ads.SessionHandle;
import app.ads.StringFormatter;
import app.adapter.MultiHandler;
import app.binding.RootBinding;
import app.cache.CachedResponse;
import app.callbacks.RequestCallback;
import app.camera.DeviceCloser;
import app.checks.NullChecks;
import app.collect.EventCollector;
import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.conditions.StateChecks;
import app.db.SqlQuery;
import app.di.core.ModuleSet;
import app.di.core.ScopeFlag;
import app.di.core.ScopeKind;
import app.di.definitions.DefinitionCallback;
import app.diseaseList.DiseaseItemHolder;
import app.engine.DiskStrategy;
import app.engine.FetchCallback;
import app.engine.InjectionContext;
import app.engine.SourceKey;
import app.express.ClickHelper;
import app.express.ClickInfo;
import app.express.ClickReceiver;
import app.express.ExpressCallback;
import app.express.ExpressListener;
import app.factory.Factories;
import app.files.ViewHolder;
import ads.rewarded.ResultCallback;
import app.http.HttpCall;
import app.http.HttpCallback;
import app.http.HttpResponse;
import app.imageloader.ImageLoaders;
import app.imageloader.Loader;
import app.inject.InstanceProvider;
import app.keys.CacheKey;
import app.lists.Lists;
import app.loader.FetchData;
import app.locks.KeyLock;
import app.modules.ContextHolder;
import app.net.HeaderList;
import app.net.NetCallback;
import app.net.NetResponse;
import app.pool.TypedPool;
import app.preview.TextureCallback;
import app.preview.TextureOwner;
import app.request.RequestBuilder;
import app.requests.NetRequest;
import app.rest.AdPresenter;
import app.rest.Errors;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.runtime.ContextService;
import app.runtime.ServiceSource;
import app.spans.SpanFactory;
import app.evvinix.TextHelpers;
import app.surface.SurfaceResult;
import app.target.ImageTarget;
import app.text.EmojiCallback;
import app.text.EmojiGlyph;
import app.text.PaywallAlertListener;
import app.text.SpannableText;
import app.transform.ImageTransform;
import app.transform.RoundedCorners;
import app.urlconn.UrlConnectionResponse;
import app.util2.GoalRow;
import app.util2.GoalVariable;
import app.util2.StringBuilders;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TypedHolder implements ResultCallback, NetCallback, RootBinding, HttpCallback, com.bumptech.glide.load.data.d_2, InstanceProvider, EmojiCallback, ExpressCallback, ImageTarget {
    /**
     * Chooses the branch in getRoot, onFailure(Throwable), onSuccess and toString, and lets the
     * kind-only constructor preallocate the slots.
     */
    public final int kind;
    /**
     * Meaning depends on the callback invoked; for example, it is the lock map in releaseLock, the
     * SpannableText in handleEmoji and the SurfaceTexture in onSuccess.
     */
    public Object data;
    public Object extra;

    public TypedHolder(int kind, Object extra, Object data) {
        this.kind = kind;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Same fields as the first constructor with data and extra swapped in the parameter list; the
     * boolean is not read.
     */
    public TypedHolder(Object data, Object extra, int kind, boolean ignored) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Kind 14 prepares the key-to-lock map and the lock pool that releaseLock uses. Kind 8 gets an
     * h0 and an empty map. Any other kind leaves both slots null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.data = new h0();
                this.extra = new HashMap();
                break;
            case 14:
                this.data = new HashMap();
                this.extra = new TypedPool(23);
                break;
        }
    }

    /**
     * Kind 0; data keeps the database that queryTagsByWorkSpecId queries.
     */
    public TypedHolder(WorkDatabase_Impl workDatabase_impl) {
        this.kind = 0;
        this.data = workDatabase_impl;
        this.extra = new DatabaseBinder(workDatabase_impl, 6);
        new DatabaseTask(workDatabase_impl, 20);
    }

    /**
     * Kind 4 for toString; data stays null here, which the null check in toString covers.
     */
    public TypedHolder(GoalRow helper) {
        this.kind = 4;
        this.extra = helper;
    }

    public TypedHolder(EventCollector collector) {
        this.kind = 13;
        this.extra = Factories.create();
        this.data = collector;
    }

    public TypedHolder(ModuleSet modules, DefinitionCallback callback) {
        this.kind = 6;
        ScopeKind scopeKind = ScopeKind.DEFAULT;
        ScopeFlag scopeFlag = ScopeFlag.DEFAULT;
        this.data = modules;
        this.extra = callback;
    }

    private void ignoreError(Throwable error) {
    }

    /**
     * handleClick always runs first. The click is then forwarded to the express view at most once:
     * the AtomicBoolean in holder.quaternary acts as a one-shot flag. A null view returns without
     * setting the flag, so a later click can still be forwarded.
     */
    @Override
    public void onViewClick(View view, ClickInfo nativeExpressView) {
        ClickHelper respondToClickHelper = (ClickHelper) this.extra;
        respondToClickHelper.handleClick();
        MultiPurposeHolder holder = (MultiPurposeHolder) this.data;
        if (((AtomicBoolean) holder.quaternary).get()) {
            return;
        }
        ClickReceiver expressView = (NativeExpressView) holder.secondary;
        if (expressView == null) {
            return;
        }
        expressView.onClick(respondToClickHelper.source, nativeExpressView);
        ((AtomicBoolean) holder.quaternary).getAndSet(true);
    }

    /**
     * Loads the loading-background drawable into the item image, rounding all four corners by the
     * holder's cornerRadius; a radius of 12 gives RoundedCorners(12, 12, 12, 12).
     */
    @Override
    public void onStart(Drawable errorDrawable) {
        DiseaseItemHolder holder = (DiseaseItemHolder) this.data;
        ImageView imageView = (ImageView) holder.binding.image;
        Integer valueOf = Integer.valueOf(R.drawable.ic_img_loading_bg);
        Loader context = (Loader) ImageLoaders.get(imageView.getContext());
        RequestBuilder builder = new RequestBuilder(imageView.getContext());
        builder.data = valueOf;
        builder.into(imageView);
        float rounded = holder.cornerRadius;
        builder.transformations = Lists.copy(ArrayUtils.toList(new ImageTransform[]{new RoundedCorners(rounded, rounded, rounded, rounded)}));
        context.enqueue(builder.build());
    }

    /**
     * Returns the text that handleEmoji wrapped, or null if no glyph has been spanned yet.
     */
    @Override
    public Object getResult() {
        return (SpannableText) this.data;
    }

    /**
     * Fetch-failure callback. It is reported only while the fetch this holder wraps is still the
     * context's active loadData, compared by identity, so results from a replaced or cancelled
     * fetch are dropped.
     */
    @Override
    public void c(Exception exception) {
        InjectionContext injectionContext = (InjectionContext) this.extra;
        FetchData currentData = (FetchData) this.data;
        FetchData activeData = injectionContext.loadData;
        if (activeData != null && activeData == currentData) {
            InjectionContext injectionContext2 = (InjectionContext) this.extra;
            FetchData fetchData = (FetchData) this.data;
            FetchCallback dataFetcherGenerator = injectionContext2.callback;
            SourceKey request = injectionContext2.originalKey;
            com.bumptech.glide.load.data.e_2 fetcher = fetchData.fetcher;
            dataFetcherGenerator.onFetchFailed(request, exception, fetcher, fetcher.d());
        }
    }

    /**
     * Creates an empty file named by data inside the directory held in viewHolder.cache. An
     * existing file is left as it is, and an IOException is logged rather than thrown.
     */
    public void createMarkerFile() {
        try {
            ViewHolder viewHolder = (ViewHolder) this.extra;
            String marker = (String) this.data;
            viewHolder.getClass();
            new File((File) viewHolder.cache, marker).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat((String) this.data), e);
        }
    }

    /**
     * Returns the distinct tags stored for one work spec id, one list entry per row. A null id is
     * bound as SQL NULL. Null tag values stay as null entries.
     */
    public ArrayList queryTagsByWorkSpecId(String str) {
        SqlQuery statement = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        WorkDatabase_Impl sdkDatabase_impl = (WorkDatabase_Impl) this.data;
        // b() is called on the database before the query runs.
        sdkDatabase_impl.b();
        Cursor cursor = sdkDatabase_impl.m(statement, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Fetch-success callback with the same identity guard as c. Non-null data whose source the
     * disk strategy can cache is stored in dataToCache, and the job is rescheduled with 2 so it is
     * written to cache first. Null or uncacheable data goes straight to onFetchReady with the
     * original key.
     */
    @Override
    public void f(Object data) {
        InjectionContext injectionContext = (InjectionContext) this.extra;
        FetchData currentData = (FetchData) this.data;
        FetchData activeData = injectionContext.loadData;
        if (activeData != null && activeData == currentData) {
            InjectionContext injectionContext2 = (InjectionContext) this.extra;
            FetchData fetchData = (FetchData) this.data;
            DiskStrategy diskCacheStrategy = injectionContext2.helper.diskCacheStrategy;
            if (data != null && diskCacheStrategy.isDataCacheable(fetchData.fetcher.d())) {
                injectionContext2.dataToCache = data;
                injectionContext2.callback.reschedule(2);
            } else {
                FetchCallback dataFetcherGenerator = injectionContext2.callback;
                CacheKey sourceKey = fetchData.sourceKey;
                com.bumptech.glide.load.data.e_2 fetcher = fetchData.fetcher;
                dataFetcherGenerator.onFetchReady(sourceKey, data, fetcher, fetcher.d(), injectionContext2.originalKey);
            }
        }
    }

    /**
     * Builds a new ContextService on every call from the held context and a source taken from the
     * handler.
     */
    @Override
    public Object get() {
        return new ContextService((Context) ((ContextHolder) this.data).context, (ServiceSource) ((MultiHandler) this.extra).get());
    }

    /**
     * Kind 3 means data holds a ConstraintLayout; every other kind expects a LinearLayout.
     */
    @Override
    public View getRoot() {
        switch (this.kind) {
            case 3:
                return (ConstraintLayout) this.data;
            default:
                return (LinearLayout) this.data;
        }
    }

    /**
     * Drops one interested thread for the key under this object's monitor. When the count reaches
     * zero, the entry is removed from the map and offered to the pool. For example, a count of 2
     * becomes 1 and the entry stays; a count of 1 becomes 0 and the entry is removed; a count of 0
     * throws.
     */
    public void releaseLock(String str) {
        KeyLock writeLock;
        synchronized (this) {
            writeLock = (KeyLock) ((HashMap) this.data).get(str);
            NullChecks.requireNonNull(writeLock, "Argument must not be null");
            int i = writeLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + writeLock.interestedThreads);
            }
            writeLock.interestedThreads = i - 1;
            if (writeLock.interestedThreads == 0) {
                KeyLock removed = (KeyLock) ((HashMap) this.data).remove(str);
                // The removed entry must be the lock just decremented; otherwise the map and the
                // counts have diverged.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                }
                TypedPool pool = (TypedPool) this.extra;
                // at most 10 released locks are kept for reuse
                synchronized ((ArrayDeque) pool.queue) {
                    if (((ArrayDeque) pool.queue).size() < 10) {
                        ((ArrayDeque) pool.queue).offer(removed);
                    }
                }
            }
        }
        // Unlocks after leaving the monitor through the local reference, which still points at the
        // lock even though it may already be back in the pool.
        writeLock.lock.unlock();
    }

    /**
     * Copies the headers into a map, where a repeated name keeps its last value, and reads the
     * whole body. Any Throwable while building the CachedResponse, including a failed cast or body
     * read, becomes an IOException routed to onFailure. Each call ends in exactly one of
     * onResponse or onFailure.
     */
    @Override
    public void onNetResponse(NetResponse response) {
        RequestCallback callback = (RequestCallback) this.data;
        CachedResponse cachedResponse = null;
        IOException error = null;
        try {
            HashMap hashMap = new HashMap();
            HeaderList headers = response.headers();
            for (int i = 0; i < headers.size(); ++i) {
                hashMap.put(headers.name(i), headers.value(i));
            }
            cachedResponse = new CachedResponse(response.statusCode(), response.isSuccess(), ((UrlConnectionResponse) response).connection.getResponseMessage(), hashMap, response.body().bytes(), 0L, 0L);
        } catch (Throwable throwable) {
            error = new IOException(throwable);
        }

        NetRequest request = (NetRequest) this.extra;
        if (cachedResponse != null) {
            callback.onResponse(request, cachedResponse);
        } else  {
            callback.onFailure(request, (IOException) (error == null ? new IOException("Unexpected exception") : error));
        }
    }

    @Override
    public void onNetFailure(IOException iOException) {
        ((RequestCallback) this.data).onFailure((NetRequest) this.extra, iOException);
    }

    /**
     * Fatal errors are rethrown. Any other exception thrown by the callback is only printed, so it
     * does not escape into the HTTP client.
     */
    @Override
    public void onFailure(HttpCall call, IOException exception) {
        try {
            ((RestCallback) this.data).onFailure((AdPresenter) this.extra, exception);
        } catch (Throwable error) {
            Errors.throwIfFatal(error);
            error.printStackTrace();
        }
    }

    /**
     * The response is parsed before any callback runs. A parse error goes to onFailure and
     * returns, so onResponse is reached only with a parsed response. Exceptions thrown by either
     * callback are printed unless fatal.
     */
    @Override
    public void onResponse(HttpCall call, HttpResponse httpResponse) {
        RestResponse response;
        RestCallback callback = (RestCallback) this.data;
        AdPresenter presenter = (AdPresenter) this.extra;

        try {
            response = presenter.parseResponse(httpResponse);
        } catch (Throwable parseError) {
            Errors.throwIfFatal(parseError);

            try {
                callback.onFailure(presenter, parseError);
            } catch (Throwable callbackError) {
                Errors.throwIfFatal(callbackError);
                callbackError.printStackTrace();
            }
            return;
        }

        try {
            callback.onResponse(presenter, response);
        } catch (Throwable callbackError) {
            Errors.throwIfFatal(callbackError);
            callbackError.printStackTrace();
        }

    }

    /**
     * Kind 1 ignores the failure; every other kind treats it as a surface-release future that must
     * not fail and throws.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (this.kind) {
            case 1:
                break;
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", throwable);
        }
    }

    /**
     * Kind 1 removes its session, then closes the camera device only if the device is non-null,
     * canClose allows it and the state ordinal is 5 or 7, or is 6 with pendingCount non-zero. For
     * example, state 6 with pendingCount 0 leaves the device open. Other kinds release the
     * SurfaceTexture once the request result is not code 3.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                Void unused = (Void) obj;
                ((BottomSheetWrapper) this.extra).sessions.remove((SessionHandle) this.data);
                int state = StringFormatter.ordinal(((BottomSheetWrapper) this.extra).state);
                if ((state == 5 || (state == 6 ? ((BottomSheetWrapper) this.extra).pendingCount != 0 : state == 7)) && ((BottomSheetWrapper) this.extra).canClose() && ((BottomSheetWrapper) this.extra).cameraDevice != null) {
                    DeviceCloser.close(((BottomSheetWrapper) this.extra).cameraDevice);
                    ((BottomSheetWrapper) this.extra).cameraDevice = null;
                    return;
                }

                return;
            default:
                SurfaceResult result = (SurfaceResult) obj;
                StateChecks.check("Unexpected result from SurfaceRequest. Surface was provided twice.", result.code != 3);
                com.bumptech.glide.f_2.h("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
                ((SurfaceTexture) this.data).release();
                TextureOwner owner = ((TextureCallback) this.extra).owner;
                if (owner.pendingRelease != null) {
                    // Clearing pendingRelease marks that the owner's surface release has been
                    // handled.
                    owner.pendingRelease = null;
                    return;
                }

        }

    }

    /**
     * Retries with the small URL of the first similar image. The key falls back to an empty string
     * when the list is null or empty or the URL is null. Unlike onStart and onReady, it calls
     * prepare() before setting the transformations.
     */
    @Override
    public void onError(Drawable errorDrawable) {
        DiseaseItemHolder holder = (DiseaseItemHolder) this.data;
        ImageView imageView = (ImageView) holder.binding.image;
        String key = null;
        List imageList = ((CommonDisease) this.extra).getSimilarImages();
        if (imageList != null) {
            PlantImage firstImage = (PlantImage) CollectionUtils.firstOrNull(imageList);
            if (firstImage != null) {
                key = firstImage.getUrlSmall();
            }
        }
        if (key == null) {
            key = "";
        }
        Loader context = (Loader) ImageLoaders.get(imageView.getContext());
        RequestBuilder builder = new RequestBuilder(imageView.getContext());
        builder.data = key;
        builder.into(imageView);
        builder.prepare();
        float rounded = holder.cornerRadius;
        builder.transformations = Lists.copy(ArrayUtils.toList(new ImageTransform[]{new RoundedCorners(rounded, rounded, rounded, rounded)}));
        context.enqueue(builder.build());
    }

    /**
     * For kind 4, lists strengths[0..8] inside brackets followed by the variable itself; the
     * strengths array needs at least 9 entries. Strengths 1 to 9 give "[ 1 2 3 4 5 6 7 8 9 ] "
     * followed by the variable's text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                String str = "[ ";
                if (((GoalVariable) this.data) != null) {
                    for (int k = 0; k < 9; k++) {
                        str = StringBuilders.of(str).append(((GoalVariable) this.data).strengths[k]).append(" ").toString();
                    }

                }

                return TextHelpers.newBuilder(str, "] ").append((GoalVariable) this.data).toString();
            default:
                return super.toString();
        }

    }

    /**
     * Same request as onStart: the loading background with rounded corners.
     */
    @Override
    public void onReady(Drawable errorDrawable) {
        DiseaseItemHolder holder = (DiseaseItemHolder) this.data;
        ImageView imageView = (ImageView) holder.binding.image;
        Integer valueOf = Integer.valueOf(R.drawable.ic_img_loading_bg);
        Loader context = (Loader) ImageLoaders.get(imageView.getContext());
        RequestBuilder builder = new RequestBuilder(imageView.getContext());
        builder.data = valueOf;
        builder.into(imageView);
        float rounded = holder.cornerRadius;
        builder.transformations = Lists.copy(ArrayUtils.toList(new ImageTransform[]{new RoundedCorners(rounded, rounded, rounded, rounded)}));
        context.enqueue(builder.build());
    }

    /**
     * Passes the state change and the held listener to the click helper.
     */
    @Override
    public void onStateChange(int a) {
        ((ClickHelper) this.extra).dispatch((ExpressListener) this.data, a);
    }

    /**
     * Glyphs with flag bit 4 set are skipped. Otherwise the text is wrapped once, on the first
     * glyph: an existing Spannable is reused, and any other text is copied into a SpannableString.
     * A span is then set over [i, j). The method always returns true.
     */
    @Override
    public boolean handleEmoji(CharSequence charsequence, int i, int j, EmojiGlyph glyph) {
        if ((glyph.flags & 4) > 0) {
            return true;
        } else {
            if ((SpannableText) this.data == null) {
                this.data = new SpannableText(charsequence instanceof Spannable ? (Spannable) charsequence : new SpannableString(charsequence));
            }

            ((SpanFactory) this.extra).getClass();
            PaywallAlertListener paywallalertlistener = new PaywallAlertListener(glyph);
            SpannableText spannableText = (SpannableText) this.data;
            spannableText.setSpan(paywallalertlistener, i, j, 33);
            return true;
        }
    }
}
