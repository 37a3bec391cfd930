/*
 * A reusable list row that inflates its own layout into itself when constructed; callers then fill
 * its title, description, divider and click handler through bindItem.
 */
package cn.dorvonor.sme.assistant.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cn.dorvonor.sme.assistant.databinding.ViewFoodManagerItemBinding

class FoodManagerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
	defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
	var binding: ViewFoodManagerItemBinding = ViewFoodManagerItemBinding.inflate(LayoutInflater.from(context),this,true)

	@JvmOverloads
	fun bindItem(title: String, description: String, hintLine: Boolean = false,
	                          click: OnClickListener? = null) {
		binding.tvTitle.text = title
		binding.tvDescription.text = description
		// INVISIBLE hides the divider but keeps its space.
		binding.bottomLine.visibility = if (hintLine) INVISIBLE else VISIBLE
		// A null click keeps any listener set earlier.
		click?.let { binding.root.setOnClickListener(it) }
	}
}
