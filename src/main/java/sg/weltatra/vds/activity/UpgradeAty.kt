/*
 * Displays the activity_upgradeaty layout and adds no other behavior of its own.
 */
package sg.weltatra.vds.activity

import android.os.Bundle
import sg.weltatra.vds.R

class UpgradeAty : BaseInitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgradeaty)
    }

}
