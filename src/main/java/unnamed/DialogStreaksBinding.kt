/*
 * Binding for the streaks dialog. It looks up its views once from the root and wires clicks
 * through the clickListener property.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of dialog_streaks: the More Apps and Keyboard streaks and the free-streak button. */
class DialogStreaksBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val btnClose: AppCompatButton = root.findViewById(R.id.btnClose)
    val txtDaily: TextView = root.findViewById(R.id.txtDaily)
    val txtWatch: TextView = root.findViewById(R.id.txtWatch)
    val txtMoreApps: TextView = root.findViewById(R.id.txtMoreApps)
    /**
     * The binding sets no adapter on either of the two streak lists.
     */
    val rvMoreAppStreak: RecyclerView = root.findViewById(R.id.rvMoreAppStreak)
    /**
     * btnKeyboard is found here, but the setter below gives it no listener.
     */
    val btnKeyboard: TextView = root.findViewById(R.id.btnKeyboard)
    val txtKeyboard: TextView = root.findViewById(R.id.txtKeyboard)
    val rvKeyboardStreak: RecyclerView = root.findViewById(R.id.rvKeyboardStreak)
    val btnGetFree: LinearLayout = root.findViewById(R.id.btnGetFree)
    val txtGetFree: TextView = root.findViewById(R.id.txtGetFree)

    /**
     * Every assignment, null included, passes the listener to the free-streak and close buttons
     * only.
     */
    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(value, btnGetFree, btnClose)
        }
}
