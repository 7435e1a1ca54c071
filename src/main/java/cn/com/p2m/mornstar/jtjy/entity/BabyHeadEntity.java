/*
 * Groups a baby record with an image resource id and a Bitmap for its head picture, set together
 * through the three-argument constructor or one at a time through setters.
 */
package cn.com.p2m.mornstar.jtjy.entity;

import android.graphics.Bitmap;

import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

public class BabyHeadEntity extends BaseEntity {
    private BabyInfoEntity mBabyEntity;
    private int resId;
    private Bitmap headBitmap;

    /**
     * The no-argument form leaves resId at 0 and both references null.
     */
    public BabyHeadEntity() {
    }

    public BabyHeadEntity(int resId,BabyInfoEntity mBabyEntity,Bitmap headBitmap) {
        this.resId=resId;
        this.mBabyEntity=mBabyEntity;
        this.headBitmap=headBitmap;
    }

    public Bitmap getHeadBitmap() {
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public BabyInfoEntity getmBabyEntity() {
        return mBabyEntity;
    }

    public void setmBabyEntity(BabyInfoEntity mBabyEntity) {
        this.mBabyEntity = mBabyEntity;
    }
}
