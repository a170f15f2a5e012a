// Stand-in for the device camera: the picture it is pointed at (a picture file that the host or a
// test names) comes out as a preview frame in the camera's own format, the luminance (Y) plane,
// one byte a pixel, handed on the main thread to whoever has the camera open.
package host;

import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraStandIn {
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static PreviewCallback callback;
    private static byte[] frame;
    private static int width;
    private static int height;

    public static synchronized void open(PreviewCallback previewCallback) {
        callback = previewCallback;
        deliver();
    }

    public static synchronized void release() {
        callback = null;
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
        if (callback == null || frame == null) {
            return;
        }
        final PreviewCallback to = callback;
        final byte[] data = frame;
        final int w = width;
        final int h = height;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                to.onPreviewFrame(data, w, h);
            }
        });
    }
}
