/*
 * Pairs a decoded Bitmap with a DoubleImageView view, both supplied to the constructor and later
 * swapped independently through the setters.
 */
package cn.com.p2m.mornstar.jtjy.entity.seek;

import android.graphics.Bitmap;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.view.DoubleImageView;

/**
 * @ClassName: SeekEntity
 */
public class SeekEntity extends BaseEntity {
    /**
     * Despite its name and the constructor's imagePath parameter, this holds a Bitmap already in
     * memory, not a path or address.
     */
    private Bitmap iamgeUrl;
    private DoubleImageView drawable;
    public SeekEntity(Bitmap imagePath, DoubleImageView drawable) {
        this.iamgeUrl = imagePath;
        this.drawable = drawable;
    }
    public Bitmap getIamgeUrl() {
        return iamgeUrl;
    }
    public void setIamgeUrl(Bitmap iamgeUrl) {
        this.iamgeUrl = iamgeUrl;
    }
    public DoubleImageView getDrawable() {
        return drawable;
    }
    public void setDrawable(DoubleImageView drawable) {
        this.drawable = drawable;
    }
}
