/*
 * Shows the reduce-ads dialog. Only a true answer writes is_ad_reduced, through an asynchronous
 * apply; a false answer leaves the setting unchanged.
 */
package unnamed

/** The settings sheet's "Reduce ads": asks first, and a yes turns it on for this session. */
class SettingListener(private val activity: RemoteActivity) : () -> Unit {
    override fun invoke() {
        val dialog = ReduceAdsDialogFragment()
        dialog.resultListener = BaseDialogFragment.OnResultListener { reduce ->
            if (reduce) AppPreferences.preferences.edit().putBoolean("is_ad_reduced", true).apply()
        }
        dialog.show(activity, ReduceAdsDialogFragment::class.java.simpleName)
    }
}
