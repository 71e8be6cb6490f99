/*
 * Crash screen shown by CustomActivityOnCrash, configured entirely from its launch intent.
 * onCreate reads the optional restart activity class and event listener from the intent and wires
 * three buttons: one closes the app, one restarts it if a restart class was given, and one opens a
 * dialog with the error details. The details dialog's copy button calls copyErrorToClipboard,
 * which picks the clipboard API by platform version. The image comes from a drawable id also
 * carried in the intent.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamenia.wifipartner.R;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

public final class DefaultErrorActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.customactivityoncrash_default_error_activity);

    // May be null; in that case the restart action button is hidden below.
    final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());

    final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());

    hasErrorDetails();

    // Despite its id, this button closes the application through the library and passes along the
    // event listener.
    TextView restartButton = (TextView) findViewById(R.id.customactivityoncrash_error_activity_restart_button);
    restartButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, eventListener);
      }
    });
    TextView actionButton = (TextView) findViewById(R.id.customactivityoncrash_error_activity_action_button);
    // A restart starts a fresh instance of the configured activity through the library, passing
    // the same event listener.
    if (restartActivityClass != null) {
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(DefaultErrorActivity.this, restartActivityClass);
          CustomActivityOnCrash.restartApplicationWithIntent(DefaultErrorActivity.this, intent, eventListener);
        }
      });
    } else {
      actionButton.setVisibility(View.GONE);
    }

    TextView detailsButton = (TextView) findViewById(R.id.customactivityoncrash_error_activity_details_button);
    // The details button only works when the intent enables error details; otherwise it is hidden.
    if (CustomActivityOnCrash.isShowErrorDetailsFromIntent(getIntent())) {
      detailsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this).setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                  .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                  .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                  .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      copyErrorToClipboard();
                      try {
                        Toast.makeText(DefaultErrorActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                      } catch (Exception e) {
                        e.printStackTrace();
                }
                    }
                  }).show();
          // The message view is looked up after show(), once the dialog has built its views, so
          // its text size can be set in pixels from the dimension resource.
          TextView textView = (TextView) dialog.findViewById(android.R.id.message);
          float size = getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size);
          textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
      });
    } else {
      detailsButton.setVisibility(View.GONE);
    }

    // The drawable id comes from the intent, so the image can differ per configuration.
    int defaultErrorActivityDrawableId = CustomActivityOnCrash.getDefaultErrorActivityDrawableIdFromIntent(getIntent());
    ImageView errorImageView = (ImageView) findViewById(R.id.customactivityoncrash_error_activity_image);
    // Lollipop and later pass the theme so themed drawables resolve; older versions use the
    // single-argument call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      errorImageView.setImageDrawable(getResources().getDrawable(defaultErrorActivityDrawableId, getTheme()));
    } else {
      errorImageView.setImageDrawable(getResources().getDrawable(defaultErrorActivityDrawableId));
    }
  }

  /**
   * Copies the same full error text shown in the details dialog.
   */
  public final void copyErrorToClipboard() {
    String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
    // Honeycomb and later use ClipData with a label; earlier versions use the older text
    // clipboard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
      clipboard.setPrimaryClip(clip);
    } else {
      android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      clipboard.setText(errorInformation);
    }
  }

  // Reads the error details; nothing is shown for them on this screen.
  public final void hasErrorDetails() {
    String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
    boolean showError = !TextUtils.isEmpty(errorInformation);
    if (showError) {
    }

  }
}
