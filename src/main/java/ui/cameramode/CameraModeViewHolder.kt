package ui.cameramode

import androidx.recyclerview.widget.RecyclerView
import databinding.CameraModeSnapItemBinding

/** One mode title of the camera's carousel. */
class CameraModeViewHolder(val binding: CameraModeSnapItemBinding) : RecyclerView.ViewHolder(binding.root)
