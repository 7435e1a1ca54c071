package cn.com.p2m.mornstar.jtjy.entity.myvideo;

import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoVieoListEntity;

/**
 *
 * 我的视频列表项：收藏的视频，字段与育儿视频列表项相同
 */
public class MyVideoDetailEntity extends BabyTiebaVideoVieoListEntity {

}
