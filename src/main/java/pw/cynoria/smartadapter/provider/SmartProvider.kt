package pw.cynoria.smartadapter.provider

import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.holder.SmartHolder

/**
 * The rows of a SmartAdapter: binding VB, data D.
 */
abstract class SmartProvider<VB : ViewBinding, D>(adapter: SmartAdapter<VB, D>) :
    BaseProvider<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>(adapter)
