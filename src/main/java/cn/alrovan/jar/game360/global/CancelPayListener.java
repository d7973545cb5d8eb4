/*
 * Confirm-button handler for the abandon-payment dialog built by Tools.showExitDialog: on click it
 * puts a cancel message under "failed", attaches the bundle to the intent, and ends the activity
 * with the stored result code.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CancelPayListener implements DialogInterface.OnClickListener
{
    final Tools owner;
    private final Bundle bundle;
    private final Intent intent;
    private final Context ctx;
    private final int resultCode;

    CancelPayListener(Tools tools, Bundle bundle, Intent intent, Context ctx, int resultCode)
    {
        this.owner = tools;
        this.bundle = bundle;
        this.intent = intent;
        this.ctx = ctx;
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The bundle and intent come from the caller and are filled only when clicked; ctx must be
        // an Activity or the casts below throw.
        this.bundle.putString("failed", "取消PP支付！");
        this.intent.putExtras(this.bundle);
        ((Activity) this.ctx).setResult(this.resultCode, this.intent);
        ((Activity) this.ctx).finish();
    }
}
