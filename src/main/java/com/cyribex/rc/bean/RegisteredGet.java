/*
 * Types one page of fairs signed up for. Its items reuse every job fair field and add the audit
 * text shown after the title.
 */
package com.cyribex.rc.bean;

/**
 * One page of the job fairs the company has signed up for.
 */
public class RegisteredGet extends ListGet<RegisteredGet.items> {

    public static class items extends JobFairGet.items {
        private String audit_text;

        public String getAudit_text() {
            return audit_text;
        }

        public void setAudit_text(String audit_text) {
            this.audit_text = audit_text;
        }
    }
}
