/*
 * Builds a two-button dialog from a fixed layout. The constructor inflates the layout, finds the
 * title, message and both buttons, and routes both button clicks to this object's onClick. onClick
 * forwards each click to whichever listener was last set for that button. Text and listeners can
 * be set through the setters at any time. A null listener makes that click do nothing here, and
 * onClick itself never dismisses the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

public class ButtonDialog extends BaseDialog implements View.OnClickListener {

	public View.OnClickListener negativeListener;
	public View.OnClickListener positiveListener;
	public TextView titleView;
	public TextView messageView;
	public TextView negativeButton;
	public TextView positiveButton;

	public ButtonDialog(Context context) {
		super(context);
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_buttons, null));
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		negativeButton = (TextView) findViewById(R.id.btn_negative);
		positiveButton = (TextView) findViewById(R.id.btn_positive);
		// Both buttons share this one listener, so onClick tells them apart by view id.
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	public void setMessage(int id) {
		messageView.setText(id);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		negativeButton.setText(text);
		// Replaces any earlier listener. Passing null leaves the button visible but inert, apart
		// from what a subclass does in onClick.
		negativeListener = listener;
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_negative:
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				break;
			case R.id.btn_positive:
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
				break;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setText(title);
		// Hides the title row when the title is null or empty, so an untitled dialog shows only
		// the message and buttons.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}
}
