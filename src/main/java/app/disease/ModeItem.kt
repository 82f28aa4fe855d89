package app.disease

/**
 * One entry of the camera's mode carousel: the mode and whether it is the selected one.
 */
data class ModeItem(val mode: ModeType, val isSelected: Boolean)
