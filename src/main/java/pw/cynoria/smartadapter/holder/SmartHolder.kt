package pw.cynoria.smartadapter.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row's holder: the view binding of its layout.
 */
open class SmartHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
