/*
 * Looks both views up by id as the binding is built, so a layout lacking either id fails there,
 * since the properties are non-null. The button's clicks go through bindClicks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R

/** The binding of activity_code_verification: the PIN field and its button. */
class ActivityCodeVerificationBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val edtInput: AppCompatEditText = root.findViewById(R.id.edtInput)
    val btnVerify: AppCompatButton = root.findViewById(R.id.btnVerify)

    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnVerify)

    companion object {
        // Inflates with no parent and unattached, so the caller must place the root itself.
        // JvmStatic lets Java call inflate on the class directly.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCodeVerificationBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_code_verification, null, false)
    }
}
