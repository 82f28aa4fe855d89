package ads.rewarded

/** The ad networks a unit can name in the config; AdsHelper.fromName finds one by name. */
enum class AdNetwork(val networkName: String) {
    ADMOB("admob"),
    MINTEGRAL("mintegral")
}
