/*
 * Dialog fragment shown when location permission was denied. It offers a button to open location
 * settings and a cancel button. onCreateDialog builds an AlertDialog from string resources and the
 * two listener fields. By default the cancel button calls dismiss(), and the settings button has
 * no listener until one is set.
 */
package com.valdara.android.radar.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.twc.radar.R;

public class LocationRationaleDialog extends DialogFragment {

    private DialogInterface.OnClickListener settingsButtonListener;
    /**
     * Default cancel action; setNegativeButtonListener overwrites it.
     */
    private DialogInterface.OnClickListener negativeButtonListener = (dialog, which) -> {
        dismiss();
    };

    public static LocationRationaleDialog newInstance() {
        return new LocationRationaleDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() supplies both the strings and the dialog's context, so this must run while
        // the fragment is attached.
        String message = getActivity().getResources().getString(R.string.location_permission_denied_message);
        String settingsButton = getActivity().getResources().getString(R.string.open_location_settings);
        String cancelButton = getActivity().getString(android.R.string.cancel);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(settingsButton, settingsButtonListener)
                .setNegativeButton(cancelButton, negativeButtonListener)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The listener is read only when the dialog is built, so it must be set before then.
     */
    public void setSettingsButtonListener(DialogInterface.OnClickListener settingsButtonListener) {
        this.settingsButtonListener = settingsButtonListener;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
    }
}
