/*
 * Finds the row's views by id in the constructor and fills them from a HelpCenterItem in setItem;
 * inflate returns what DataBindingUtil creates for item_help_center, typed as this class.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of item_help_center: a question, and its answer while the item is expanded. */
class ItemHelpCenterBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    /**
     * Each lookup runs once, and a missing id makes construction throw because the properties are
     * non-null; setItem never touches layoutTitle or ivArrow.
     */
    val layoutTitle: LinearLayout = root.findViewById(R.id.layoutTitle)
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    val ivArrow: AppCompatImageView = root.findViewById(R.id.ivArrow)
    val txtDescription: TextView = root.findViewById(R.id.txtDescription)

    fun setItem(item: HelpCenterItem) {
        txtTitle.text = item.title
        txtDescription.text = item.description
        // Visibility is set on both branches, so a recycled row that was expanded collapses when
        // it is bound to a closed item.
        txtDescription.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHelpCenterBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_help_center, parent, attachToParent)
    }
}
