/*
 * Fetches an image over HTTP and decodes it into a Bitmap. It can do this directly, or on a new
 * background thread that hands the result to a DwonloadImage listener. Download and decode
 * failures are printed and surface as a null Bitmap.
 */
package cn.com.p2m.mornstar.jtjy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadUtils {
    public interface DwonloadImage {
        public void showImage(Bitmap bitmap);
    }

    /**
     * showImage is called on the new worker thread, not the UI thread, and receives null when the
     * download fails. A listener that updates views has to post that work back to the main thread.
     */
    public static void downloadDitmap(final String url, final DwonloadImage down) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getNetWorkBitmap(url);
                down.showImage(bitmap);
            }
        }).start();
    }

    public static Bitmap getNetWorkBitmap(String urlString) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL imgUrl = new URL(urlString);
            HttpURLConnection urlConn = (HttpURLConnection) imgUrl
                    .openConnection();
            urlConn.setDoInput(true);
            urlConn.connect();
            // 将得到的数据转化成InputStream
            is = urlConn.getInputStream();
            // 将InputStream转换成Bitmap
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            System.out.println("[getNetWorkBitmap->]MalformedURLException");
        } catch (IOException e) {
            System.out.println("[getNetWorkBitmap->]IOException");
        } finally {
            // Closing in finally releases the stream whether decoding succeeded or an IOException
            // was thrown.
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {

                }
            }
        }
        return bitmap;
    }

}
