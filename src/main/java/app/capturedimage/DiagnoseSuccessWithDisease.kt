/*
 * A diagnosis result state with a nullable disease and its probability, both forwarded to the
 * disease detail screen.
 */
package app.capturedimage

import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

public data class DiagnoseSuccessWithDisease(
    public val disease: CommonDisease? = null,
    public val probability: Int,
) : CapturedImageState
