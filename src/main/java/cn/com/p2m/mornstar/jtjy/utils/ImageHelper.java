/*
 * Loads images into ImageViews through Picasso. Every public load overload funnels into the
 * private load. That method picks a Picasso source from the target's runtime type, forces RGB_565
 * bitmaps, and applies an optional transformation. It then sets placeholder and error drawables
 * and starts the request, with or without a callback. getSingleton gives a shared instance that
 * keeps the Context it was first given.
 */
package cn.com.p2m.mornstar.jtjy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 描述：图片加载助手
 */
public class ImageHelper {

    /**
     * Type codes passed as the first load argument; in load all three get the same placeholder and
     * error drawables.
     */
    public static final int TYPE_1x1 = 1;
    public static final int TYPE_2x1 = 2;
    public static final int TYPE_3x4 = 3;

    private static ImageHelper singleton = null;
    private Context ctx;

    public ImageHelper(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Builds one shared instance under the class lock. Once it exists, the ctx passed on later
     * calls is ignored.
     */
    public static synchronized ImageHelper getSingleton(Context ctx) {
        if (singleton == null) {
            singleton = new ImageHelper(ctx);
        }
        return singleton;
    }

    public void onInitialize() {
    }

    /**
     * Uses TYPE_2x1, no transformation and no callback; the -1 resource ids inside select the
     * ic_stub and ic_error drawables.
     */
    public void load(Object target, ImageView iv) {
        load(TYPE_2x1, target, iv, null, null);
    }

    public void load(int type, Object target, ImageView iv) {
        load(type, target, iv, null, null);
    }

    /**
     * A negative holdRes or errorRes falls back to the ic_stub or ic_error drawable.
     */
    public void load(int type, Object target, ImageView iv, int holdRes, int errorRes) {
        load(type, target, iv, null, null, holdRes, errorRes);
    }

    public void load(int type, Object target, ImageView iv, int holdRes, int errorRes, Callback callback) {
        load(type, target, iv, null, callback, holdRes, errorRes);
    }

    public void load(int type, Object target, ImageView iv, Transformation transformer, Callback callback) {
        load(type, target, iv, transformer, callback, -1, -1);
    }

    private void load(int type, Object target, ImageView iv, Transformation transformer, Callback callback, int holderRes, int errorRes) {
        RequestCreator creater = null;
        int holder = holderRes < 0 ? R.drawable.ic_stub : holderRes;
        int error = errorRes < 0 ? R.drawable.ic_error : errorRes;

        // A null or empty string, a null target or any other type returns without starting a
        // request, so the view keeps whatever it showed before.
        if (target instanceof String) {
            String url = ((String) target);
            if (TextUtils.isEmpty(url)) return;
            creater = Picasso.with(ctx).load(url);
        } else if (target instanceof File) {
            creater = Picasso.with(ctx).load((File) target);
        } else if (target instanceof Uri) {
            creater = Picasso.with(ctx).load((Uri) target);
        } else if (target instanceof Integer) {
            creater = Picasso.with(ctx).load(((Integer) target).intValue());
        } else {
            return;
        }

        // config
        creater.config(Bitmap.Config.RGB_565);

        // transformer
        if (transformer != null) {
            creater.transform(transformer);
        }

        // type
        switch (type) {
            // A type value outside the three constants sets neither a placeholder nor an error
            // drawable, leaving Picasso's own defaults.
            case TYPE_1x1:
                creater = creater.error(error);
                creater = creater.placeholder(holder);
                break;
            case TYPE_2x1:
                creater = creater.error(errorRes < 0 ? R.drawable.ic_error : errorRes);
                creater = creater.placeholder(holderRes < 0 ? R.drawable.ic_stub : holderRes);
                break;
            case TYPE_3x4:
                creater = creater.error(errorRes < 0 ? R.drawable.ic_error : errorRes);
                creater = creater.placeholder(holderRes < 0 ? R.drawable.ic_stub : holderRes);
                break;
        }

        // load
        if (callback == null) {
            creater.into(iv);
        } else {
            creater.into(iv, callback);
        }
    }

}
