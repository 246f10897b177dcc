package com.cyribex.rc.bean;

import java.util.List;

/**
 * One page of the job fairs the company has signed up for.
 */
public class RegisteredGet {
    private List<items> items;

    public List<items> getItems() {
        return items;
    }

    public void setItems(List<items> items) {
        this.items = items;
    }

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
