package cn.com.p2m.mornstar.jtjy.entity.mybabylist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 宝宝列表中的一个宝宝；目前没有代码读取它的字段
 */
public class MyBabyListEntity extends BaseEntity {
}
