/*
 * When tapped, shows a short toast in the middle of the screen whose content is an image of the
 * label drawn by PreferenceHelper.createTextBitmap, not a text view. The ChoghadiyaView's context
 * must be an Activity, or the cast in onClick throws.
 */
package app.calendar.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cybeza.gujarati.calendar.R;

import app.core.ui.prefs.helper.PreferenceHelper;

public class ToastClickListener implements View.OnClickListener {
    public final ChoghadiyaView choghadiyaView;
    public final String label;

    public ToastClickListener(ChoghadiyaView choghadiyaView, String label) {
        this.choghadiyaView = choghadiyaView;
        this.label = label;
    }

    @Override
    public void onClick(View v) {

        Activity activity = (Activity) choghadiyaView.context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View inflatedLayout = inflater.inflate(R.layout.layout_toast,
                choghadiyaView.findViewById(R.id.custom_toast_container));

        ImageView toast_text = inflatedLayout.findViewById(R.id.toast_text);
        Bitmap bitmap = PreferenceHelper.createTextBitmap(choghadiyaView.context, label, 14, -1);
        toast_text.setImageBitmap(bitmap);

        Toast toast = new Toast(choghadiyaView.context.getApplicationContext());
        // With CENTER gravity, the y offset of 200 pixels moves the toast that far below the
        // middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(inflatedLayout);
        toast.show();

    }
}
