/*
 * Shows a non-cancelable BaseDialog whose message says both agreements must be accepted before
 * service continues. The two titles in the message are tappable links to web pages opened in
 * NativeWebActivity. The constructor sets the layout before buildAgreementText, because that
 * method looks up the message TextView in it.
 */
package app.dialog2;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.activity.NativeWebActivity;

public class UserAgreementDialog extends BaseDialog {
	public UserAgreementDialog(Activity context) {
		super(context);
		setContentView(R.layout.dialog_user_agreement);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		buildAgreementText();
	}

	public final void buildAgreementText() {
		// The titles are concatenated into the text, so the indexOf lookups below always find
		// them.
		String text = "需同意WiFi伴侣"+"《用户协议》"+"与"+"《隐私政策》"+"后我们才能继续为您提供服务";
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(text);
		TextView textView = (TextView) findViewById(R.id.tv_message);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				getContext().startActivity(NativeWebActivity.createUrlIntent(getContext(), "https://static.app-docs.example/usu/useragreement.html"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Each span sets its own colour and removes the default link underline in
				// updateDrawState. This styling applies only to the span's own range.
				ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
				ds.setUnderlineText(false);
			}
		};
		// "需同意WiFi伴侣" has 9 characters, so the index is 9 and the span covers 9 to 15. "与" follows
		// at 15, and the second title spans 16 to 22.
		int index=text.indexOf("《用户协议》");
		style.setSpan(clickableSpan, index,index + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				getContext().startActivity(NativeWebActivity.createUrlIntent(getContext(), "https://static.app-docs.example/usu/privacypolicy.html"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
				ds.setUnderlineText(false);
			}
		};

		index = text.indexOf("《隐私政策》");

		style.setSpan(clickableSpan, index, index + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// More spans are added after this setText. The last setText in the method passes the
		// builder with every span applied.
		textView.setText(style);
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)),
				index,
				index + "《隐私政策》".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod routes taps to the ClickableSpans; without it the titles would not
		// open their pages.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(style);

	}
}
