/*
 * Holds the light meter screen's views as public final fields, including a CameraView preview and
 * a custom bar view next to the lux text. The constructor stores each argument unchanged, without
 * inflating, looking anything up or checking for null, so the caller must supply views from one
 * inflated layout. getRoot gives back the root with its LinearLayoutCompat type.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.ui.more.lightmeter.LightMeterBarView;
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView;
import com.otaliastudios.cameraview.CameraView;

/** The light meter (fragment_light_meter): camera preview, lux reading and its bar. */
public final class FragmentLightMeterBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ActionBarView actionBarLightMeter;
    /**
     * The camera widget is only referenced here; this binding does not open, start or stop it.
     */
    public final CameraView cameraCamera;
    public final AppCompatImageView imageLightMeterTips;
    public final LightMeterBarView lightMeterBar;
    public final AppCompatTextView textLightMeterLux;

    public FragmentLightMeterBinding(LinearLayoutCompat rootView, ActionBarView actionBarLightMeter, CameraView cameraCamera,
                                     AppCompatImageView imageLightMeterTips, LightMeterBarView lightMeterBar,
                                     AppCompatTextView textLightMeterLux) {
        this.rootView = rootView;
        this.actionBarLightMeter = actionBarLightMeter;
        this.cameraCamera = cameraCamera;
        this.imageLightMeterTips = imageLightMeterTips;
        this.lightMeterBar = lightMeterBar;
        this.textLightMeterLux = textLightMeterLux;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
