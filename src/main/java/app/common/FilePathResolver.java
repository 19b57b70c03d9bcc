/*
 * Turns a content or file Uri into a filesystem path string, or null when no path can be found.
 * Document Uris from the media, downloads and external storage providers are each mapped from
 * their document id. Other content Uris are looked up directly, and queryDataColumn reads the
 * _data column of the first matching row.
 */
package app.common;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class FilePathResolver {

    public static String getPath(FragmentActivity context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // MediaProvider
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // The document id must have the form type:id, e.g. "image:42" queries the
                    // images table with _id = 42; an id without a colon makes split[1] throw
                    // ArrayIndexOutOfBoundsException.
                    String[] split = docId.split(":");
                    String type = split[0];
                    String selection = "_id=?";
                    String[] arg = {split[1]};
                    Uri content_uri = null;
                    if ("image".equals(type)) {
                        content_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        content_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        content_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, content_uri, selection, arg);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {//下载内容
                    // The document id is parsed as a number and appended to the public downloads
                    // Uri; a non-numeric id makes Long.valueOf throw NumberFormatException, which
                    // gives null.
                    try {
                        return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {//外部存储
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    //是否是主储存空间
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + File.separator + split[1];
                    }
                } else {
                    LogUtils.logError("路径错误");
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Content Uris that are not document Uris are queried as they are.
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equals(uri.getScheme())) {//直接返回文件路径
                return uri.getPath();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data value of the first row, or null when the cursor is null or empty or any
     * exception is thrown, including getColumnIndexOrThrow failing when the provider has no _data
     * column.
     */
    public static String queryDataColumn(FragmentActivity context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            // Runs on every path, including the early return, so a cursor that was opened is
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
