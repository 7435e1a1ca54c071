/*
 * Pairs a baby's image string with the baby's name; both are plain strings that are stored and
 * returned unchanged and are null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MyBabyBean extends BaseEntity {
    private String myBabyImage;
    private String myBabyName;

    public String getMyBabyImage() {
        return myBabyImage;
    }

    public void setMyBabyImage(String myBabyImage) {
        this.myBabyImage = myBabyImage;
    }

    public String getMyBabyName() {
        return myBabyName;
    }

    public void setMyBabyName(String myBabyName) {
        this.myBabyName = myBabyName;
    }


}
