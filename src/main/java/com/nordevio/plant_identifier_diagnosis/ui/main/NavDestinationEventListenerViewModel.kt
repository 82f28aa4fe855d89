package com.nordevio.plant_identifier_diagnosis.ui.main

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model, looked up through ServiceLocator; it holds no state of its own.
 */
class NavDestinationEventListenerViewModel : ViewModel()
