/*
 * Converts WorkOrderRecord entries into Now models. A first pass keeps only records that have a
 * now id and both dates. A second pass builds one Now per kept record, in the same order, turning
 * millisecond timestamps into Date objects and giving absent optional fields defaults. Status goes
 * through NowStatus.Companion.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.model2.NowStatus;
import app.model2.Now;
import app.branelia.WorkOrderRecord;

public final class SiteVisitListMapper {
    public final List<Now> map(List<WorkOrderRecord> response) {
        ArrayList<WorkOrderRecord> list = new ArrayList<>();
        Iterator<WorkOrderRecord> iterator = response.iterator();
        while (iterator.hasNext()) {
            WorkOrderRecord it = iterator.next();
            // These three fields are required: the id is passed on unchanged and the dates are
            // unboxed below. A record missing any of them is dropped instead of mapped.
            if ((it.getNowid() != null) && (it.getStartDate() != null) && (it.getEndDate() != null)) {
                list.add(it);
            }
        }
        ArrayList<Now> result = new ArrayList<>(list.size());
        for (WorkOrderRecord it : list) {
            String nowId = it.getNowid();
            String value = it.getSite();
            // Optional text fields default to an empty string, so Now never receives null
            // for them.
            String site = value != null ? value : "";
            value = it.getSiteRef2();
            String siteReference = value != null ? value : "";
            value = it.getSitePostCode();
            String postCode = value != null ? value : "";
            value = it.getAssetNumber();
            String assetNumber = value != null ? value : "";
            // Start and end are taken as epoch milliseconds by Date(long), so a value of 1000
            // becomes one second after the epoch.
            long startMillis = it.getStartDate();
            Date startDate = new Date(startMillis);
            long endMillis = it.getEndDate();
            Date endDate = new Date(endMillis);
            value = it.getOperator();
            String operator = value != null ? value : "";
            value = it.getWorktype();
            String workType = value != null ? value : "";
            value = it.getFault();
            String fault = value != null ? value : "";
            value = it.getAccesstype();
            String accessType = value != null ? value : "";
            value = it.getTicketNumber();
            String ticketNumber = value != null ? value : "";
            value = it.getDescription();
            String description = value != null ? value : "";
            value = it.getWorkorder();
            String workOrder = value != null ? value : "";
            value = it.getPicw();
            String picw = value != null ? value : "";
            value = it.getCompany();
            String company = value != null ? value : "";
            // The raw status, which may be null, is handed to NowStatus.Companion.getNowStatus to
            // choose the status value.
            NowStatus nowStatus = NowStatus.Companion.getNowStatus(it.getStatus());
            Boolean oobValue = it.getOob();
            // A missing oob flag counts as false.
            boolean oob = oobValue != null ? oobValue.booleanValue() : false;
            String asbestos = it.getAsbestos();
            // asbestos gets the same empty-string default as the other text fields, through its
            // own null check.
            if (asbestos == null) {
                asbestos = "";
            }
            // Argument order must match the Now constructor, since swapping two adjacent
            // strings would still compile.
            result.add(new Now(nowId, site, siteReference, postCode, assetNumber, startDate, endDate, operator, workType, fault, accessType, ticketNumber, description, workOrder, picw, company, nowStatus, oob, asbestos));
        }
        return result;
    }
}
