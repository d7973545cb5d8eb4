/*
 * Dialog button handler whose click does nothing itself, so pressing its button only closes the
 * dialog.
 */
package cn.alrovan.jar.game360.global;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final Tools owner;

    CancelListener(Tools tools)
    {
        this.owner = tools;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
