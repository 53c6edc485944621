/*
 * Shows a fixed help page as a list of question and answer entries in a RecyclerView under a title
 * bar. onCreate builds the view binding by hand: it inflates the layout, finds the list and fails
 * fast if the list is missing. initViews reads that binding, so it must run after onCreate has
 * assigned it. Otherwise the lateinit binding throws. initViews sets the title, shows the back
 * button, and hands the entries to a HelpCenterAdapter.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.caltavex.lgremoteapp.R

import unnamed.HelpCenterAdapter
import unnamed.HelpCenterBinding
import unnamed.HelpCenterItem
import unnamed.TitleBarActivity

class HelpCenterActivity : TitleBarActivity() {

    private lateinit var binding: HelpCenterBinding

    override fun initViews() {
        // The title comes from string resources, but the entries below are hardcoded English
        // literals, so only the title follows the device locale.
        val string = resources.getString(R.string.help_center)
        actionView.titleText.text = string
        actionView.backButton.visibility = View.VISIBLE
        val recyclerView = binding.recyclerView
        // Each add call appends one entry, and the list shows the entries in the order they are
        // added here.
        val helpItems = arrayListOf<HelpCenterItem>().apply {
            add(
                HelpCenterItem(
                    "Are you having trouble locating your TV?",
                    "Please note " +
                        "that we only offer support for LG Smart TVs with webOS." +
                        "\n" +
                        "To ensure successful detection, please ensure " +
                        "that your TV is turned on during the search for a device and " +
                        "that it is connected to the same network as the device you are " +
                        "attempting to connect.\n"
                )
            )
            // The answers format themselves with embedded \n line breaks and \t indents. The
            // escaped "\\" prints a single backslash between Wi-Fi and Ethernet.
            add(
                HelpCenterItem(
                    "How to find the TV Mac address?",
                    "1. Go to the Settings menu.\n" +
                        "2. Navigate to the Network or General Settings page.\n" +
                        "3. Select the Network Status or About option.\n" +
                        "4. The MAC address will be listed under the TV’s network information.\n\n" +
                        "To find your TV's MAC address, use one of these methods:\n" +
                        "\t• Using the Remote: Settings → " +
                        "Network → select Wi-Fi Connection or Ethernet Connection → Advanced " +
                        "Settings → MAC Address.\n\n" +
                        "\t• Press the Home button on the remote and select " +
                        "All Settings → select Connection Setting and press Enter.\n\n" +
                        "\t• Press the GEAR icon on the remote control of " +
                        "your TV. Select Network and then select Wi-Fi Connection or Ethernet Connection" +
                        " → Advanced Wi-Fi \\ Ethernet Settings.\n"
                )
            )
            add(
                HelpCenterItem(
                    "Are you having trouble turning on the TV using the app?",

                    "Step 1: On the TV’s home screen, open the Settings menu " +
                        "by pressing the gear icon on your remote control.\n" +
                        "Step 2: " +
                        " Navigate to the Network\n" +
                        "Step 3: Select \"Mobile TV on\" option\n" +
                        "Step 4: Enable the Turn on via Wi-Fi.\n\n" +

                        "Once the setting is enabled, you will be able to turn" +
                        " on your TV by using the Remotely app.\n\n" +

                        "Please note that the steps may vary a bit depending" +
                        " on the specific model and firmware version of your TV." +
                        " If you have any issues or questions, refer to the user" +
                        " manual or contact LG support for assistance."
                )
            )

            // The last entry is the contact text; its support address is part of the literal, not
            // a resource.
            add(
                HelpCenterItem(
                    "Contact us",
                    "We would like to assure you that our top priority is to " +
                        "ensure that you have a pleasant experience while using our app.\n\n" +

                        "If you have any inquiries or require assistance, we kindly " +
                        "request that you reach out to our dedicated customer support team at " +
                        "\"support@remotely.example\". Our team of experts will be delighted to" +
                        " assist you with any issues and respond to your inquiry as quickly as" +
                        " possible.\n\nThank you for choosing our app, and we appreciate your trust in us."
                )
            )
        }
        // The adapter receives the finished list. Nothing adds to helpItems after this point.
        val uiAdapter = HelpCenterAdapter(helpItems)
        recyclerView.adapter = uiAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the view is not attached here;
        // setContentView attaches it later.
        val view: View = layoutInflater.inflate(R.layout.activity_help_center, null, false)
        // Searches the direct children of the inflated root for the list's id and returns null if
        // no child has it.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            // The resource name gives the error message a readable id instead of a bare integer.
            val missingId = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // Assumes the layout's root is a ConstraintLayout; any other root type makes this cast
        // throw ClassCastException.
        val constraintLayout = view as ConstraintLayout
        binding = HelpCenterBinding(constraintLayout, recyclerView)
        setContentView(constraintLayout)
    }
}
