/*
 * needsSharedPath tells callers when a file path must be turned into a content uri with
 * getSharedPath. The bitmap helpers make thumbnails and their bytes.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Share helpers: files handed to another app through the FileProvider, and thumbnails.
 */
public class ShareUtils {

    /**
     * From Android 11 on, another app may not read this app's files by path.
     */
    public static boolean needsSharedPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * content:// uri of the file at path, readable by the package pkg.
     */
    public static String getSharedPath(Context context, String pkg, String path) {
        // The authority is the package name plus ".fileprovider", so the manifest's FileProvider
        // must use the same. A file outside its configured roots makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // Grants read access to this uri to the named package only.
        context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering smooths the result; the given size need not keep the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 loses any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (recycle) {
            // Recycled only after compressing, so the caller must not use bitmap again when
            // recycle is true.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
