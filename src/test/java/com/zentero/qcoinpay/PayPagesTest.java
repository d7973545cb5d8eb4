package com.zentero.qcoinpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void dropLoader() {
        ResourceLoader.clearCache();
    }

    private static boolean touchUp(View v) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void payMainPageShowsPartsGoesBackAndLaysOverlays() {
        int[] backs = {0};
        PayMainPage page = new PayMainPage(activity, new PayHost() {}, () -> backs[0]++);
        activity.setContentView(page.rootLayout);
        View back = ((ViewGroup) page.contentLayout.getChildAt(0)).getChildAt(0);
        assertEquals("返回", ((TextView) back).getText().toString());
        assertEquals("商品：", ((TextView) page.infoBar.infoLayout.getChildAt(0)).getText().toString());
        assertTrue(page.infoBar.layout.isAttachedToWindow());
        assertTrue(page.productPanel.panelView.isAttachedToWindow());
        assertTrue(page.loadingView.isAttachedToWindow());
        back.performClick();
        assertEquals(1, backs[0]);

        page.showOverlay(new View(activity), true);
        assertTrue(touchUp(page.overlayLayout));
        assertTrue(page.overlayLayout.isAttachedToWindow());
        page.dismissOverlay();
        assertFalse(page.overlayLayout.isAttachedToWindow());
        page.showOverlay(new View(activity), false);
        assertTrue(page.overlayLayout.isAttachedToWindow());
        touchUp(page.overlayLayout);
        assertFalse(page.overlayLayout.isAttachedToWindow());
    }

    @Test
    public void resultPageButtonClosesWithCode100() {
        ResultPage result = new ResultPage(activity);
        activity.setContentView(result.contentLayout);
        result.amountText.setText("6.00");
        assertTrue(result.amountText.isShown());
        TextView done = (TextView) result.contentLayout.getChildAt(result.contentLayout.getChildCount() - 1);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loaderDecodesAssetsAndCachesThem() {
        ResourceLoader loader = ResourceLoader.getInstance(activity);
        Drawable plain = loader.getDrawable("img_success.png");
        assertEquals(68, plain.getIntrinsicWidth());
        Drawable nine = loader.getDrawable("btn_nor.9.png");
        assertTrue(nine instanceof NinePatchDrawable);
        assertEquals(24, nine.getIntrinsicWidth()); // marker border stripped
        Rect padding = new Rect();
        nine.getPadding(padding);
        assertEquals(new Rect(6, 6, 6, 6), padding);

        assertSame(((BitmapDrawable) plain).getBitmap(),
                ((BitmapDrawable) loader.getDrawable("img_success.png")).getBitmap());
        ResourceLoader.clearCache();
        assertEquals(0, ImageCache.instance.memoryCache.size());
        loader = ResourceLoader.getInstance(activity);
        assertNotSame(((BitmapDrawable) plain).getBitmap(),
                ((BitmapDrawable) loader.getDrawable("img_success.png")).getBitmap());
    }

    @Test
    public void externalFileComesBeforeAsset() throws Exception {
        File file = new File(StoragePaths.externalRoot + "res/icon/img_dealshade.png");
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open("res/icon/btn_nor.9.png");
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        try {
            assertEquals(26, ResourceLoader.getInstance(activity).getDrawable("img_dealshade.png").getIntrinsicWidth());
        } finally {
            file.delete();
        }
    }
}
