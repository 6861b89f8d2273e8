// Stand-in for pl.aprilapps.easyphotopicker.DefaultCallback (not served here): EasyImage.Callbacks
// with empty error and cancel handlers, so a caller may override only onImagePicked.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
