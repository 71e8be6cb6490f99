/*
 * Shows a non-cancellable guide popup whose image is loaded from the icon of the menu wrap's first
 * item, with a round placeholder shown while it loads. A task posted at construction makes the
 * close button visible five seconds later. Both the close click and each show send an analytics
 * event.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;
import com.dradera.menuwrap.bean.MenuWrap;

import app.image.load.ImageLoader;
import app.image.load.ImageOptions;
import app.umeng.UmengHelper;

public class GuideDialog extends BaseDialog {

	public final ImageView guideImage;
	public final ImageView closeButton;

	public GuideDialog(Context context, MenuWrap menuWrap) {
		super(context);
		getWindow().setWindowAnimations(R.style.PopDialogAnim);
		setContentView(R.layout.dialog_guide);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		guideImage = (ImageView) findViewById(R.id.iv_guide);
		// Reads item 0 directly, so the wrap must hold at least one item or construction throws.
		String imageUrl = menuWrap.newMenuModel.items.get(0).primary.icon;
		ImageOptions options = new ImageOptions();
		options.setPlaceholder(R.drawable.icon_default_round);
		ImageLoader.display(imageUrl, guideImage, options);

		closeButton = (ImageView) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengHelper.sendEventUsingAppContext("Linkrewards_guidepop_click582", "关闭按钮");
				// The event is sent before dismissing, so it is recorded even though the dialog
				// closes at once.
				GuideDialog.this.dismiss();
			}
		});

		// 关闭按钮延迟 5 秒后才显示
		guideImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread through the image view's queue, and the five seconds
				// count from construction, not from show().
				closeButton.setVisibility(View.VISIBLE);
			}
		}, 5000L);
	}

	@Override
	public void show() {
		super.show();
		UmengHelper.onEvent("Linkrewards_guidepop_show582");
	}
}
