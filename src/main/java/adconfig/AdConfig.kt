package adconfig

import com.google.gson.annotations.SerializedName

/**
 * The app's ad config, as JSON:
 * {"global": {"interval": 30},
 *  "units": {"<unit key>": [{"network": "admob", "unit_id": "...", "enable": true, ...}, ...]},
 *  "placements": {"<placement key>": {"unit": "<unit key>", "enable": true, ...}}}
 * primary holds the global values, secondary each unit key's chain of units (tried in order), tertiary each
 * placement (full_scan, native_language, reward_identify, ...).
 */
data class AdConfig(
    @SerializedName("global") val primary: GlobalAdConfig? = null,
    @SerializedName("units") val secondary: Map<String, List<AdUnitConfig>>? = null,
    @SerializedName("placements") val tertiary: Map<String, PlacementConfig>? = null
)

/** interval: the least number of seconds between two interstitials. */
data class GlobalAdConfig(@SerializedName("interval") val interval: Int = 30)

/**
 * One ad unit of a chain. network is "admob" or "mintegral"; placementId is Mintegral's; size, position and
 * collapsible are read for banners.
 */
data class AdUnitConfig(
    @SerializedName("network") val network: String = "",
    @SerializedName("unit_id") val unitId: String = "",
    @SerializedName("enable") val enabled: Boolean = true,
    @SerializedName("placement_id") val placementId: String? = null,
    @SerializedName("ad_size") val size: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("collapsible") val collapsible: Boolean = false
)

/**
 * One placement. unit is the key of its unit chain; showDirect shows its interstitial without the interval check;
 * loadingEnable and loadingTime (seconds) put the loading screen before an interstitial; fsnPlacement is the
 * fullscreen native placement shown with it, and nativeConfig that placement's start and close delays.
 */
data class PlacementConfig(
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("position") val position: String? = null,
    @SerializedName("collapsible") val collapsible: Boolean = false,
    @SerializedName("show_direct") val showDirect: Boolean = false,
    @SerializedName("ad_size") val adSize: String? = null,
    @SerializedName("placement_id") val placementId: String? = null,
    @SerializedName("admob_native_layout_res") val admobNativeLayoutRes: Int = 0,
    @SerializedName("loading_enable") val loadingEnable: Boolean = false,
    @SerializedName("loading_time") val loadingTime: Int = 1,
    @SerializedName("native_backup") val nativeBackup: String? = null,
    @SerializedName("native_config") val nativeConfig: NativeConfig? = null,
    @SerializedName("fsn_placement") val fsnPlacement: String? = null
)

/** A fullscreen native placement's delays, in seconds, before the countdown starts and before the close button. */
data class NativeConfig(
    @SerializedName("start_delay") val startDelaySeconds: Int = 0,
    @SerializedName("close_delay") val closeDelaySeconds: Int = 0
)

/** What a placement missing from the config counts as: disabled. */
val defaultPlacementConfig = PlacementConfig()
