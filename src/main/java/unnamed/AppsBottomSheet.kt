/*
 * Shows a bottom sheet listing apps to pick from, built from the fixed catalog in allApps plus any
 * caller-supplied selectedApps whose appId the catalog lacks. The merged list is deduplicated by
 * appId, sorted so entries with id 0 come first, and passed to AppListAdapter. A tapped row is
 * forwarded to itemClickCallback with the tapped AppData as receiver. Callers must set
 * selectedApps and itemClickCallback before onViewCreated runs, and onCreateView must assign
 * binding before that method reads it.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AppsBottomSheet : BaseBottomSheetDialogFragment() {

    lateinit var binding: BottomSheetAppsBinding
    /**
     * Invoked with the clicked AppData as receiver; while null, clicks do nothing.
     */
    var itemClickCallback: (AppData.() -> Unit)? = null
    /**
     * Read only in onViewCreated, so changes made after the view exists do not update the shown
     * list.
     */
    var selectedApps = arrayListOf<AppData>()

    companion object {

        // Companion list shared by every instance; its order is the base display order.
        val allApps = arrayListOf(
            AppData(ProviderDataMapper.map(StreamingProvider.NETFLIX)),
            AppData(ProviderDataMapper.map(StreamingProvider.SPOTIFY)),
            AppData(ProviderDataMapper.map(StreamingProvider.YOUTUBE)),
            AppData(ProviderDataMapper.map(StreamingProvider.PRIME_VIDEO)),
            AppData(ProviderDataMapper.map(StreamingProvider.DISNEY_PLUS)),
            AppData(ProviderDataMapper.map(StreamingProvider.HULU)),
            AppData(ProviderDataMapper.map(StreamingProvider.APPLE_TV)),
            AppData(ProviderDataMapper.map(StreamingProvider.ROKU)),
            AppData(ProviderDataMapper.map(StreamingProvider.HBO)),
            AppData(ProviderDataMapper.map(StreamingProvider.SLING)),
            AppData(ProviderDataMapper.map(StreamingProvider.DISCOVERY)),
            AppData(ProviderDataMapper.map(StreamingProvider.BROWSER))
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Skipping the collapsed state and forcing expanded on show makes the sheet open at
            // full height.
            setOnShowListener {
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // onViewCreated reads binding, so it must be assigned here first.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_apps, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // selected apps that allApps doesn't already contain
        val selectedAppList = ArrayList<AppData>()
        selectedApps.forEach { selectedApp ->
            if (allApps.none { it.lgApp.appId == selectedApp.lgApp.appId }) {
                selectedAppList.add(selectedApp)
            }
        }

        val apps = allApps + selectedAppList
        // distinctBy keeps the first entry for each appId; this also drops repeats inside
        // selectedApps, e.g. two selected apps with the same appId leave one row.
        val distinctedApps = apps.distinctBy { it.lgApp.appId }
        // sortedWith is stable, so apart from moving id 0 entries up, the
        // allApps-then-selected order is kept.
        binding.appList.adapter = AppListAdapter(
            items = ArrayList(distinctedApps.sortedWith(ItemOrderComparator())),
            onItemClick = {
                itemClickCallback?.invoke(this)
            }
        )
    }

    /**
     * Only separates id 0 (the TV's own apps) from everything else; two non-zero ids such as 3 and
     * 7 compare equal.
     */
    class ItemOrderComparator : Comparator<AppData> {
        override fun compare(a: AppData, b: AppData): Int {
            val aIsZero = a.lgApp.id == 0
            val bIsZero = b.lgApp.id == 0

            // Example: a has id 0 and b has id 5, so false.compareTo(true) is -1 and a sorts
            // first.
            return if (aIsZero != bIsZero) {
                // a と b が異なる条件の場合、a == 0 のインスタンスを優先
                bIsZero.compareTo(aIsZero)
            } else {
                // それ以外の場合は同順と扱う
                0
            }
        }
    }
}
