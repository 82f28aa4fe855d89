/*
 * Coil target that reacts to one image request by starting another on a fragment's large image
 * view. While loading and on error it shows the loading background drawable. On success it loads
 * the picture URL taken from the model. kind picks the pairing: 0 expects a DetailResultFragment
 * with a Plant, and any other value expects a DiagnoseScanDetailFragment with a CommonDisease.
 * Every request rounds only the top two corners and leaves the bottom square.
 */
package app.diagnosis.ui;

import android.graphics.drawable.Drawable;

import app.ui.base.BaseBindingFragment;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.Target;
import coil.transform.RoundedCornersTransformation;

import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantImage;
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseScanDetailFragment;
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImageLoadTarget implements Target {
    /**
     * Selects both the owner's fragment class and the model's class. A kind that does not match
     * the objects passed in fails with ClassCastException on the first callback.
     */
    public final int kind;
    public final BaseBindingFragment owner;
    public final float cornerRadius;
    public final float cornerRadius2;
    /**
     * Read only by onSuccess; onStart and onError never use it.
     */
    public final Object model;
    public final float cornerRadius3;

    /**
     * Each callback uses its own radius: onSuccess uses f3, onStart uses f2, and onError uses f.
     */
    public ImageLoadTarget(BaseBindingFragment bindingFragment, float f, float f2, Object obj, float f3, int kind) {
        this.kind = kind;
        this.owner = bindingFragment;
        this.cornerRadius = f;
        this.cornerRadius2 = f2;
        this.model = obj;
        this.cornerRadius3 = f3;
    }

    /**
     * The drawable Coil delivers is ignored. A second request loads the URL from the model into
     * the same view, with a crossfade that the placeholder requests do not use.
     */
    @Override
    public final void onSuccess(Drawable drawable) {
        float f = this.cornerRadius3;
        Object obj = this.model;
        BaseBindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = ((DetailResultFragment) bindingFragment).getBinding().getBigSizeImageView();
                Plant plant = (Plant) obj;
                PlantImage mainImage = plant.getMainImage();
                // The URL falls back to an empty string when the plant has no main image or the
                // image has no URL.
                String url = "";
                String str = null;
                if (mainImage != null) {
                    str = mainImage.getUrl();
                }
                if (str != null) {
                    url = str;
                }
                ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
                requestBuilder.data(url);
                requestBuilder.target(shapeableImageView);
                requestBuilder.crossfade(true);
                // Corners are given as top-left, top-right, bottom-left, bottom-right, so f rounds
                // the top edge only. For example, f of 16 gives 16, 16, 0, 0.
                requestBuilder.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                // enqueue returns at once, and the image arrives later on the view itself rather
                // than through this target.
                imageLoader.enqueue(requestBuilder.build());
                return;
            default:
                ShapeableImageView shapeableImageView2 = ((DiagnoseScanDetailFragment) bindingFragment).getBinding().bigSizeImageView;
                // A null list and an empty list both yield no first image, which leaves the URL
                // empty.
                List<PlantImage> similarImages = ((CommonDisease) obj).getSimilarImages();
                String url2 = "";
                String str2 = null;
                if (similarImages != null) {
                    PlantImage plantImage = (PlantImage) CollectionsKt.firstOrNull(similarImages);
                    if (plantImage != null) {
                        str2 = plantImage.getUrl();
                    }
                }
                if (str2 != null) {
                    url2 = str2;
                }
                ImageLoader imageLoader2 = Coil.imageLoader(shapeableImageView2.getContext());
                ImageRequest.Builder requestBuilder2 = new ImageRequest.Builder(shapeableImageView2.getContext());
                requestBuilder2.data(url2);
                requestBuilder2.target(shapeableImageView2);
                requestBuilder2.crossfade(true);
                requestBuilder2.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                imageLoader2.enqueue(requestBuilder2.build());
                return;
        }
    }

    /**
     * Shows the loading background drawable, shaped with cornerRadius2, as soon as the watched
     * request starts. The placeholder Coil passes in is not used.
     */
    @Override
    public final void onStart(Drawable drawable) {
        float f = this.cornerRadius2;
        BaseBindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = ((DetailResultFragment) bindingFragment).getBinding().getBigSizeImageView();
                // A drawable resource id serves as the request data here, so the image comes from
                // app resources.
                Integer num = R.drawable.ic_img_loading_bg;
                ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
                requestBuilder.data(num);
                requestBuilder.target(shapeableImageView);
                requestBuilder.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                imageLoader.enqueue(requestBuilder.build());
                return;
            default:
                // Any kind other than 0 takes the DiagnoseScanDetailFragment binding, as onSuccess does.
                ShapeableImageView shapeableImageView2 = ((DiagnoseScanDetailFragment) bindingFragment).getBinding().bigSizeImageView;
                Integer num2 = R.drawable.ic_img_loading_bg;
                ImageLoader imageLoader2 = Coil.imageLoader(shapeableImageView2.getContext());
                ImageRequest.Builder requestBuilder2 = new ImageRequest.Builder(shapeableImageView2.getContext());
                requestBuilder2.data(num2);
                requestBuilder2.target(shapeableImageView2);
                requestBuilder2.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                imageLoader2.enqueue(requestBuilder2.build());
                return;
        }
    }

    /**
     * On failure the same loading background is shown again, but shaped with cornerRadius rather
     * than the start radius, so errors can use a different corner size.
     */
    @Override
    public final void onError(Drawable drawable) {
        float f = this.cornerRadius;
        BaseBindingFragment bindingFragment = this.owner;
        switch (kind) {
            case 0:
                ShapeableImageView shapeableImageView = ((DetailResultFragment) bindingFragment).getBinding().getBigSizeImageView();
                Integer num = R.drawable.ic_img_loading_bg;
                ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
                requestBuilder.data(num);
                requestBuilder.target(shapeableImageView);
                requestBuilder.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                imageLoader.enqueue(requestBuilder.build());
                return;
            default:
                // This uses the same cast as the other callbacks, so a non-zero kind with a
                // DetailResultFragment owner fails here.
                ShapeableImageView shapeableImageView2 = ((DiagnoseScanDetailFragment) bindingFragment).getBinding().bigSizeImageView;
                Integer num2 = R.drawable.ic_img_loading_bg;
                ImageLoader imageLoader2 = Coil.imageLoader(shapeableImageView2.getContext());
                ImageRequest.Builder requestBuilder2 = new ImageRequest.Builder(shapeableImageView2.getContext());
                requestBuilder2.data(num2);
                requestBuilder2.target(shapeableImageView2);
                requestBuilder2.transformations(new RoundedCornersTransformation(f, f, 0f, 0f));
                imageLoader2.enqueue(requestBuilder2.build());
                return;
        }
    }
}
