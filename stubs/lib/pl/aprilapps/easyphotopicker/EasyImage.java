// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (not served here): picks an image through the
// system picker (ACTION_PICK) or takes one with the camera (ACTION_IMAGE_CAPTURE into a file in the
// app's cache), and in handleActivityResult hands the activity a File holding the image: a picked
// image is first copied into the app's cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Settings kept until clearConfiguration. */
    public static class Configuration {
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        /** Name of the folder (inside the app's cache) where images are written. */
        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }
    }

    private static final String PREFS = "easyimage";
    private static final String KEY_FOLDER = "folder_name";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String DEFAULT_FOLDER = "EasyImage";
    private static final String AUTHORITY_SUFFIX = ".easyphotopicker.fileprovider";

    // Request codes: the kind of request in the high byte, the caller's type in the low byte.
    private static final int REQ_GALLERY = 0x3A00;
    private static final int REQ_CAMERA = 0x3B00;
    private static final int REQ_CHOOSER = 0x3C00;

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().remove(KEY_FOLDER).apply();
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY | (type & 0xFF));
    }

    public static void openCamera(Activity activity, int type) {
        try {
            activity.startActivityForResult(cameraIntent(activity), REQ_CAMERA | (type & 0xFF));
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        try {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity)});
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(chooser, REQ_CHOOSER | (type & 0xFF));
    }

    /** The camera file left by the last capture that was not handed out, or null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        int kind = requestCode & 0xFF00;
        if ((requestCode & ~0xFFFF) != 0 || (kind != REQ_GALLERY && kind != REQ_CAMERA && kind != REQ_CHOOSER)) return;
        int type = requestCode & 0xFF;
        Uri picked = data == null ? null : data.getData();
        String cameraPath = prefs(activity).getString(KEY_CAMERA_FILE, null);
        ImageSource source;
        if (kind == REQ_GALLERY) source = ImageSource.GALLERY;
        else if (kind == REQ_CAMERA) source = ImageSource.CAMERA;
        else source = picked != null && !isCameraUri(activity, picked, cameraPath) ? ImageSource.GALLERY : ImageSource.CAMERA;

        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.GALLERY) {
                if (picked == null) throw new IOException("No image was picked");
                file = copyToCache(activity, picked);
                // The chooser's unused camera file is dropped.
                if (kind == REQ_CHOOSER && cameraPath != null) {
                    new File(cameraPath).delete();
                    prefs(activity).edit().remove(KEY_CAMERA_FILE).apply();
                }
            } else {
                file = cameraPath == null ? null : new File(cameraPath);
                if (file == null || file.length() == 0) {
                    // Some camera apps only return a small bitmap in the result.
                    Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                    if (!(thumbnail instanceof Bitmap)) throw new IOException("No photo was taken");
                    if (file == null) file = newFile(activity, "photo", "jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                prefs(activity).edit().remove(KEY_CAMERA_FILE).apply();
            }
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    // Makes the camera's output file and remembers it until the result comes back. Without a
    // FileProvider for it in the manifest, the camera returns a small bitmap that is saved there.
    private static Intent cameraIntent(Context context) throws IOException {
        File file = newFile(context, "photo", "jpg");
        if (!file.createNewFile() && !file.exists()) throw new IOException("Cannot create " + file);
        prefs(context).edit().putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = fileUri(context, file);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                context.grantUriPermission(info.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return intent;
    }

    // A content Uri through the app's FileProvider, or null when the manifest declares none.
    private static Uri fileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isCameraUri(Context context, Uri uri, String cameraPath) {
        if (cameraPath == null) return false;
        File camera = new File(cameraPath);
        return uri.equals(Uri.fromFile(camera)) || uri.equals(fileUri(context, camera));
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        String mime = context.getContentResolver().getType(uri);
        String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File file = newFile(context, "picked", extension == null ? "jpg" : extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }

    private static File newFile(Context context, String prefix, String extension) throws IOException {
        File dir = new File(context.getCacheDir(), prefs(context).getString(KEY_FOLDER, DEFAULT_FOLDER));
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "." + extension);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
