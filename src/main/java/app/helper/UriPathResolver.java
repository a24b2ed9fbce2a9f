/*
 * Turns a Uri into a path string. Empty-scheme and file URIs return their path, and http URIs
 * return their text. Content URIs first read the DATA column of the URI itself; if that yields
 * nothing, they look up the image by id in the external MediaStore images table. getDataColumn
 * separately reads the DATA column for a URI and selection.
 */
package app.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriPathResolver {
    public static String getPathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }

        String scheme = uri.getScheme();
        String path = "";

        if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
            return uri.getPath();

        } else if ("http".equals(scheme)) {
            return uri.toString();

        } else if ("content".equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                // moveToFirst guards against an empty result, and failures are swallowed so the
                // lookup below can still run.
                if (null != cursor && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }

            } catch (Exception e) {
            } finally {
                if (null != cursor) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }

            // A non-empty path from the direct query wins; otherwise path is still empty and the
            // MediaStore lookup follows.
            if (!TextUtils.isEmpty(path)) return path;

            try {
                ContentResolver cr = context.getContentResolver();
                String imgData = uri.getLastPathSegment();//有路径需要解析
                String id;
                // A segment with a colon keeps the part after the first colon, so "image:42" gives
                // id "42"; a plain "42" is used as is.
                if (!TextUtils.isEmpty(imgData) && imgData.contains(":")) {
                    id = imgData.split(":")[1];
                } else {
                    id = imgData;
                }
                String sel = MediaStore.Images.Media._ID + "= ?";
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, sel,
                        new String[]{id}, null);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            } catch (Exception e) {
            } finally {
                if (null != cursor) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }

            // Returns the empty string, not null, when both lookups fail for a content URI.
            return path;

        } else {
            // Any scheme other than empty, file, http or content yields null.
            return null;
        }
    }

    public static String getDataColumn(Context context, Uri uri, String selection) {
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        String path = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read; a null cursor or an empty result leaves path null.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
