/*
 * Stand-in for AndroidAudioRecorder (cafe.adriel:androidaudiorecorder, JitPack only), a capture device: it
 * records nothing. record() writes one second of silence as a WAV file at the file path and reports the
 * recording as done to the activity's onActivityResult with RESULT_OK.
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AndroidAudioRecorder {
    private final Activity activity;
    private String filePath;
    private int requestCode;

    private AndroidAudioRecorder(Activity activity) {
        this.activity = activity;
    }

    public static AndroidAudioRecorder with(Activity activity) {
        return new AndroidAudioRecorder(activity);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Ignored in this stub, like setAutoStart and setKeepDisplayOn. The library applies all three
     * to its recording screen, which this stub never opens.
     */
    public AndroidAudioRecorder setColor(int color) {
        return this;
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndroidAudioRecorder setAutoStart(boolean autoStart) {
        return this;
    }

    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        return this;
    }

    public void record() {
        int sampleRate = 8000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(filePath))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + sampleRate * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.write(new byte[sampleRate * 2]);
        } catch (IOException e) {
            activity.runOnUiThread(() -> deliver(Activity.RESULT_CANCELED));
            return;
        }
        activity.runOnUiThread(() -> deliver(Activity.RESULT_OK));
    }

    private void deliver(int resultCode) {
        try {
            // The result goes straight to onActivityResult here. The library instead starts its
            // recording activity and gets the result back through the framework.
            java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
