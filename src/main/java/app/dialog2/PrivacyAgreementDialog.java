/*
 * Shows a non-cancelable dialog with a fixed privacy-consent text. Two bracketed titles in the
 * text are bold, coloured links to web pages opened in NativeWebActivity, and the text up to the
 * first "约定" is bold. The constructor styles the window, then finds the views, builds the text and
 * binds the buttons, in that order, because the later steps use the views found first. Confirm
 * dismisses the dialog and then runs the positive listener. Cancel runs only the negative listener
 * and leaves the dialog open, so closing on cancel is up to that listener.
 */
package app.dialog2;

import com.quamenia.wifipartner.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamenia.wifipartner.activity.NativeWebActivity;

public class PrivacyAgreementDialog extends Dialog {
	public final Context context;
	public View.OnClickListener positiveListener;
	public View.OnClickListener negativeListener;
	public TextView contentView;
	public TextView cancelButton;
	public TextView confirmButton;

	public PrivacyAgreementDialog(Context context) {
		super(context, R.style.AgreementDialogTheme);
		this.context = context;
		setContentView(R.layout.dialog_privacy_agreement);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.DialogWindowAnim);
			window.setBackgroundDrawableResource(R.drawable.bg_white_round_rectangle2);
			// Elevation is applied only on LOLLIPOP_MR1 and newer; older devices skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				window.setElevation(context.getResources().getDimension(R.dimen.dialog_elevation));
			}
		}

		findViews();
		setupText();
		bindClicks();
	}

	public final void bindClicks() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismiss runs before the listener, so the listener sees the dialog already
				// closed.
				dismiss();
				if (positiveListener != null) {
					positiveListener.onClick(view);
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel does not dismiss; with no negative listener the tap does nothing.
				if (negativeListener != null) {
					negativeListener.onClick(view);
				}
			}
		});
	}

	public final void findViews() {
		contentView = (TextView) findViewById(R.id.tv_agreement_content);
		cancelButton = (TextView) findViewById(R.id.tv_agreement_cancel);
		confirmButton = (TextView) findViewById(R.id.tv_agreement_confirm);
	}

	public final void setupText() {
		buildAgreementText();
	}

	public final void buildAgreementText() {
		// Each title looked up below must appear verbatim in this text. A missing one makes
		// indexOf return -1, and setSpan then throws for a negative start.
		String text = "请充分阅读并理解\n" +
				"WiFi伴侣《用户协议》与《隐私政策》，点击”同意”按钮代表您已阅读并同意前述协议以及以下约定。\n" +
				"1、在启动时，我们可能会申请系统设备权限收集设备信息、日志信息，用于内容推荐和安全风控，并申请存储权限，用于下载及缓存WiFi等信息。\n" +
				"2、我们可能会申请位置权限，用于向您推荐您附近的免费共享热点。\n" +
				"3、在您使用内容编辑、个人信息编辑时，我们需要向您申请拍照/相机/摄像头等权限。\n" +
				"4、以上权限及其他敏感权限均不会默认或强制开启收集信息，如果您使用过程希望关闭已授权的权限可以通过手机权限控制进行关闭。" +
				"\n" +
				"\t\t\t\t";
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(text);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				context.startActivity(NativeWebActivity.createUrlIntent(context, "https://static.app-docs.example/usu/useragreement.html"));
			}
		};
		// Each span runs from the index to the index plus the title length, so it covers exactly
		// the bracketed title, brackets included. Only the first occurrence is linked.
		int index=text.indexOf("《用户协议》");
		style.setSpan(clickableSpan, index,index + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new StyleSpan(Typeface.BOLD), index , index + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// More spans are added after this setText. The final setText at the end of the method
		// passes the builder with every span applied.
		contentView.setText(style);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
				index,
				index + "《用户协议》".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				context.startActivity(NativeWebActivity.createUrlIntent(context, "https://static.app-docs.example/usu/privacypolicy.html"));
			}
		};

		index = text.indexOf("《隐私政策》");

		style.setSpan(clickableSpan, index, index + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		style.setSpan(new StyleSpan(Typeface.BOLD), index, index + "《隐私政策》".length(), Spannable
				. SPAN_EXCLUSIVE_EXCLUSIVE);


		contentView.setText(style);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
				index,
				index + "《隐私政策》".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		index = text.indexOf("约定");
		// This bold span runs from offset 0 through the end of the first "约定". It covers the
		// heading line and the whole consent sentence, both titles included.
		style.setSpan(new StyleSpan(Typeface.BOLD), 0 , index + "约定".length(), Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod routes taps to the ClickableSpans; without it the links would be
		// drawn but would not respond.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setText(style);
	}

	/**
	 * Both listeners are read when a button is clicked, so they can be set after construction.
	 */
	public void setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public void setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}
}
