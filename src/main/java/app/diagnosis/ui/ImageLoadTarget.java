package app.diagnosis.ui;

import android.graphics.drawable.Drawable;

import app.base.BindingFragment;

import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage;
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment;
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;

import java.util.List;

/**
 * Image load callbacks for either result screen. Kind 0 casts owner to DetailResultFragment and
 * model to Plant; any other kind casts them to DiagnoseScanDetailFragment and CommonDisease. A
 * mismatch throws ClassCastException.
 */
public final class ImageLoadTarget implements a8.b_2 {
    public final int kind;
    public final BindingFragment owner;
    public final float cornerRadius;
    public final float cornerRadius2;
    public final Object model;
    public final float cornerRadius3;

    /**
     * Each callback uses its own radius: q uses f3, a0 uses f2, and w uses f.
     */
    public ImageLoadTarget(BindingFragment bindingFragment, float f, float f2, Object obj, float f3, int kind) {
        this.kind = kind;
        this.owner = bindingFragment;
        this.cornerRadius = f;
        this.cornerRadius2 = f2;
        this.model = obj;
        this.cornerRadius3 = f3;
    }

    @Override
    public final void q(Drawable drawable) {
        float f = this.cornerRadius3;
        Object obj = this.model;
        BindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = DetailResultFragment.getBinding((DetailResultFragment) bindingFragment).imageView;
                Plant plant = (Plant) obj;
                PlantImage mainImage = plant.getMainImage();
                // Starts empty, so the request gets "" when the plant has no main image or that
                // image has no URL.
                String url = "";
                String str = null;
                if (mainImage != null) {
                    str = mainImage.getUrl();
                }
                if (str != null) {
                    url = str;
                }
                o7.i_2 imageLoader = o7.a_2.a(shapeableImageView.getContext());
                y7.h_2 requestBuilder = new y7.h_2(shapeableImageView.getContext());
                requestBuilder.c = url;
                requestBuilder.d(shapeableImageView);
                requestBuilder.b();
                // Both corner values are the same radius, e.g. 12f gives (12f, 12f).
                requestBuilder.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader.b(requestBuilder.a());
                return;
            default:
                ShapeableImageView shapeableImageView2 = DiagnoseScanDetailFragment.requireBinding((DiagnoseScanDetailFragment) bindingFragment).imageView;
                // A null list, or no image taken from it, leaves the URL empty.
                List<PlantImage> similarImages = ((CommonDisease) obj).getSimilarImages();
                String url2 = "";
                String str2 = null;
                if (similarImages != null) {
                    PlantImage plantImage = (PlantImage) un.o_2.g0(similarImages);
                    if (plantImage != null) {
                        str2 = plantImage.getUrl();
                    }
                }
                if (str2 != null) {
                    url2 = str2;
                }
                o7.i_2 imageLoader2 = o7.a_2.a(shapeableImageView2.getContext());
                y7.h_2 requestBuilder2 = new y7.h_2(shapeableImageView2.getContext());
                requestBuilder2.c = url2;
                requestBuilder2.d(shapeableImageView2);
                requestBuilder2.b();
                // Same corner setup as kind 0, so both screens round the image the same way.
                requestBuilder2.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader2.b(requestBuilder2.a());
                return;
        }
    }

    @Override
    public final void a0(Drawable drawable) {
        float f = this.cornerRadius2;
        BindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = DetailResultFragment.getBinding((DetailResultFragment) bindingFragment).imageView;
                Integer num = R.drawable.ic_img_loading_bg;
                o7.i_2 imageLoader = o7.a_2.a(shapeableImageView.getContext());
                y7.h_2 requestBuilder = new y7.h_2(shapeableImageView.getContext());
                requestBuilder.c = num;
                requestBuilder.d(shapeableImageView);
                requestBuilder.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader.b(requestBuilder.a());
                return;
            default:
                // Any kind other than 0 takes the DiagnoseScanDetailFragment binding, as q does.
                ShapeableImageView shapeableImageView2 = DiagnoseScanDetailFragment.requireBinding((DiagnoseScanDetailFragment) bindingFragment).imageView;
                Integer num2 = R.drawable.ic_img_loading_bg;
                o7.i_2 imageLoader2 = o7.a_2.a(shapeableImageView2.getContext());
                y7.h_2 requestBuilder2 = new y7.h_2(shapeableImageView2.getContext());
                requestBuilder2.c = num2;
                requestBuilder2.d(shapeableImageView2);
                requestBuilder2.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader2.b(requestBuilder2.a());
                return;
        }
    }

    @Override
    public final void w(Drawable drawable) {
        float f = this.cornerRadius;
        BindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = DetailResultFragment.getBinding((DetailResultFragment) bindingFragment).imageView;
                Integer num = R.drawable.ic_img_loading_bg;
                o7.i_2 imageLoader = o7.a_2.a(shapeableImageView.getContext());
                y7.h_2 requestBuilder = new y7.h_2(shapeableImageView.getContext());
                requestBuilder.c = num;
                requestBuilder.d(shapeableImageView);
                requestBuilder.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader.b(requestBuilder.a());
                return;
            default:
                ShapeableImageView shapeableImageView2 = DiagnoseScanDetailFragment.requireBinding((DiagnoseScanDetailFragment) bindingFragment).imageView;
                Integer num2 = R.drawable.ic_img_loading_bg;
                o7.i_2 imageLoader2 = o7.a_2.a(shapeableImageView2.getContext());
                y7.h_2 requestBuilder2 = new y7.h_2(shapeableImageView2.getContext());
                requestBuilder2.c = num2;
                requestBuilder2.d(shapeableImageView2);
                requestBuilder2.e = a.a_2.Z(un.l_2.k0(new b8.d_2[]{new b8.c_2(f, f)}));
                imageLoader2.b(requestBuilder2.a());
                return;
        }
    }
}
