package app.plant.reminder

import app.core2.PlantApi

/** Hands the backend service to the pagers built from it (the FAQ pager: `PageLoader(remoteSource)`). */
class RemoteSourceProvider(api: PlantApi) {
    val remoteSource: PlantApi = api
}
