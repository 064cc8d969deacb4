/*
 * Shows a bottom share dialog with one icon per channel that the ShareContent resolves. Tapping an
 * icon copies that channel's destination and url into the content, then passes its imageUrl and a
 * ShareImageCallback to g_2.a().a, and that callback performs the share. The latest
 * showShareDialog call sets shareInfo, which onClick and ShareImageCallback then read.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.c.a.b.g_2;
import com.torvitor.ticketanalysis.R;
import com.torvitor.ticketanalysis.share.ShareChannel;
import com.torvitor.ticketanalysis.share.ShareContent;
import com.torvitor.ticketanalysis.share.ShareDestination;

import java.util.List;

public class ShareDialogHelper implements View.OnClickListener {

	Context context;
	private final int margin;
	/**
	 * Content of the most recently shown dialog; with two dialogs open, both use the later one's
	 * content.
	 */
	ShareContent shareInfo;

	public ShareDialogHelper(Context context) {
		this.context = context;
		g_2.a().a(
				com.c.a.b.h.a(context));
		// 8dp in pixels, used as the left and right margin of each icon; at density 3 it is 24.
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8, context.getResources().getDisplayMetrics());
	}

	public Dialog showShareDialog(ShareContent shareInfo,
			DialogCallback callback) {

		final Dialog baseDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams params = baseDialog.getWindow().getAttributes();
		// Dims what lies behind the dialog to 40%; the flag below turns dimming on.
		params.dimAmount = 0.4F;
		baseDialog.getWindow().setAttributes(params);
		baseDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		baseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		baseDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		baseDialog.setContentView(R.layout.dialog_share);
		RelativeLayout rlLayout = baseDialog
				.findViewById(R.id.rl_layout);
		LinearLayout llShareIcons = baseDialog
				.findViewById(R.id.ll_share_icon);

		// A null or empty list still shows the dialog, just without icons.
		List<ShareChannel> channels = shareInfo.resolveChannels(context);
		this.shareInfo = shareInfo;

		if (channels != null && channels.size() > 0) {

			for (ShareChannel channel : channels) {

				ImageView iv = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1);
				lp.setMargins(margin, 0, margin, 0);
				iv.setLayoutParams(lp);
				iv.setImageResource(channel.getImageId());
				// The tag carries the channel to onClick.
				iv.setTag(channel);
				iv.setOnClickListener(this);
				llShareIcons.addView(iv);
			}
		}

		rlLayout.setOnClickListener(new DialogClickListener(this, callback,
				baseDialog));
		Animation slideInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.common_bottom_in);
		rlLayout.startAnimation(slideInAnimation);
		baseDialog.show();
		return baseDialog;
	}

	@Override
	public void onClick(View view) {
		ShareChannel channel = (ShareChannel) view.getTag();
		// Each case sets the destination constant of the same name. Any other value leaves the
		// previous destination in place.
		switch (channel.getShareDestination()) {
		case SHARE_DEST_QQ:
			shareInfo.destination = ShareDestination.SHARE_DEST_QQ;
			break;
		case SHARE_DEST_QZONE:
			shareInfo.destination = ShareDestination.SHARE_DEST_QZONE;
			break;
		case SHARE_DEST_SINA:
			shareInfo.destination = ShareDestination.SHARE_DEST_SINA;
			break;
		case SHARE_DEST_WEIXIN:
			shareInfo.destination = ShareDestination.SHARE_DEST_WEIXIN;
			break;
		case SHARE_DEST_FRIEND_GROUP:
			shareInfo.destination = ShareDestination.SHARE_DEST_FRIEND_GROUP;
			break;
		default:
			break;
		}
		shareInfo.targetUrl = channel.url;
		// The callback reaches back through this helper for context and shareInfo.
		g_2.a().a(shareInfo.imageUrl,
				new ShareImageCallback(this));
	}
}
