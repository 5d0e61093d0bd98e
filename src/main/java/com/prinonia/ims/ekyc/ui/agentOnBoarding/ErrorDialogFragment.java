/*
 * Shows a non-cancellable alert for one of four app-level failures, chosen by the DialogType
 * stored in its arguments. Every button finishes the hosting activity. For UPDATE_REQUIRED, the
 * button first opens the download URI with an ACTION_VIEW intent. The fragment also holds a Trace
 * set through TraceFieldInterface and reports its start and stop to ApplicationStateMonitor.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.prinonia.ims.ekyc.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class ErrorDialogFragment extends DialogFragment implements com.newrelic.agent.android.api.v2.TraceFieldInterface {

    public Trace _nr_trace;
    /**
     * Read from the arguments in onCreateDialog. It stays null when there are no arguments, and a
     * null type takes the SOMETHING_WRONG branch.
     */
    DialogType dialogType;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    public enum DialogType {
        SOMETHING_WRONG,
        MAINTENANCE,
        UPDATE_REQUIRED,
        NO_INTERNET
    }

    /**
     * Passes an empty URI, which is only read in the UPDATE_REQUIRED branch.
     */
    public static ErrorDialogFragment newInstance(DialogType dialogType) {
        return(newInstance(dialogType, ""));
    }

    public static ErrorDialogFragment newInstance(DialogType dialogType, String downloadUri) {
        ErrorDialogFragment frag = new ErrorDialogFragment();
        Bundle args = new Bundle();
        // The type is stored as a Serializable argument so the dialog can be rebuilt after the
        // fragment is re-created.
        args.putSerializable("dialogType", dialogType);
        args.putString("downloadUri", downloadUri);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dialogType = (DialogType) getArguments().getSerializable("dialogType");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both the builder and the DialogFragment are made non-cancellable, so back presses and
        // outside taps do not dismiss it and the button is the only way out.
        builder.setCancelable(false);
        setCancelable(false);

        if(dialogType == DialogType.MAINTENANCE) {
            builder.setTitle(getString(R.string.error_dialog_maintenance_title));
            builder.setMessage(getString(R.string.error_dialog_maintenance_text));
            builder.setPositiveButton(getString(R.string.error_dialog_action_okay), (dialog, which) -> getActivity().finish());
        } else if (dialogType == DialogType.UPDATE_REQUIRED) {
            builder.setTitle(getString(R.string.error_dialog_update_title));
            builder.setMessage(getString(R.string.error_dialog_update_text));
            builder.setPositiveButton(getString(R.string.error_dialog_update_action), (dialog, which) -> {
                // The URI is read from the arguments when the button is pressed. If it was not
                // set, newInstance's empty string is parsed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("downloadUri")));
                startActivity(intent);
                getActivity().finish();
            });
        } else if (dialogType == DialogType.NO_INTERNET) {
            builder.setMessage(getString(R.string.error_network_connection));
            builder.setPositiveButton(getString(R.string.error_dialog_action_okay), (dialog, which) -> getActivity().finish());
        } else {
            builder.setMessage(getString(R.string.error_general));
            builder.setPositiveButton(getString(R.string.error_dialog_action_okay), (dialog, which) -> getActivity().finish());
        }

        return builder.create();
    }

    @Override
    public void onStart(){
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
