package unnamed

import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import cu.picta.android.R

/**
 * Writes the picked birth date into the profile form as day/month/year (month from 1).
 */
class DatePickedListener(private val fragment: Fragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        fragment.requireView().findViewById<EditText>(R.id.text_date)
            .setText("${dayOfMonth.toString().padStart(2, '0')}/${monthOfYear + 1}/$year")
    }
}
