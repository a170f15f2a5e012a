// Stand-in for the device camera (a shadow of android.hardware.Camera on Robolectric's own camera
// shadow): the picture it is pointed at (a picture file that the host or a test names) becomes the
// preview size and a preview frame in the camera's own format, the luminance (Y) plane, one byte a
// pixel, handed on the main thread to the preview callback of the camera whose preview runs.
package host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    private static CameraStandIn previewing;
    private static byte[] frame;
    private static int width;
    private static int height;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        synchronized (CameraStandIn.class) {
            previewing = this;
            deliver();
        }
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        synchronized (CameraStandIn.class) {
            if (previewing == this) {
                previewing = null;
            }
        }
    }

    /** Points the camera at the picture in this file (PNG, JPEG, GIF or BMP). */
    public static void pointAt(String file) throws IOException {
        BufferedImage image = ImageIO.read(new File(file));
        if (image == null) {
            throw new IOException("not a picture: " + file);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int rgb = image.getRGB(col, row);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                y[row * w + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
            }
        }
        synchronized (CameraStandIn.class) {
            frame = y;
            width = w;
            height = h;
            deliver();
        }
    }

    private static void deliver() {
        if (previewing == null || frame == null) {
            return;
        }
        final CameraStandIn to = previewing;
        final byte[] data = frame;
        final int w = width;
        final int h = height;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Camera.Parameters parameters = to.getParameters();
                parameters.setPreviewSize(w, h);
                to.setParameters(parameters);
                to.invokePreviewCallback(data);
            }
        });
    }
}
