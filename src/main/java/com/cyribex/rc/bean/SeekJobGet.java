/*
 * Describes one page of job search results by extending ListGet with the nested items type, so
 * each row of the page is an items object. A row holds the job's id and name, the company name, an
 * int wage range and three text fields. The accessors store and return values as given.
 */
package com.cyribex.rc.bean;

/**
 * One page of jobs.
 */
public class SeekJobGet extends ListGet<SeekJobGet.items> {

    /**
     * Static, so an instance can be created without an enclosing SeekJobGet object.
     */
    public static class items {
        private int id;
        private String jobs_name;
        private String companyname;
        /**
         * The wages here are ints, unlike the string bounds in SearchPost, so an unset wage reads
         * as 0 rather than null.
         */
        private int minwage;
        private int maxwage;
        /**
         * These three fields are plain text with no id beside them, so a row carries nothing to
         * filter on again by district, education or experience.
         */
        private String district_text;
        private String education_text;
        private String experience_text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJobs_name() {
            return jobs_name;
        }

        public void setJobs_name(String jobs_name) {
            this.jobs_name = jobs_name;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public int getMinwage() {
            return minwage;
        }

        public void setMinwage(int minwage) {
            this.minwage = minwage;
        }

        public int getMaxwage() {
            return maxwage;
        }

        public void setMaxwage(int maxwage) {
            this.maxwage = maxwage;
        }

        public String getDistrict_text() {
            return district_text;
        }

        public void setDistrict_text(String district_text) {
            this.district_text = district_text;
        }

        public String getEducation_text() {
            return education_text;
        }

        public void setEducation_text(String education_text) {
            this.education_text = education_text;
        }

        public String getExperience_text() {
            return experience_text;
        }

        public void setExperience_text(String experience_text) {
            this.experience_text = experience_text;
        }
    }
}
