/*
 * Sets the abnormal text and type on each oatr_reviewobject row of one person, querying the rows
 * by person, editing them and saving them back together.
 */
package kd.tdc.oatr.bussiness.domain.reviewobjct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才盘点对象领域服务
 */
public class ReviewObjectService {

    /**
     * Marks every review object of the person abnormal.
     */
    public void setReviewObjectAbnormalInfo(Long personId, LocaleString abnormalInfo, String abnormalType) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("oatr_reviewobject");
        DynamicObject[] reviewObjects = helper.query("id,abnormalinfo,abnormaltype", new QFilter[]{new QFilter("person", "=", personId)});
        for (DynamicObject reviewObject : reviewObjects) {
            // The LocaleString is stored as its text; a null abnormalInfo fails here only when the
            // person has rows.
            reviewObject.set("abnormalinfo", abnormalInfo.toString());
            reviewObject.set("abnormaltype", abnormalType);
        }
        helper.save(reviewObjects);
    }
}
