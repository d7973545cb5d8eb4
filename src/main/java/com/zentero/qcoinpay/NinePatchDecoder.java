/*
 * Turns a raw .9.png stream, whose one-pixel border still holds the stretch and padding markers,
 * into a drawable. decodeNinePatch scans the top row and left column to build a nine-patch chunk
 * in memory, and markPadding fills in its padding from the bottom row and right column. writeInt,
 * writeIntToChunk and readInt store and read the chunk's little-endian ints. If NinePatch accepts
 * the chunk, the border is cropped off and the chunk is attached to the bitmap; otherwise the
 * whole image, border included, becomes a plain BitmapDrawable.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public final class NinePatchDecoder {

    public static Drawable decodeNinePatch(Context ctx, InputStream is)
            throws IOException, IllegalAccessException,
            NoSuchFieldException {
        Bitmap bmp = BitmapFactory.decodeStream(is);

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int horizontalDivCount = 0; // Horizontal Div Count
        int verticalDivCount = 0; // Vertical Div Count
        int i;
        // reserve the chunk header
        for (i = 0; i < 32; i++) {
            baos.write(0);
        }

        // image width: width - 2
        int[] xDivs = new int[width - 2];
        // Copies the top row, minus its two corner pixels, so index x here is column x of the
        // cropped image.
        bmp.getPixels(xDivs, 0, width, 1, 0, width - 2, 1);
        boolean xIsStartWithStrecth = xDivs[0] == Color.BLACK;
        boolean xIsEndWithStrech = xDivs[xDivs.length - 1] == Color.BLACK;
        int preValue = 0;
        // Each change of pixel value records its index as a div. Because preValue starts at 0, a
        // black first pixel opens a div at 0. Example with 7 pixels [0,0,B,B,B,0,0]: the divs are
        // 2 and 5, the count is 2, and with no end adjustments there are 3 sections.
        for (int x = 0; x < xDivs.length; x++) {
            if (preValue != xDivs[x]) {
                horizontalDivCount++;
                writeInt(baos, x);
                preValue = xDivs[x];
            }
        }
        // A black run that reaches the last pixel never changes back, so its closing edge is
        // written as the length. Example [0,0,B,B,B,B,B]: the divs are 2 and 7, the count is 2,
        // and the sections are 3-1=2.
        if (xIsEndWithStrech) {
            // If end with strecth, then add a virual end pixel
            horizontalDivCount++;
            writeInt(baos, xDivs.length);
        }
        int horizontalSectionCount = horizontalDivCount + 1;
        if (xIsStartWithStrecth) {
            // If startWithStretch, subtract horizontalSectionCount
            horizontalSectionCount--;
        }
        if (xIsEndWithStrech) {
            // If endWithStretch, subtract horizontalSectionCount
            horizontalSectionCount--;
        }

        int[] yDivs = new int[height - 2];
        // The same scan runs down the left column: stride 1 and width 1 take one pixel from each
        // of rows 1 to height-2.
        bmp.getPixels(yDivs, 0, 1, 0, 1, 1, height - 2);
        boolean yIsStartWithStrecth = yDivs[0] == Color.BLACK;
        boolean yIsEndWithStrech = yDivs[yDivs.length - 1] == Color.BLACK;
        preValue = 0;
        for (int y = 0; y < yDivs.length; y++) {
            if (preValue != yDivs[y]) {
                verticalDivCount++;
                writeInt(baos, y);
                preValue = yDivs[y];
            }
        }
        if (yIsEndWithStrech) {
            verticalDivCount++;
            writeInt(baos, yDivs.length);
        }
        int verticalSectionCount = verticalDivCount + 1;
        if (yIsStartWithStrecth) {
            verticalSectionCount--;
        }
        if (yIsEndWithStrech) {
            verticalSectionCount--;
        }
        // One 4-byte value of 1 is written per section, horizontal times vertical of them, after
        // all the divs.
        for (i = 0; i < horizontalSectionCount * verticalSectionCount; i++) {
            writeInt(baos, 1);
        }
        byte[] byteChunk = baos.toByteArray();
        byteChunk[0] = 1;
        // Each count is stored in a single byte, so only its low 8 bits are kept.
        byteChunk[1] = (byte) horizontalDivCount;
        byteChunk[2] = (byte) verticalDivCount;
        byteChunk[3] = (byte) (verticalSectionCount * horizontalSectionCount);

        markPadding(bmp, byteChunk);
        if (NinePatch.isNinePatchChunk(byteChunk)) {
            // strip the one-pixel marker border
            Bitmap newBitmap = Bitmap.createBitmap(bmp, 1, 1, bmp.getWidth() - 2, bmp.getHeight() - 2);
            bmp.recycle();
            bmp = newBitmap;
            // We need add ninepatch
            Field _mNinePatchChunkField = Bitmap.class
                    .getDeclaredField("mNinePatchChunk");
            // The chunk is stored in Bitmap's private mNinePatchChunk field, which
            // getNinePatchChunk below then returns; a missing field reaches the caller as
            // NoSuchFieldException.
            _mNinePatchChunkField.setAccessible(true);
            _mNinePatchChunkField.set(bmp, byteChunk);
        }
        Drawable drawable;
        if (bmp.getNinePatchChunk() == null) {
            drawable = new BitmapDrawable(ctx.getResources(), bmp);
        } else {
            Rect rect = new Rect();
            byte[] chunk = bmp.getNinePatchChunk();
            // The padding is read back from the offsets markPadding wrote to.
            rect.left = readInt(chunk, 12);
            rect.right = readInt(chunk, 16);
            rect.top = readInt(chunk, 20);
            rect.bottom = readInt(chunk, 24);
            drawable = new NinePatchDrawable(ctx.getResources(), bmp,
                    bmp.getNinePatchChunk(), rect, null);
        }
        return drawable;
    }

    /**
     * Reassembles a little-endian int. The top byte needs no mask, because shifting it by 24
     * discards its sign-extended bits.
     */
    private static int readInt(byte[] chunk, int offset) {
        int i0 = (chunk[offset + 0] & 0xFF) << 0;
        int i1 = (chunk[offset + 1] & 0xFF) << 8;
        int i2 = (chunk[offset + 2] & 0xFF) << 16;
        int i3 = chunk[offset + 3] << 24;
        return i0 | i1 | i2 | i3;
    }

    /**
     * Each padding side is the distance from that edge to the nearest black pixel: left and right
     * come from the bottom row, top and bottom from the right column. Example: a 7-pixel row with
     * black at 1..4 gives left 1 and right 7-4-1=2.
     */
    private static void markPadding(Bitmap bitmap, byte[] chunk) {
        int[] pixels = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1,
                pixels.length, 1);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                writeIntToChunk(chunk, 12, i);
                break;
            }
        }

        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeIntToChunk(chunk, 16, pixels.length - i - 1);
                break;
            }
        }

        pixels = new int[bitmap.getHeight() - 2];
        bitmap.getPixels(pixels, 0, 1, bitmap.getWidth() - 1, 1, 1,
                pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                writeIntToChunk(chunk, 20, i);
                break;
            }
        }

        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeIntToChunk(chunk, 24, pixels.length - i - 1);
                break;
            }
        }
    }

    private static void writeInt(OutputStream ostream, int value)
            throws IOException {
        ostream.write((value >> 0) & 0xFF);
        ostream.write((value >> 8) & 0xFF);
        ostream.write((value >> 16) & 0xFF);
        ostream.write((value >> 24) & 0xFF);
    }

    /**
     * Does what writeInt does, but in place at a fixed offset; it fills the padding fields.
     */
    private static void writeIntToChunk(byte[] chunk, int offset, int value) {
        chunk[offset + 0] = (byte) (value >> 0);
        chunk[offset + 1] = (byte) (value >> 8);
        chunk[offset + 2] = (byte) (value >> 16);
        chunk[offset + 3] = (byte) (value >> 24);
    }

}
