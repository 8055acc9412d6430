/*
 * Serializable use-case parameter that describes a work order: an OperationType, several text
 * fields, and start and end times stored as longs. Seven fields must be non-null at construction:
 * operationType, operator, workType, accessType, siteRef2, picw and company. The other four
 * strings (nowId, fault, workOrderRef and description) may be null. Seven fields can be replaced
 * through setters. The start and end times, together with workOrderRef, description, picw and
 * company, are final and fixed once built.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.model2.OperationType;
import app.usecase.UseCaseParams;
import java.io.Serializable;

public final class WorkOrderRequest extends UseCaseParams implements Serializable {

    public final String getAccessType() {
        return accessType;
    }


    public final String getCompany() {
        return company;
    }


    public final String getDescription() {
        return description;
    }


    /**
     * The constructor does not compare startDate and endDate, so it accepts the two times in any
     * order.
     */
    public final long getEndDate() {
        return endDate;
    }


    public final String getFault() {
        return fault;
    }


    public final String getNowId() {
        return nowId;
    }


    public final OperationType getOperationType() {
        return operationType;
    }


    public final String getOperator() {
        return operator;
    }


    public final String getPicw() {
        return picw;
    }


    public final String getSiteRef2() {
        return siteRef2;
    }


    public final long getStartDate() {
        return startDate;
    }


    public final String getWorkOrderRef() {
        return workOrderRef;
    }


    public final String getWorkType() {
        return workType;
    }


    /**
     * Setters for constructor-checked fields repeat the null check, so those fields stay non-null
     * for the whole life of the object.
     */
    public final void setAccessType(String accessType) {
        Intrinsics.checkNotNullParameter(accessType, "<set-?>");
        this.accessType = accessType;
    }

    /**
     * The fault and nowId setters accept null, matching the constructor, which does not check
     * either value.
     */
    public final void setFault(String fault) {
        this.fault = fault;
    }

    public final void setNowId(String nowId) {
        this.nowId = nowId;
    }

    public final void setOperationType(OperationType operationType) {
        Intrinsics.checkNotNullParameter(operationType, "<set-?>");
        this.operationType = operationType;
    }

    public final void setOperator(String operator) {
        Intrinsics.checkNotNullParameter(operator, "<set-?>");
        this.operator = operator;
    }

    public final void setSiteRef2(String siteRef2) {
        Intrinsics.checkNotNullParameter(siteRef2, "<set-?>");
        this.siteRef2 = siteRef2;
    }

    public final void setWorkType(String workType) {
        Intrinsics.checkNotNullParameter(workType, "<set-?>");
        this.workType = workType;
    }

    /**
     * There are thirteen arguments in a fixed order. Neighbouring ones such as operator, workType,
     * accessType, fault and siteRef2 are all strings, and startDate and endDate are both longs, so
     * misordered arguments compile without error.
     */
    public WorkOrderRequest(OperationType operationType, String nowId, String operator, String workType,
                            String accessType, String fault, String siteRef2, long startDate, long endDate, String workOrderRef,
                            String description, String picw, String company) {
        super();
        // All seven null checks run before any field is assigned, so a null required argument
        // stops construction before anything is stored.
        Intrinsics.checkNotNullParameter(operationType, "operationType");
        Intrinsics.checkNotNullParameter(operator, "operator");
        Intrinsics.checkNotNullParameter(workType, "workType");
        Intrinsics.checkNotNullParameter(accessType, "accessType");
        Intrinsics.checkNotNullParameter(siteRef2, "siteRef2");
        Intrinsics.checkNotNullParameter(picw, "picw");
        Intrinsics.checkNotNullParameter(company, "company");
        this.operationType = operationType;
        this.nowId = nowId;
        this.operator = operator;
        this.workType = workType;
        this.accessType = accessType;
        this.fault = fault;
        this.siteRef2 = siteRef2;
        this.startDate = startDate;
        this.endDate = endDate;
        this.workOrderRef = workOrderRef;
        this.description = description;
        this.picw = picw;
        this.company = company;
    }

    private OperationType operationType;

    private String nowId;

    private String operator;

    private String workType;

    private String accessType;

    private String fault;

    private String siteRef2;

    private final long startDate;

    private final long endDate;

    private final String workOrderRef;

    private final String description;

    private final String picw;

    private final String company;


}
