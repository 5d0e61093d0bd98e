/*
 * Runs the profile edit screen as an MVI view: it sends intents to a view model and draws the
 * states that come back. A load intent is sent first, and its state fills the form. Each click on
 * apply that passes validation becomes a save intent, built from the form and from the avatar path
 * that the image picker result stored on img_profile. A state marked as changed is fed back
 * through a subject as a save-in-preferences intent. The user is then sent back to
 * ProfileFragment. Camera and storage permissions are checked through Dexter before the picker
 * opens.
 */
package cu.picta.android.ui.profile.profileedit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import cu.picta.android.R
import cu.picta.android.api.response.User
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.customviews.common.ViewDialog
import cu.picta.android.glide.ImageLoader
import cu.picta.android.imagepicker.ImagePickerActivity
import cu.picta.android.ui.profile.ProfileFragment

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException


import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

import unnamed.DatePickedListener

class ProfileEditFragment : AbstractFragment(),
  MviView<ProfileEditFragmentIntent, ProfileEditViewState> {

    // Views of the layout, looked up where they are used.
    private val input_email: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.input_email)
    private val phone_number_layout: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.phone_number_layout)
    private val input_date: com.google.android.material.textfield.TextInputLayout get() = requireView().findViewById(R.id.input_date)
    private val ccp: com.rilixtech.CountryCodePicker get() = requireView().findViewById(R.id.ccp)
    private val apply_changes: android.view.View get() = requireView().findViewById(R.id.apply_changes)
    private val text_email: android.widget.EditText get() = requireView().findViewById(R.id.text_email)
    private val phone_number_text: android.widget.EditText get() = requireView().findViewById(R.id.phone_number_text)
    private val text_date: android.widget.EditText get() = requireView().findViewById(R.id.text_date)
    private val text_name: android.widget.EditText get() = requireView().findViewById(R.id.text_name)
    private val text_last_name: android.widget.EditText get() = requireView().findViewById(R.id.text_last_name)
    private val img_profile: android.widget.ImageView get() = requireView().findViewById(R.id.img_profile)
    private val img_plus: android.view.View get() = requireView().findViewById(R.id.img_plus)
    private val close: android.view.View get() = requireView().findViewById(R.id.close)

  companion object {
    private val TAG: String = ProfileEditFragment::class.java.simpleName
    // Timber tree tagged with the class's simple name; used for the picked image path.
    private val logger: Timber.Tree = Timber.tag(TAG)
    // Request code for the picker activity; onActivityResult only acts on results carrying this
    // code.
    private const val REQUEST_IMAGE = 100
    fun newInstance() = ProfileEditFragment()
  }

  /**
   * Set once a picked image is shown; render then stops replacing img_profile with the avatar from
   * the state.
   */
  private var imageChanged: Boolean = false

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  private lateinit var profileEditViewModel: ProfileEditFragmentViewModel
  private var viewDialog: ViewDialog? = null
  private val disposables: CompositeDisposable = CompositeDisposable()
  private var snackbar: Snackbar? = null
  /**
   * Lets render push an intent into the same stream returned by intents(), since the view model
   * only sees that stream.
   */
  private val saveInPreferencesSubject: PublishSubject<ProfileEditFragmentIntent.SaveProfileInPreferencesIntent> = PublishSubject.create()
  /**
   * Holds the last user rendered with an id other than -1; its id goes into each save intent.
   */
  private var user: User = User()
  private var date: String = ""

  private fun launchCameraIntent() {
    val cameraIntent = Intent(requireContext(), ImagePickerActivity::class.java)
    // The option value is read by ImagePickerActivity; the result comes back through
    // onActivityResult under REQUEST_IMAGE.
    cameraIntent.putExtra(
        "image_picker_option",
        0
    )
    startActivityForResult(cameraIntent, REQUEST_IMAGE)
  }

  private fun launchGalleryIntent() {
    val intent = Intent(requireContext(), ImagePickerActivity::class.java)
    intent.putExtra(
        "image_picker_option",
        1
    )

    startActivityForResult(intent, REQUEST_IMAGE)
  }

  private fun openSettings() {
    // Opens this app's system settings page so permanently denied permissions can be granted by
    // hand.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", requireActivity().packageName, null)
    intent.data = uri
    // Request code 101 isn't REQUEST_IMAGE, so onActivityResult ignores whatever comes back from
    // this screen.
    startActivityForResult(intent, 101)
  }

  private fun showImagePickerOptions() {
    ImagePickerActivity.showImagePickerOptions(
        requireContext(),
        object : ImagePickerActivity.PickerOptionListener {
          override fun onTakeCameraSelected() {
            launchCameraIntent()
          }

          override fun onChooseGallerySelected() {
            launchGalleryIntent()
          }
        })
  }

  private fun showSettingsDialog() {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(getString(R.string.dialog_permission_title))
    builder.setMessage(getString(R.string.dialog_permission_message))
    builder.setPositiveButton(getString(R.string.go_to_settings)) { _, _ ->
      openSettings()
    }
    builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
      dialog.cancel()
    }
    builder.show()
  }

  /**
   * All three checks run before the combined result is returned, so every invalid field gets its
   * error message in one pass. A valid field has its old error cleared.
   */
  private fun validateFields(
    emailString: String,
    numString: String,
    originDate: String
  ): Boolean {

    //Validate email
    val email: Boolean = if (emailString.isBlank()) {
      true
    } else {
      Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
    }

    if (!email) {
      input_email.error = getString(R.string.error_email)
    } else {
      input_email.error = null
    }

    //Validate phone_number
    val phoneNumber: Boolean
    // Blank number gives the empty-number message and fails; otherwise ccp.isValid decides, with
    // the verify-number message shown on failure.
    val description: String = if (numString.isBlank()) {
      phoneNumber = false
      getString(R.string.empty_phone_number)
    } else {
      phoneNumber = ccp.isValid
      getString(R.string.verify_number)
    }

    if (!phoneNumber) {
      phone_number_layout.error = description
    } else {
      phone_number_layout.error = null
    }

    //Validate date
    val birthDate = !(originDate.isBlank())

    if (!birthDate) {
      input_date.error = getString(R.string.empty_date)
    } else {
      input_date.error = null
    }

    return email && phoneNumber && birthDate
  }

  private fun showSnackbar(message: String) {
    val view: View? = this.view
    if (view != null) {
      // LENGTH_INDEFINITE keeps the snackbar up until dismissed; keeping the reference lets render
      // dismiss it for unhandled HTTP codes. Nothing is shown when the view is already gone.
      snackbar = Snackbar.make(
          view, message,
          Snackbar.LENGTH_INDEFINITE
      )
      snackbar?.show()
    }
  }

  override fun intents(): Observable<ProfileEditFragmentIntent> {
    // Emitted once as soon as the stream is subscribed, so the form starts loading as soon as
    // intents are processed.
    val fromPreferences = Observable.just(ProfileEditFragmentIntent.LoadProfileIntent)
    return Observable.merge(
        fromPreferences,
        apply_changes.clicks()
            .filter {
              // Clicks that fail validation are dropped here, so no dialog opens and no save
              // intent is sent.
              validateFields(
                  text_email.text.toString(),
                  phone_number_text.text.toString(),
                  text_date.text.toString()
              )
            }
            .doOnNext { viewDialog?.showDialog() }
            .map {
              val id = user.id
              var avatar: File? = null
              // The avatar path is read back from contentDescription, which onActivityResult sets
              // to the picked file. Empty means no new file and a null avatar.
              if (!img_profile.contentDescription.isNullOrEmpty()) {
                val contentDescription = img_profile.contentDescription.toString()
                avatar = File(contentDescription)
              }
              val firstName = text_name.text.toString()
              val lastName = text_last_name.text.toString()
              val phoneNumber = phone_number_text.text.toString()
              // Country code comes from the picker, separate from the number typed in
              // phone_number_text.
              val countryCode = ccp.selectedCountryCodeWithPlus
              val birthDate = text_date.text.toString()
              val email = text_email.text.toString()
              ProfileEditFragmentIntent.SaveProfileIntent(
                  id, avatar, firstName, lastName,
                  phoneNumber, countryCode, birthDate, email
              )
            },
        this.saveInPreferencesSubject
    )
  }

  override fun layout(): Int = R.layout.fragment_profile_edit

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
      // The picker returns a Uri under the "path" extra; a missing extra or a non-OK result leaves
      // the form unchanged.
      val uri: Uri? = data?.getParcelableExtra("path")
      if (uri != null) {
        // The non-null assertion throws if the Uri has no path component.
        val path = uri.path!!
        logger.d("Image cache path: $path")
        imageChanged = true
        ImageLoader.loadCircleImage(
            requireContext(),
            img_profile, File(path)
        )
        // Stored so intents() can build the avatar File when apply is clicked.
        img_profile.contentDescription = path
      }
    }
  }

  override fun onBackPressedSupport(): Boolean {
    // Consumes back and replaces this screen with ProfileFragment, the same as the close button.
    startWithPop(ProfileFragment.newInstance())
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Subscriptions made in onViewCreated are cleared in onDestroyView; the container itself is
    // disposed here.
    disposables.dispose()
  }

  override fun onDestroyView() {
    // Clearing rather than disposing keeps the container usable if the view is created again.
    disposables.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    viewDialog = ViewDialog(requireContext())

    // The view model is created straight from the injected factory, not through a
    // ViewModelProvider, so the fragment gets a new instance from the factory on each call.
    profileEditViewModel = viewModelFactory.create(ProfileEditFragmentViewModel::class.java)
    // Links the picker to the number field so ccp.isValid in validateFields checks the typed
    // number.
    ccp.registerPhoneNumberTextView(phone_number_text)
    ImagePickerActivity.clearCache(requireContext())

    disposables.add(
        text_date.focusChanges()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(
                object : Consumer<Boolean> {
                  override fun accept(hasFocus: Boolean) {
                    if (hasFocus) {
                      val calendar = Calendar.getInstance()
                      val day = calendar.get(Calendar.DAY_OF_MONTH)
                      val month = calendar.get(Calendar.MONTH)
                      val year = calendar.get(Calendar.YEAR)
                      SpinnerDatePickerDialogBuilder()
                          .context(requireContext())
                          .callback(DatePickedListener(this@ProfileEditFragment))
                          .showTitle(true)
                          .showDaySpinner(true)
                          .defaultDate(year - 26, month, day)
                          .maxDate(year, month, day)
                          .minDate(year - 110, 0, 1)
                          .build()
                          .show()
                    }
                  }
                }
            )
    )

    // imageClickListener is declared below but, as a property initializer, already set when the
    // fragment is constructed.
    img_plus.setOnClickListener(imageClickListener)
    img_profile.setOnClickListener(imageClickListener)
    close.setOnClickListener { startWithPop(ProfileFragment.newInstance()) }

    //render
    disposables.add(profileEditViewModel.states()
        .subscribe(this::render))
    // Called only here, after the view exists, because intents() reads views through requireView;
    // states are subscribed just before.
    profileEditViewModel.processIntents(intents())
  }

  override fun render(state: ProfileEditViewState) {
    // Any error hides the progress dialog and returns early, so the rest of the state isn't
    // rendered. Error types not matched below show no message.
    if (state.error != null) {
      viewDialog?.hideDialog()
      val error = state.error
      when (error) {
        is HttpException -> {
          try {
            // errorBody is read once with string(); reading the same body again would find it
            // consumed.
            val body1 = error.response()!!.errorBody()!!
            val jsonObject = JSONObject(body1.string())

            if (jsonObject.has("error")) {
              // Only the first array element is compared, and only against one fixed server text;
              // any other message under "error" shows nothing.
              val message = jsonObject.get("error") as JSONArray
              if (message[0] == "Ha excedido el número de veces que se puede registrar y dar de baja con el mismo número de teléfono en la plataforma.") {
                val errorMessage = getString(R.string.exception_deactivate_max_count)
                showSnackbar(errorMessage)
              }
            } else {
              when {
                // Reached only when the body is JSON without an "error" key: 400 maps to
                // user-exists, 500 and 502 to server error.
                error.code() == 400 -> {
                  val errorMessage = getString(R.string.exception_user_exist)
                  showSnackbar(errorMessage)
                }
                error.code() == 500 || error.code() == 502 -> {
                  val errorMessage = getString(R.string.exception_server_error)
                  showSnackbar(errorMessage)
                }
                else -> {
                  snackbar?.dismiss()
                }
              }
            }
          } catch (e: Throwable) {
            // A null body, non-JSON text or a non-array "error" ends up here, is logged and shows a
            // generic server error.
            Timber.e(e)
            showSnackbar(getString(R.string.exception_server_error))
          }
        }
        is UnknownHostException, is ConnectException,
        is SocketTimeoutException, is SSLHandshakeException -> {
          val errorMessage = getString(R.string.exception_check_connection)
          showSnackbar(errorMessage)
        }
      }
      return
    }

    // An id of -1 marks a state with no loaded user, so the form and the user field keep their
    // contents.
    if (state.user.id != -1) {
      user = state.user
      if (!imageChanged) {
        if (user.id != -1) {
          if (user.avatar.isNotEmpty()) {
            // A non-empty avatar URL is loaded with a placeholder drawable built from the
            // username; otherwise the username is drawn as text.
            ImageLoader.loadCircleImage(
                requireContext(), img_profile,
                user.avatar, ImageLoader.getDrawable(requireContext(), user.username)
            )
          } else {
            ImageLoader.setText(requireContext(), img_profile, user.username)
          }
        } else {
          ImageLoader.loadCircleImage(requireContext(), img_profile, user.avatar)
        }
      }
      text_name.setText(state.user.firstName)
      text_last_name.setText(state.user.lastName)
      // A missing phoneNumber is shown as empty.
      // The first three characters are dropped before display, while the country code is taken
      // from ccp again at save time.
      phone_number_text.setText(state.user.phoneNumber.orEmpty().drop(3))
      text_date.setText(state.user.birthDate)
      text_email.setText(state.user.email)
    }

    if (state.changedProfile) {
      // Sends the last rendered user back through the intent stream so the view model can store
      // it.
      saveInPreferencesSubject.onNext(ProfileEditFragmentIntent.SaveProfileInPreferencesIntent(user))
      viewDialog?.hideDialog()
      AlertDialog.Builder(requireContext())
          .setMessage(getString(R.string.saved_changes))
          .setNegativeButton(
              getString(R.string.ok)
          ) { dialog, _ ->
            startWithPop(ProfileFragment.newInstance())
            dialog.dismiss()
          }
          .create()
          .show()
    }
  }

  private val imageClickListener = View.OnClickListener {
    Dexter.withActivity(requireActivity())
        .withPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).withListener(object : MultiplePermissionsListener {
          override fun onPermissionsChecked(
            report: MultiplePermissionsReport
          ) {
            // Both checks run on every report. The picker opens only when all three permissions
            // are granted; the settings dialog appears if any permission was permanently denied.
            if (report.areAllPermissionsGranted()) {
              showImagePickerOptions()
            }

            if (report.isAnyPermissionPermanentlyDenied) {
              showSettingsDialog()
            }
          }

          override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>,
            token: PermissionToken
          ) {
            // Goes straight on with the system request without showing a rationale of its own.
            token.continuePermissionRequest()
          }

        })
        .check()
  }
}
