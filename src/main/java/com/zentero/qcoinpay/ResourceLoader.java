/*
 * Loads image drawables by name for the pay screens, looking first in a res folder under external
 * storage and then in the app's assets, and keeps decoded ones in a shared memory cache.
 * getInstance creates the single loader and attaches the shared ImageCache. getDrawable goes
 * through openStream, which tries openExternal then openAsset, and decodes names marked as
 * nine-patch with NinePatchDecoder. The set* helpers wrap getDrawable to fill backgrounds, state
 * lists and image views, logging failures instead of throwing. clearCache empties the memory cache
 * and drops the loader, so the next getInstance builds a new one.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.zentero.framework.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ResourceLoader {
    private static final String resourceRoot = "res" + File.separator;
    private static ResourceLoader instance = null;
    private static Lock lock = null;
    private static ImageCache cache = null;
    /**
     * Static and set only while empty, so the density of the first Activity seen picks the folder
     * for the rest of the process; clearCache does not reset it.
     */
    private static String dpiFolder;
    private Context context;

    private ResourceLoader(Context context) {
        // The context is cast to Activity below, so it must be one; getInstance only ever passes
        // an Activity.
        this.context = context;

        if (TextUtils.isEmpty(dpiFolder)) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(localDisplayMetrics);
            // High and unlisted densities share "icon", the same folder buildIconPath uses as the
            // fallback; medium, low and extra-high densities each get their own folder.
            switch (localDisplayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    dpiFolder = "icon";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    dpiFolder = "icon-mdpi";
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    dpiFolder = "icon-ldpi";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    dpiFolder = "icon-xdpi";
                    break;
                default:
                    dpiFolder = "icon";
            }
        }
    }

    /**
     * The first call builds the loader around that activity. Later calls return the same loader
     * even for another activity, so its context stays the first one.
     */
    public static synchronized ResourceLoader getInstance(Activity activity) {
        if (instance == null) {
            lock = new ReentrantLock();
            try {
                lock.lock();
                if (instance == null) {
                    instance = new ResourceLoader(activity);
                }
            } finally {
                lock.unlock();
            }
        }

        if (cache == null) {
            ImageCacheParams imgCacheConfig = new ImageCacheParams();
            // A quarter of Runtime.maxMemory(): for example, 268435456 gives 67108864.
            imgCacheConfig.memCacheSize = Math.round(0.25F * Runtime.getRuntime().maxMemory());
            // If ImageCache.instance already exists it is reused, and the size computed above is
            // not applied.
            if (ImageCache.instance == null) {
                ImageCache.instance = new ImageCache(imgCacheConfig);
            }
            cache = ImageCache.instance;
        }

        return instance;
    }

    private static String buildDpiPath(String imgName, boolean getExternal) {
        // Example for "btn_nor.9.png" on a medium-density screen with "/" as the separator:
        // "res/icon-mdpi/btn_nor.9.png". When getExternal is true, StoragePaths.externalRoot is
        // prefixed.
        String path = resourceRoot + dpiFolder
                + File.separator + imgName;
        if (getExternal) {
            path = StoragePaths.externalRoot + path;
        }
        return path;
    }

    private static String buildIconPath(String imgName, boolean getExternal) {
        // The same layout with the fixed "icon" folder, tried when the density folder lacks the
        // file.
        String path = resourceRoot
                + "icon" + File.separator + imgName;
        if (getExternal) {
            path = StoragePaths.externalRoot + path;
        }
        return path;
    }

    // Empties the memory cache and drops the shared loader and cache.
    public static void clearCache() {
        ImageCache current = cache;
        if (current != null && current.memoryCache != null) {
            current.memoryCache.evictAll();
            LogUtil.d("ImageCache", "Memory cache cleared");
        }
        lock = null;
        // With instance gone, the next getInstance builds a loader around whichever Activity it
        // receives.
        instance = null;
        cache = null;
    }

    // Opens the stream from its package source external file first and internal file that shipped with the project second.
    private InputStream openStream(String name) {
        // An empty or null name returns null, which getDrawable treats as nothing found.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // find external sources.
        InputStream externalStream = openExternal(name);
        if (externalStream != null) {
            return externalStream;
        }
        // Source it package source internal file that shipped with the project.
        return openAsset(name);
    }

    /**
     * Any failure, including a missing res directory under the storage root, ends in null so that
     * openStream falls back to assets. The caller closes the stream that is returned.
     */
    private static InputStream openExternal(String name) {
        try {
            File localFile = new File(StoragePaths.externalRoot + resourceRoot);
            boolean exists = localFile.isDirectory()
                    && localFile.exists();
            if (exists) {
                // try dpi folder
                {
                    localFile = new File(
                            buildDpiPath(name, true));

                    if (localFile.isFile() && localFile.exists()) {
                        return new FileInputStream(localFile);
                    }
                }
                // try old directly path
                {
                    localFile = new File(
                            buildIconPath(name, true));
                    if (localFile.isFile() && localFile.exists()) {
                        return new FileInputStream(localFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private InputStream openAsset(String name) {
        InputStream localInputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            // Only FileNotFoundException from the density path leads on to the icon path; any
            // other error, or a miss in both, returns null.
            try {
                // try dpi folder
                localInputStream = assetManager
                        .open(buildDpiPath(name, false));
            } catch (FileNotFoundException e0) {
                // try older directly path
                localInputStream = assetManager
                        .open(buildIconPath(name, false));
            }

        } catch (Exception e) {
        }
        return localInputStream;
    }

    /**
     * Close errors are logged rather than thrown, so they cannot discard a drawable that has
     * already been decoded.
     */
    static private void closeQuietly(InputStream is) {
        try {
            if (is != null)
                is.close();
        } catch (IOException e) {
            LogUtil.e("LoadResource", "", e);
        }
    }

    // load drawable with cache.
    public final Drawable getDrawable(String imgName) {
        // Returns null when nothing is found or decoding fails. Failures are not cached, so the
        // next call tries again.
        Drawable cd = null;
        if (cache != null) {
            // load imgage from cache
            if (cache.memoryCache != null) {
                cd = cache.memoryCache.get(imgName);
            }
            if (cd != null) {
                // Each caller gets its own instance from the cached drawable's constant state,
                // sharing the decoded image, so bounds or state set on one view do not carry over
                // to another.
                cd = cd.getConstantState().newDrawable();
            } else {
                InputStream localInputStream = null;
                try {
                    localInputStream = openStream(imgName);
                    if (localInputStream != null) {
                        // Any name containing ".9", such as "bg_titlebtn_nor.9.png", goes through
                        // NinePatchDecoder; every other name goes through
                        // BitmapDrawable.createFromStream.
                        if (imgName.contains(".9")) {
                            cd = NinePatchDecoder.decodeNinePatch(context,
                                    localInputStream);
                        } else {
                            cd = BitmapDrawable.createFromStream(localInputStream, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("LoadResource", "Exception", e);
                } finally {
                    closeQuietly(localInputStream);
                }
                if (imgName != null && cd != null && cache.memoryCache != null) {
                    if (cd instanceof RecyclableDrawable) {
                        ((RecyclableDrawable) cd).setCached(true);
                    }
                    cache.memoryCache.put(imgName, cd);
                }
            }
        } else {
            // With no cache, every call reads and decodes the file again.
            InputStream localInputStream = null;
            try {
                localInputStream = openStream(imgName);
                if (localInputStream != null) {
                    if (imgName.contains(".9")) {
                        cd = NinePatchDecoder.decodeNinePatch(context,
                                localInputStream);
                    } else {
                        cd = BitmapDrawable.createFromStream(localInputStream, null);
                    }
                }
            } catch (Exception e) {
                LogUtil.e("LoadResource", "Exception", e);
            } finally {
                closeQuietly(localInputStream);
            }
        }

        return cd;
    }

    /**
     * 设置View的背景图片. 一般图片是用作背景时使用
     *
     * @param obj     要设置的控件View
     * @param imgName 图片的完整名称
     */
    @SuppressWarnings("deprecation")
    public final void setBackground(android.view.View obj, String imgName) {
        try {
            obj.setBackgroundDrawable(getDrawable(imgName));
        } catch (Exception e) {
            LogUtil.e("LoadResource", "--Exception--", e);
        }
    }

    /**
     * 设置View的背景图片.
     * <ul>
     * <li>一般图片是用来给控件设置Selector背景</li>
     * <li>或者分别给控件设定正常(normal)状态,停靠(pressed)状态 和小部件通用(widget)状态下使用</li>
     * </ul>
     *
     * @param obj      要设置的控件View
     * @param imgNameN 正常(normal)状态图片的完整名称
     * @param imgNameP 停靠(pressed)状态图片的完整名称
     * @param imgNameW 小部件通用(widget)状态下图片的完整名称
     */
    @SuppressWarnings("deprecation")
    public final void setStateBackground(android.view.View obj,
                                         String imgNameN, String imgNameP, String imgNameW) {
        try {
            Drawable localDrawableN = getDrawable(imgNameN);
            Drawable localDrawableP = getDrawable(imgNameP);
            Drawable localDrawableW = getDrawable(imgNameW);
            // StateListDrawable uses the first entry whose states all match, so order matters:
            // pressed must come before plain enabled, or a pressed enabled view would show the
            // normal image. The empty set last catches the rest, such as a disabled, unfocused
            // view, which gets imgNameW.
            StateListDrawable localStateListDrawable = new StateListDrawable();
            localStateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    localDrawableP);
            localStateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                    localDrawableP);
            localStateListDrawable.addState(
                    new int[]{android.R.attr.state_enabled},
                    localDrawableN);
            localStateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    localDrawableP);
            localStateListDrawable.addState(new int[]{}, localDrawableW);
            obj.setBackgroundDrawable(localStateListDrawable);
        } catch (Exception e) {
            // On any exception, the failure is logged and the view's background is left as it was.
            LogUtil.e("LoadResource", "", e);
        }
    }

    /**
     * 设置图片View的内容图片
     *
     * @param obj     要设置内容图片的控件ImageView
     * @param imgName 图片的完整名称
     */
    public final void setImage(ImageView obj, String imgName) {
        try {
            obj.setImageDrawable(getDrawable(imgName));
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }
}
