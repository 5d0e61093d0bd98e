/*
 * Builds intents that share a channel's subscribe link through Facebook, SMS, email or Twitter.
 * Each builder creates a SharedUrlHelper from the configured scheme and host and places
 * subscribeUrl(chUuid) in a service URL or in intent extras. Each also sets
 * FLAG_ACTIVITY_NO_ANIMATION. None of them starts the intent; callers do.
 */
package com.rentatix.rentatix.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.addaura.SharedUrlHelper;
import com.rentatix.rentatix.application.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ShareIntents
{
	public static Intent buildFacebookShareIntent(String chUuid)
	{
		SharedUrlHelper helper = new SharedUrlHelper(AppConfig.scheme, AppConfig.host);
		String url = "http://www.facebook.com/sharer.php?u=" + helper.subscribeUrl(chUuid);
		// A VIEW action on an http URI is resolved by whatever app handles web links, usually the
		// browser.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent buildSmsShareIntent(String chUuid, Context ctx)
	{
		SharedUrlHelper helper = new SharedUrlHelper(AppConfig.scheme, AppConfig.host);
		String shareText = ctx.getString(R.string.rentatix_twitterauratext) + " " + helper.subscribeUrl(chUuid);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type targets the messaging app. sms_body prefills the message text, and
		// exit_on_sent asks the app to return after sending.
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", shareText);
		intent.putExtra("exit_on_sent", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent buildEmailShareIntent(String chUuid, Context ctx)
	{
		SharedUrlHelper helper = new SharedUrlHelper(AppConfig.scheme, AppConfig.host);
		String bodyText = String.format(ctx.getString(R.string.rentatix_sendanywherebodytext1), helper.subscribeUrl(chUuid));
		// SEND with text/plain lets any app that accepts plain text receive the subject and body,
		// not only email clients. The body's format placeholder receives the link.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getString(R.string.rentatix_sendanywhereemailsubject));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static Intent buildTwitterShareIntent(String chUuid, Context ctx) throws UnsupportedEncodingException
	{
		SharedUrlHelper helper = new SharedUrlHelper(AppConfig.scheme, AppConfig.host);
		// Only the tweet text is URL-encoded here. UTF-8 is always available, but the declared
		// UnsupportedEncodingException still forces callers to catch it.
		String tweetText = URLEncoder.encode(ctx.getString(R.string.rentatix_twitterauratext), "UTF-8");
		String url = "http://www.twitter.com/share/?text=" + tweetText + "!&url=" + helper.subscribeUrl(chUuid) + "&via=exampleshare";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		return intent;
	}
}
