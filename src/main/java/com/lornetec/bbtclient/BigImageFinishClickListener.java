/*
 * Closes the big-image viewer when a page is tapped; BigImagePagerAdapter attaches one to each
 * page as it instantiates it.
 */
package com.lornetec.bbtclient;

import android.view.View;

class BigImageFinishClickListener implements View.OnClickListener
{
    final BigImagePagerAdapter parent;

    BigImageFinishClickListener(final BigImagePagerAdapter parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.activity.finish();
    }
}
