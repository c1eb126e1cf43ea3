/*
 * Full-screen avatar view. It shows the bitmap held in the application's avatarBitmap, read once
 * in onCreate, and a tap on the image closes the screen through ShowAvatarFinishClickListener.
 */
package com.lornetec.bbtclient;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

/**
 * PersonalActivity opens it to show the user's avatar large, and ShowAvatarFinishClickListener
 * closes it on a tap.
 */
public class ShowAvatarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_avatar);

		ImageView avatarImage = (ImageView) findViewById(R.id.showavatar_activity_avatar_iv);
		// setImageBitmap with null leaves the view empty, which is what shows when no avatar
		// bitmap was stored. Later changes to avatarBitmap are not picked up.
		avatarImage.setImageBitmap(((BbtApplication) getApplication()).avatarBitmap);
		avatarImage.setOnClickListener(new ShowAvatarFinishClickListener(this));
	}
}
