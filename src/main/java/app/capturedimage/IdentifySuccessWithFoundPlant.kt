/*
 * An identification result state holding a possibly null plant, which is sent on as JSON.
 */
package app.capturedimage

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant

public data class IdentifySuccessWithFoundPlant(
    public val identifiedPlant: Plant? = null,
) : CapturedImageState
