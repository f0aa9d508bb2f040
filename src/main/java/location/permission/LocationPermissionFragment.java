package location.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cybeza.gujarati.calendar.R;

/**
 * Dialog shown before the system location prompt. Both the permission check and the request go
 * through the activity field, which onCreateView sets to the host, so a dialog the system restores
 * after a rotation has it too.
 */
public class LocationPermissionFragment extends DialogFragment {
    public Activity activity;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        View view = inflater.inflate(R.layout.layout_location_permission_asking_card,
                container,
                false);

        // Buttons
        Button bntPermission = view.findViewById(R.id.brief_permission_btn);
        bntPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system prompt is requested only when coarse location is not yet granted.
                // Request code 5 is what the activity's permission result callback receives.
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 5);
                }
                // The dialog closes whether or not a request was made.
                dismiss();
            }
        });

        Button buntCancel = view.findViewById(R.id.brief_permission_calcel_btn);
        buntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
