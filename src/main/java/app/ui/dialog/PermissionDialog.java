/*
 * Shows a titled message dialog whose texts come from a type code, with one button that closes it.
 * onCreate sets the layout, turns off closing by outside touch, binds the views and only then
 * fills the texts, because updateTexts writes through the fields that bindViews sets.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    public TextView titleText;
    public TextView messageText;
    public TextView confirmButton;

    /**
     * Selects the text pair: 1 is location, 2 is storage, and 3 and 4 share the permanently-denied
     * title with different messages; any other value leaves the layout's own texts.
     */
    public int type;


    public PermissionDialog(Context context, int type) {
        super(context, R.style.dialog_notitle);
        this.type = type;
    }

    public final void updateTexts() {
        switch (type){
            case 1:
                titleText.setText(App.getInstance().getString(R.string.permission_location_dialog_title1));
                messageText.setText(App.getInstance().getString(R.string.permission_location_dialog_message1));
                break;
            case 2:
                titleText.setText(App.getInstance().getString(R.string.permission_storage_dialog_title2));
                messageText.setText(App.getInstance().getString(R.string.permission_storage_dialog_message2));
                break;
            case 3:
                titleText.setText(App.getInstance().getString(R.string.permission_permanently_denies_dialog_title));
                messageText.setText(App.getInstance().getString(R.string.permission_permanently_denies_dialog_message));
                break;
            case 4:
                titleText.setText(App.getInstance().getString(R.string.permission_permanently_denies_dialog_title));
                messageText.setText(App.getInstance().getString(R.string.permission_permanently_denies_dialog_message2));
                break;
        }
    }

    public final void bindViews() {
        titleText = findViewById(R.id.dialog_title);
        messageText = findViewById(R.id.dialog_message);
        confirmButton = findViewById(R.id.dialog_confirm_btn);
        // The dialog itself handles the click, and onClick tells the confirm button apart by its
        // view id.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dialog_confirm_btn:
                // The isShowing check turns a tap that arrives after dismissal into a no-op.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_dialog_permission);
        setCanceledOnTouchOutside(false);
        bindViews();
        updateTexts();
    }
}
