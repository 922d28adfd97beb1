/*
 * Copies a person's new name or number onto each oatr_reservetalent row whose person equals the
 * given id. Both public methods pass their field name to one private helper, which queries the
 * matching rows, sets the field on each and saves them together.
 */
package kd.tdc.oatr.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才盘点活动应用服务: keeps reserve-talent rows in step with the person's changes.
 */
public class ReviewActivityApplicationService {

    public void updateReserveTalentNameByPersonId(String name, Long personId) {
        updateReserveTalentByPersonId("name", name, personId);
    }

    public void updateReserveTalentNumberByPersonId(String number, Long personId) {
        updateReserveTalentByPersonId("number", number, personId);
    }

    private void updateReserveTalentByPersonId(String field, String value, Long personId) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("oatr_reservetalent");
        // A person with no rows gives an empty array, and the save below then writes nothing.
        DynamicObject[] reserveTalents = helper.query("id," + field, new QFilter[]{new QFilter("person", "=", personId)});
        for (DynamicObject reserveTalent : reserveTalents) {
            reserveTalent.set(field, value);
        }
        helper.save(reserveTalents);
    }
}
