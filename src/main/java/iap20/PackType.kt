package iap20

/** The three pack cards of the 2.0 paywall, in screen order. */
enum class PackType { PACK1, PACK2, PACK3 }
