package cu.picta.android.customviews.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import cu.picta.android.ui.main.MainIntent
import cu.picta.android.vo.Download
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

/**
 * Schedules a download for a chosen time of day by emitting the delay in minutes from the time the
 * dialog was created.
 */
class TimePickerDialog(private val download: Download, private val onScheduleDownloadIntentSubject: PublishSubject<MainIntent.ScheduleDownloadIntent>):
  DialogFragment(), android.app.TimePickerDialog.OnTimeSetListener {

  var hour: Int = 0
  var minute: Int = 0

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // Use the current time as the default values for the picker
    val c = Calendar.getInstance()
    // Stored so onTimeSet can measure the delay from the time the picker opened.
    hour = c.get(Calendar.HOUR_OF_DAY)
    minute = c.get(Calendar.MINUTE)

    // Create a new instance of TimePickerDialog and return it
    return android.app.TimePickerDialog(activity, this, hour, minute, DateFormat.is24HourFormat(activity))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
    var diff = 0
    if (hour > hourOfDay || (hour == hourOfDay && this.minute > minute)) {
      // An earlier time means tomorrow, so the delay wraps past midnight: now 22:30, picked 01:15
      // gives 1440 - (1350 - 75) = 165.
      diff= (24 * 60) - ((hour * 60 + this.minute) - (hourOfDay * 60 + minute))
    } else {
      diff = (hourOfDay * 60 + minute) - (hour * 60 + this.minute)
    }

    onScheduleDownloadIntentSubject.onNext(MainIntent.ScheduleDownloadIntent(download, diff))

    dismiss()
  }
}
