package belrenor.ui;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the device's camera (android.hardware.Camera): Robolectric's camera (open,
 * parameters, preview; cameras are added with ShadowCamera.addCameraInfo), whose takePicture hands
 * the JPEG callback empty bytes. Here a picture taken is a real JPEG of a plain grey picture
 * (PICTURE_COLOR) of the preview's size, handed over after takePicture returns, as a camera does.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    /** The colour of the plain picture the camera takes. */
    public static final int PICTURE_COLOR = 0xFF808080;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg == null) {
            return;
        }
        // The JPEG here takes the preview's size; Android's camera sizes it by getPictureSize
        // instead.
        Camera.Size size = getParameters().getPreviewSize();
        BufferedImage picture = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) picture.getRaster().getDataBuffer()).getData(), PICTURE_COLOR & 0xFFFFFF);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "jpg", data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(data.toByteArray(), camera));
    }
}
