/*
 * Callback target that, for each of three callbacks, builds an image request with the h_2 builder
 * for one ShapeableImageView. Each request goes to the loader that o7.a_2 returns for that view's
 * context. a0 and w load the ic_img_loading_bg drawable into the views held by imageView and
 * targetView, while q loads a URL taken from data into plantView. mode decides which binding class
 * the views are cast to and which model type data is read as, and each request's e field is built
 * from one of the three stored radii.
 */
package app.evvinix;

import android.graphics.drawable.Drawable;

import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage;

import java.util.List;

import viewbinding.EvviNixDetailBinding;
import viewbinding.CollapsingHeaderBinding;

import app.tags.h_2;

/**
 * mode selects the binding: 0 expects EvviNixDetailBinding views and a PlantForSearch, any
 * other value CollapsingHeaderBinding views and a CommonDisease; a mismatch throws
 * ClassCastException inside the callbacks.
 */
public final class ImageLoadTarget implements a8.b_2 {

    public final int mode;
    /**
     * View binding used only by w.
     */
    public final e4.a_2 targetView;
    /**
     * Passed as both arguments of b8.c_2 in the request that w builds.
     */
    public final float cornerRadius;
    /**
     * View binding used only by a0.
     */
    public final e4.a_2 imageView;
    /**
     * Used by a0 in the same way that cornerRadius is used by w.
     */
    public final float cornerRadiusEnd;
    /**
     * View binding used only by q, the one callback that loads a URL instead of a drawable
     * resource.
     */
    public final e4.a_2 plantView;
    /**
     * Read as a PlantForSearch when mode is 0 and as a CommonDisease otherwise; only q reads it.
     */
    public final Object data;
    /**
     * Used by q in both modes.
     */
    public final float cornerRadiusStart;

    public ImageLoadTarget(e4.a_2 targetView, float cornerRadius, e4.a_2 imageView, float cornerRadiusEnd, e4.a_2 plantView, Object data, float cornerRadiusStart, int mode) {
        this.mode = mode;
        this.targetView = targetView;
        this.cornerRadius = cornerRadius;
        this.imageView = imageView;
        this.cornerRadiusEnd = cornerRadiusEnd;
        this.plantView = plantView;
        this.data = data;
        this.cornerRadiusStart = cornerRadiusStart;
    }

    @Override
    public final void a0(Drawable drawable) {
        switch (mode) {
            case 0:
                // Mode 0 targets the image view of EvviNixDetailBinding, and the request's c field
                // holds the loading drawable id, so no URL is involved in this load.
                ShapeableImageView shapeableImageView = ((EvviNixDetailBinding) this.imageView).image;
                h_2 imageRequest = new h_2(shapeableImageView.getContext());
                imageRequest.c = Integer.valueOf(R.drawable.ic_img_loading_bg);
                imageRequest.d(shapeableImageView);
                float f = this.cornerRadiusEnd;
                // The same value f goes into both arguments of b8.c_2, and the resulting
                // single-element array passes through un.l_2.k0 and then a.a_2.Z before it is
                // stored in e.
                imageRequest.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                // The loader is fetched from the view's context on every call rather than kept in
                // a field.
                o7.i_2 loader = o7.a_2.a(shapeableImageView.getContext());
                loader.b(imageRequest.a());
                break;
            default:
                // Any mode other than 0 uses the banner view of CollapsingHeaderBinding, with the
                // same placeholder drawable and the same radius as mode 0.
                ShapeableImageView shapeableImageView2 = ((CollapsingHeaderBinding) this.imageView).banner;
                h_2 request = new h_2(shapeableImageView2.getContext());
                request.c = Integer.valueOf(com.nordevio.plant.identifier.diagnosis.R.drawable.ic_img_loading_bg);
                request.d(shapeableImageView2);
                float f2 = this.cornerRadiusEnd;
                request.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f2, f2)}));
                o7.i_2 loader2 = o7.a_2.a(shapeableImageView2.getContext());
                loader2.b(request.a());
                break;
        }
    }

    @Override
    public final void q(Drawable drawable) {
        switch (mode) {
            case 0:
                ShapeableImageView shapeableImageView = ((EvviNixDetailBinding) this.plantView).image;
                Object plantObj = this.data;
                // url stays null when the plant has no main image or the image has no URL; the
                // request below then receives an empty string instead of null. For example, a main
                // image with URL u gives c equal to u.
                String url = null;
                PlantImage mainImage = ((PlantForSearch) plantObj).getMainImage();
                if (mainImage != null) {
                    url = mainImage.getUrl();
                }
                h_2 request = new h_2(shapeableImageView.getContext());
                request.c = url != null ? url : "";
                request.d(shapeableImageView);
                // q is the only callback that calls b() on its request; the placeholder loads in
                // a0 and w do not.
                request.b();
                float f2 = this.cornerRadiusStart;
                request.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f2, f2)}));
                o7.i_2 loader = o7.a_2.a(shapeableImageView.getContext());
                loader.b(request.a());
                break;
            default:
                ShapeableImageView shapeableImageView2 = ((CollapsingHeaderBinding) this.plantView).banner;
                Object diseaseObj = this.data;
                String url2 = null;
                // A null list leaves url2 null; otherwise un.o_2.g0 picks one element, and that
                // element's URL is used when the element is not null.
                List<PlantImage> similarImages = ((CommonDisease) diseaseObj).getSimilarImages();
                if (similarImages != null) {
                    PlantImage firstImage = (PlantImage) un.o_2.g0(similarImages);
                    if (firstImage != null) {
                        url2 = firstImage.getUrl();
                    }
                }
                h_2 imageRequest = new h_2(shapeableImageView2.getContext());
                imageRequest.c = url2 != null ? url2 : "";
                imageRequest.d(shapeableImageView2);
                imageRequest.b();
                // q uses cornerRadiusStart, whereas a0 uses cornerRadiusEnd and w uses
                // cornerRadius.
                float f3 = this.cornerRadiusStart;
                imageRequest.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f3, f3)}));
                o7.i_2 loader2 = o7.a_2.a(shapeableImageView2.getContext());
                loader2.b(imageRequest.a());
                break;
        }
    }

    @Override
    public final void w(Drawable drawable) {
        switch (mode) {
            case 0:
                // Same placeholder load as a0, but on targetView with cornerRadius. If mode is 0
                // and targetView is not an EvviNixDetailBinding, the cast throws before any
                // request is built.
                ShapeableImageView shapeableImageView = ((EvviNixDetailBinding) this.targetView).image;
                h_2 request = new h_2(shapeableImageView.getContext());
                request.c = Integer.valueOf(R.drawable.ic_img_loading_bg);
                request.d(shapeableImageView);
                float f = this.cornerRadius;
                request.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                o7.i_2 loader = o7.a_2.a(shapeableImageView.getContext());
                loader.b(request.a());
                break;
            default:
                ShapeableImageView shapeableImageView2 = ((CollapsingHeaderBinding) this.targetView).banner;
                h_2 request2 = new h_2(shapeableImageView2.getContext());
                request2.c = Integer.valueOf(com.nordevio.plant.identifier.diagnosis.R.drawable.ic_img_loading_bg);
                request2.d(shapeableImageView2);
                float f2 = this.cornerRadius;
                request2.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f2, f2)}));
                o7.i_2 loader2 = o7.a_2.a(shapeableImageView2.getContext());
                loader2.b(request2.a());
                break;
        }
    }
}
