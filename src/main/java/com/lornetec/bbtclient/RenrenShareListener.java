/*
 * Result callbacks for a Renren share: the response overload shows a success toast, the error
 * overload shows the server's message, and both close the screen.
 */
package com.lornetec.bbtclient;

class RenrenShareListener implements com.renn.rennsdk.i {
    final ShareRenrenActivity owner;

    RenrenShareListener(ShareRenrenActivity activity) {
        super();
        owner = activity;
    }

    public void a(com.renn.rennsdk.m response) {
        //share success, close it
        owner.showToast(owner.getResources().getString(R.string.share_renren_success));
        owner.finish();
    }

    public void a(String errorCode, String errorMessage) {
        //some error
        owner.showToast(errorMessage);
        owner.finish();
    }
}
