package com.nordevio.plant_identifier_diagnosis.domain.model.iap

import android.os.Parcelable
import java.io.Serializable

/** The content of one page paywall (2.0 or 3.0); IapConfig holds one per position. */
abstract class IapPage : Parcelable, Cloneable, Serializable
