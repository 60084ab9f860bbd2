/*
 * Tries three sources in turn and moves on whenever one yields nothing usable. A file Uri or one
 * without a scheme gives its own path. Otherwise the DATA column is queried and used only if that
 * file exists. Failing both, the content is streamed into a new file under the cache folder. A
 * null Uri or a failed copy gives an empty string, not null.
 */
package com.longgame.core.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a file path: a file Uri's own path, a content Uri's data column, or else a copy of
 * its content in the app's cache.
 */
public class UriTofilePath {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return "";
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        // Any exception from the query is swallowed so the copy below still runs.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) return path;
            }
        } catch (Exception ignored) {
        }
        // getName keeps only what follows the last separator, so the copy lands directly in the
        // cache folder. A Uri with no last segment is named "picked".
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        // The millisecond prefix keeps repeated picks of the same file name from overwriting each
        // other.
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            // This also catches a null stream from openInputStream, because read on it throws.
            return "";
        }
    }
}
