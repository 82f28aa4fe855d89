package app.evvinix.search

/** What the care guides search tells HomeViewModel: SearchEvent or ScrollEvent. */
interface ScreenEvent
