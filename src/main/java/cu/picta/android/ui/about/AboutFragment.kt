/*
 * Shows an about screen. When the view is created it fills in a fixed version string and a rights
 * line that carries the current year, and it wires the close button to pop this fragment.
 */
package cu.picta.android.ui.about

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment

import java.util.Calendar
import java.util.Date

class AboutFragment : AbstractFragment() {

    override fun layout(): Int = R.layout.fragment_about

    override fun onBackPressedSupport(): Boolean {
        pop()
        return super.onBackPressedSupport()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calendar is set to the current moment, so the rights line shows the year as of when
        // the view was built.
        val calendar = Calendar.getInstance().apply {
            time = Date()
        }

        // requireView returns the view passed in, because onViewCreated runs after that view
        // exists.
        requireView().findViewById<TextView>(R.id.version_text).text =
            getString(R.string.app_version, "1.0.9.9")

        requireView().findViewById<TextView>(R.id.rights_text).text =
            getString(R.string.all_rights_reserved, calendar.get(Calendar.YEAR).toString())

        requireView().findViewById<MaterialButton>(R.id.close).setOnClickListener {
            pop()
        }
    }

    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
