package app.actions

/**
 * Suspends until handler.d returns and gives back its result.
 */
suspend fun ActionCoroutine(
    handler: dr.b1_2,
    action: SearchAction
) = handler.d(
    action
)
