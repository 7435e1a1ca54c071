/*
 * Adds one level of nesting, holding a single AboutResult under the property about.
 */
package cn.com.p2m.mornstar.jtjy.entity.Opinion;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class AboutResultEntity extends BaseEntity {
    private AboutResult about;

    public AboutResult getAbout() {
        return about;
    }

    public void setAbout(AboutResult about) {
        this.about = about;
    }
}
