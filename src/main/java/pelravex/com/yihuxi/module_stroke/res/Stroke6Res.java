/*
 * Holds the vascular-history page of a stroke screening, every value as received text inside a
 * StrokeRes reply. Fields come in blocks: a cas block and a cea block of ten fields each with the
 * same shape (a yes/no flag, direction, time, dept, a review flag, review time, mode, narrow,
 * LnterveneAgain and treatment), then ibg, cai and cb each paired with a time, and an isIntervene
 * flag with its type and time. Setters only assign, so setting a flag to "0" leaves the rest of
 * its block as it was, and a form that hides a block for "0" must clear or ignore those fields
 * itself.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/vl/vl: the vascular-history page of a stroke screening (page 6). Yes/no codes
 * are "0"/"1", the check lists are comma lists of digit codes and the times are years.
 */
public class Stroke6Res extends StrokeRes<Stroke6Res.InfoBean> {

    /**
     * One page of values; only id lacks a setter, so it keeps whatever the reply carried while
     * every other field can be changed through its setter.
     */
    public static class InfoBean {
        private String id;
        /**
         * isCas heads the cas block; every field through casTreatment belongs to it, even though
         * that block's time and dept are named strokeOperations rather than cas.
         */
        private String isCas;
        private String casDirection;
        /**
         * Kept as text; nothing checks that it is a year or that it comes before
         * casOperationsCheckTime.
         */
        private String strokeOperationsTime;
        private String strokeOperationsDept;
        private String isCasReview;
        private String casOperationsCheckTime;
        /**
         * Where a field holds a check list it stays one comma string such as "1,3"; splitting on
         * commas, and reading "" or null as no choice, is left to the reader.
         */
        private String casOperationsCheckMode;
        private String casOperationsNarrow;
        /**
         * casLnterveneAgain and ceaLnterveneAgain keep that spelling, and their getter and setter
         * names follow it.
         */
        private String casLnterveneAgain;
        private String casTreatment;
        /**
         * isCea starts a block that mirrors the cas block field for field, so code written for one
         * block carries over by swapping the prefix, except for the cas time and dept names.
         */
        private String isCea;
        private String ceaDirection;
        private String ceaOperationsTime;
        private String ceaOperationsDept;
        /**
         * isCeaReview, like isCasReview, is a yes/no code; the check time, mode and narrow fields
         * after it belong with it, and none of them is cleared when it changes.
         */
        private String isCeaReview;
        private String ceaOperationsCheckTime;
        private String ceaOperationsCheckMode;
        private String ceaOperationsNarrow;
        private String ceaLnterveneAgain;
        private String ceaTreatment;
        /**
         * ibg, cai and cb each sit beside their own time field; the pairs are independent, so any
         * of them may be set without the others.
         */
        private String ibg;
        private String ibgTime;
        private String cai;
        private String caiTime;
        private String cb;
        private String cbTime;
        /**
         * Setting isIntervene leaves interveneType and interveneTime unchanged, so a form must
         * clear them itself when the answer becomes "0".
         */
        private String isIntervene;
        private String interveneType;
        private String interveneTime;

        public String getId() {
            return id;
        }

        public String getIsCas() {
            return isCas;
        }

        public void setIsCas(String isCas) {
            this.isCas = isCas;
        }

        public String getCasDirection() {
            return casDirection;
        }

        public void setCasDirection(String casDirection) {
            this.casDirection = casDirection;
        }

        public String getStrokeOperationsTime() {
            return strokeOperationsTime;
        }

        public void setStrokeOperationsTime(String strokeOperationsTime) {
            this.strokeOperationsTime = strokeOperationsTime;
        }

        public String getStrokeOperationsDept() {
            return strokeOperationsDept;
        }

        public void setStrokeOperationsDept(String strokeOperationsDept) {
            this.strokeOperationsDept = strokeOperationsDept;
        }

        public String getIsCasReview() {
            return isCasReview;
        }

        public void setIsCasReview(String isCasReview) {
            this.isCasReview = isCasReview;
        }

        public String getCasOperationsCheckTime() {
            return casOperationsCheckTime;
        }

        public void setCasOperationsCheckTime(String casOperationsCheckTime) {
            this.casOperationsCheckTime = casOperationsCheckTime;
        }

