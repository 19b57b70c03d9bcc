/*
 * Starts the camera for an avatar photo in PersonInfoActivity, writing to a fixed Crop/photo.jpg
 * under MonitorPaths.monitorDir. It clears any old file and any matching MediaStore row, inserts a
 * fresh MediaStore row for that path, and passes its URI as the camera output, with the result
 * returned under request code 1012.
 */
package app.ui.listener;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.j_2;

import app.common.LogClickListener;
import app.config.MonitorPaths;
import app.text.TextUtil;
import com.brivibex.monitor.ui.PersonInfoActivity;

import java.io.File;

public final class TakePhotoClickListener2 extends LogClickListener {

    public final PersonInfoActivity activity;

    public TakePhotoClickListener2(PersonInfoActivity personInfoActivity, PersonInfoActivity personInfoActivity2) {
        super(personInfoActivity2, "拍照");
        this.activity = personInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        PersonInfoActivity personInfoActivity = this.activity;
        j_2.N(personInfoActivity.tag + "编辑头像时拍照");
        File file = new File(TextUtil.join(new StringBuilder(), MonitorPaths.monitorDir, "Crop/"));
        // Creates the Crop directory, parents included, when it is missing.
        if (!file.exists()) {
            file.mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file2 = new File(TextUtil.concat(MonitorPaths.monitorDir, "Crop/photo.jpg"));
        // cameraPhotoTaken ends true when no old file exists or it was deleted, and stays false
        // when the deletion fails.
        personInfoActivity.cameraPhotoTaken = false;
        if (!file2.exists()) {
            personInfoActivity.cameraPhotoTaken = true;
            j_2.o0(personInfoActivity.tag + "本地无 Crop/photo.jpg");
        } else if (file2.delete()) {
            personInfoActivity.cameraPhotoTaken = true;
            j_2.o0(personInfoActivity.tag + "删除 Crop/photo.jpg");
        }
        personInfoActivity.photoUri = null;
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("_data", MonitorPaths.monitorDir + "Crop/photo.jpg");
        // Removes any MediaStore image row already pointing at this path before a new one is
        // inserted, and logs how many rows were removed.
        int delete = personInfoActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{TextUtil.concat(MonitorPaths.monitorDir, "Crop/photo.jpg")});
        j_2.N(personInfoActivity.tag + "rowsDeleted:" + delete);
        personInfoActivity.photoUri = personInfoActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        j_2.N(personInfoActivity.tag + "photoUri: " + personInfoActivity.photoUri);
        // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image to
        // photoUri, which is null if the insert returned null.
        intent.putExtra("output", personInfoActivity.photoUri);
        personInfoActivity.startActivityForResult(intent, 1012);
    }
}
