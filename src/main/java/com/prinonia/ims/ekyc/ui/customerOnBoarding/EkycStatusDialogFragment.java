/*
 * Shows an alert that cannot be cancelled, reporting whether an application submission was
 * confirmed or cancelled. The outcome comes from the EkycResponseStatus that newInstance stores in
 * the arguments. It also implements the monitoring agent's TraceFieldInterface and reports its
 * start and stop to ApplicationStateMonitor.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.util.EkycResponseStatus;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class EkycStatusDialogFragment extends DialogFragment implements TraceFieldInterface {
    /**
     * Set by the monitoring agent through _nr_setTrace.
     */
    public Trace _nr_trace;
    EkycResponseStatus ekycResponseStatus;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    public static EkycStatusDialogFragment newInstance(EkycResponseStatus status) {
        EkycStatusDialogFragment fragment = new EkycStatusDialogFragment();

        // Supply the status as an argument.
        Bundle args = new Bundle();
        // The status is stored as a Serializable under this key, and onCreateDialog reads it back.
        // The arguments bundle survives when the fragment is recreated, unlike a plain field.
        args.putSerializable("ekycResponseStatus", status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ekycResponseStatus = (EkycResponseStatus) getArguments().getSerializable("ekycResponseStatus");
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        // With cancelling turned off, neither back nor a touch outside closes the dialog, so the
        // OK button is the way to close it.
        setCancelable(false);

        if (ekycResponseStatus == EkycResponseStatus.CONFIRMED) {
            builder.setPositiveButton(getString(R.string.error_dialog_action_okay), (dialog, id) -> {
                dialog.dismiss();
            });
            // A single-space title keeps the title area, where the icon is drawn, because
            // AlertDialog shows its icon only when the title is not empty.
            builder.setTitle(" ");
            builder.setMessage(getString(R.string.application_submission_successful));
            builder.setIcon(R.drawable.success);
        } else if (ekycResponseStatus == EkycResponseStatus.CANCELLED) {
            builder.setPositiveButton(getString(R.string.error_dialog_action_okay), (dialog, id) -> {
                dialog.dismiss();
            });
            builder.setTitle(" ");
            builder.setMessage(getString(R.string.application_submission_failed));
            builder.setIcon(R.drawable.failure);
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // activityStarted here pairs with activityStopped in onStop, so each time the dialog is
        // visible is reported as one start and one stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
