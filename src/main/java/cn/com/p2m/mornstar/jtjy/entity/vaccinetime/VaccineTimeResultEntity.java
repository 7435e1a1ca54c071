/*
 * Wraps the list of vaccine details returned for a vaccination-time query, storing the caller's
 * list itself.
 */
package cn.com.p2m.mornstar.jtjy.entity.vaccinetime;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 
 * @ClassName: VaccineTimeResultEntity 
 * @Description: 疫苗接种时间
 */
public class VaccineTimeResultEntity extends BaseEntity {

    /**
     * The field starts with a capital V.
     */
    private List<VaccineTimeDetailEntity> VaccineList;

    public List<VaccineTimeDetailEntity> getVaccineList() {
        return VaccineList;
    }

    public void setVaccineList(List<VaccineTimeDetailEntity> vaccineList) {
        // The parameter differs from the field only in case, and Java treats them as different
        // names, so this assignment needs no this qualifier.
        VaccineList = vaccineList;
    }

   
}
