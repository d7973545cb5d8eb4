/*
 * Dialog key listener that consumes the search key by reporting it handled and passes every other
 * key on.
 */
package cn.alrovan.jar.game360.global;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener
{
    final Tools owner;

    SearchKeyListener(Tools tools)
    {
        owner = tools;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
