/*
 * Screenless activity: onCreate launches the camera or the gallery, and onActivityResult turns the
 * answer into a Uri and finishes. The camera answers with a Bitmap in its extras, which is written
 * as a JPEG under cacheDir/camera, where clearCache removes it; a gallery Uri is passed through
 * unchanged. The option dialog only calls the listener, and the caller then starts this activity
 * with the matching extra.
 */
package cu.picta.android.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.appcompat.app.AlertDialog

import java.io.File
import java.io.FileOutputStream

/**
 * Gets an avatar picture from the camera (extra "image_picker_option" 0) or the gallery (1) and
 * returns its Uri in the result extra "path".
 */
class ImagePickerActivity : Activity() {

    interface PickerOptionListener {
        fun onTakeCameraSelected()

        fun onChooseGallerySelected()
    }

    companion object {
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_GALLERY = 2
        private const val CACHE_FOLDER = "camera"

        fun showImagePickerOptions(context: Context, listener: PickerOptionListener) {
            AlertDialog.Builder(context)
                .setItems(arrayOf("Cámara", "Galería")) { _, which ->
                    if (which == 0) listener.onTakeCameraSelected() else listener.onChooseGallerySelected()
                }
                .show()
        }

        /** Deletes the pictures taken for earlier picks. */
        fun clearCache(context: Context) {
            File(context.cacheDir, CACHE_FOLDER).deleteRecursively()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance has already launched its picker, so it waits for that result
        // instead of opening a second one.
        if (savedInstanceState != null) return
        // Any other value, a missing extra included, opens the gallery.
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
        } else {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than OK, a gallery answer without data, or a camera answer without a
        // Bitmap gives null and ends as RESULT_CANCELED.
        val picked: Uri? = when {
            resultCode != RESULT_OK -> null
            requestCode == REQUEST_GALLERY -> data?.data
            else -> (data?.extras?.get("data") as? Bitmap)?.let { save(it) }
        }
        if (picked == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra("path", picked))
        }
        finish()
    }

    private fun save(bitmap: Bitmap): Uri {
        // Each picture gets a new file named after the current time in milliseconds, written at
        // JPEG quality 90 and returned as a file Uri.
        val folder = File(cacheDir, CACHE_FOLDER).apply { mkdirs() }
        val file = File(folder, "${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
