/*
 * actionView exists only after content has been set through setContentView(View), and only for
 * content given as a View.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.caltavex.lgremoteapp.R

/**
 * Base of the screens with a title bar: actionView holds its title and back button, which closes
 * the screen.
 */
abstract class TitleBarActivity : BaseActivity() {
    lateinit var actionView: ActionView

    class ActionView(root: View) {
        val titleText: TextView = root.findViewById(R.id.titleText)
        val backButton: View = root.findViewById(R.id.backButton)
    }

    override fun setContentView(view: View?) {
        // view must be non-null and must contain titleText and backButton, or building ActionView
        // throws.
        actionView = ActionView(view!!)
        actionView.backButton.setOnClickListener { finish() }
        // actionView is set before the superclass call, so it is ready by the time the content is
        // attached.
        super.setContentView(view)
    }
}
