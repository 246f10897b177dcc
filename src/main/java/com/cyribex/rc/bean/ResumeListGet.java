/*
 * Types one page of resumes for parsing. Each item keeps the id, the name, the age as a number and
 * the other attributes as text, which ResumeListAdapter joins into two lines.
 */
package com.cyribex.rc.bean;

/**
 * One page of resumes.
 */
public class ResumeListGet extends ListGet<ResumeListGet.items> {

    public static class items {
        /**
         * Not shown in the rows. It is kept per item next to the shown fields.
         */
        private int id;
        private String fullname;
        /**
         * Printed between the name and the age.
         */
        private String sex_text;
        /**
         * An int, so it reads 0 when never set.
         */
        private int age;
        private String education_text;
        private String experience_text;
        /**
         * A single string, printed after the fixed intention label.
         */
        private String intention_jobs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getSex_text() {
            return sex_text;
        }

        public void setSex_text(String sex_text) {
            this.sex_text = sex_text;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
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

        public String getIntention_jobs() {
            return intention_jobs;
        }

        public void setIntention_jobs(String intention_jobs) {
            this.intention_jobs = intention_jobs;
        }
    }
}