        public String getCasOperationsCheckMode() {
            return casOperationsCheckMode;
        }

        public void setCasOperationsCheckMode(String casOperationsCheckMode) {
            this.casOperationsCheckMode = casOperationsCheckMode;
        }

        public String getCasOperationsNarrow() {
            return casOperationsNarrow;
        }

        public void setCasOperationsNarrow(String casOperationsNarrow) {
            this.casOperationsNarrow = casOperationsNarrow;
        }

        public String getCasLnterveneAgain() {
            return casLnterveneAgain;
        }

        public void setCasLnterveneAgain(String casLnterveneAgain) {
            this.casLnterveneAgain = casLnterveneAgain;
        }

        public String getCasTreatment() {
            return casTreatment;
        }

        public void setCasTreatment(String casTreatment) {
            this.casTreatment = casTreatment;
        }

        public String getIsCea() {
            return isCea;
        }

        public void setIsCea(String isCea) {
            this.isCea = isCea;
        }

        public String getCeaDirection() {
            return ceaDirection;
        }

        public void setCeaDirection(String ceaDirection) {
            this.ceaDirection = ceaDirection;
        }

        public String getCeaOperationsTime() {
            return ceaOperationsTime;
        }

        public void setCeaOperationsTime(String ceaOperationsTime) {
            this.ceaOperationsTime = ceaOperationsTime;
        }

        public String getCeaOperationsDept() {
            return ceaOperationsDept;
        }

        public void setCeaOperationsDept(String ceaOperationsDept) {
            this.ceaOperationsDept = ceaOperationsDept;
        }

        public String getIsCeaReview() {
            return isCeaReview;
        }

        public void setIsCeaReview(String isCeaReview) {
            this.isCeaReview = isCeaReview;
        }

        public String getCeaOperationsCheckTime() {
            return ceaOperationsCheckTime;
        }

        public void setCeaOperationsCheckTime(String ceaOperationsCheckTime) {
            this.ceaOperationsCheckTime = ceaOperationsCheckTime;
        }

        public String getCeaOperationsCheckMode() {
            return ceaOperationsCheckMode;
        }

        public void setCeaOperationsCheckMode(String ceaOperationsCheckMode) {
            this.ceaOperationsCheckMode = ceaOperationsCheckMode;
        }

        public String getCeaOperationsNarrow() {
            return ceaOperationsNarrow;
        }

        public void setCeaOperationsNarrow(String ceaOperationsNarrow) {
            this.ceaOperationsNarrow = ceaOperationsNarrow;
        }

        public String getCeaLnterveneAgain() {
            return ceaLnterveneAgain;
        }

        public void setCeaLnterveneAgain(String ceaLnterveneAgain) {
            this.ceaLnterveneAgain = ceaLnterveneAgain;
        }

        public String getCeaTreatment() {
            return ceaTreatment;
        }

        public void setCeaTreatment(String ceaTreatment) {
            this.ceaTreatment = ceaTreatment;
        }

        public String getIbg() {
            return ibg;
        }

        public void setIbg(String ibg) {
            this.ibg = ibg;
        }

        public String getIbgTime() {
            return ibgTime;
        }

        public void setIbgTime(String ibgTime) {
            this.ibgTime = ibgTime;
        }

        public String getCai() {
            return cai;
        }

        public void setCai(String cai) {
            this.cai = cai;
        }

        public String getCaiTime() {
            return caiTime;
        }

        public void setCaiTime(String caiTime) {
            this.caiTime = caiTime;
        }

        public String getCb() {
            return cb;
        }

        public void setCb(String cb) {
            this.cb = cb;
        }

        public String getCbTime() {
            return cbTime;
        }

        public void setCbTime(String cbTime) {
            this.cbTime = cbTime;
        }

        public String getIsIntervene() {
            return isIntervene;
        }

        public void setIsIntervene(String isIntervene) {
            this.isIntervene = isIntervene;
        }

        public String getInterveneType() {
            return interveneType;
        }

        public void setInterveneType(String interveneType) {
            this.interveneType = interveneType;
        }

        public String getInterveneTime() {
            return interveneTime;
        }

        public void setInterveneTime(String interveneTime) {
            this.interveneTime = interveneTime;
        }
    }
}
