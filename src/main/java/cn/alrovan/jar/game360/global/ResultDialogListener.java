/*
 * Button handler for the message dialog from Tools.showMessageDialog: when finishActivity is true
 * it returns the shown message under "failed" with result code -2 and finishes the activity,
 * otherwise the click only closes the dialog.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ResultDialogListener implements DialogInterface.OnClickListener
{
    final Tools owner;
    private final String message;
    private final Context ctx;
    private final boolean finishActivity;

    ResultDialogListener(Tools tools, boolean finishActivity, String message, Context ctx)
    {
        this.owner = tools;
        this.finishActivity = finishActivity;
        this.message = message;
        this.ctx = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // ctx is cast to Activity only in this branch, so any Context works when finishActivity is
        // false.
        if(this.finishActivity)
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("failed", this.message);
            intent.putExtras(bundle);
            ((Activity) this.ctx).setResult(-2, intent);
            ((Activity) this.ctx).finish();
        }
    }
}
