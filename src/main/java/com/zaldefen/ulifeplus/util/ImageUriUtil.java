/*
 * Gives a file path for an image Uri, copying content it cannot reach as a file into the app
 * cache.
 */
package com.zaldefen.ulifeplus.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUriUtil {

    private ImageUriUtil() {
    }

    /** A file path for a picked image: the file itself, or a copy of its content in the cache dir. */
    public static String getPath(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri is used in place, with no copy.
            return uri.getPath();
        }
        // Always the same name, so each call overwrites the copy the last call made.
        File copy = new File(context.getCacheDir(), "picked_image");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Stops at the end of the stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return copy.getAbsolutePath();
    }
}
