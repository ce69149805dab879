/*
 * Models the api/icpchart reply as a status plus a Data block. Data holds the officer record as a
 * typed list and each file section as a list of loosely typed rows. Its getters return the stored
 * lists themselves, or null for a section that was never set.
 */
package models;

import java.util.List;
import java.util.Map;

import model.OfficerData;

/**
 * Reply of api/icpchart: the officer record and every section of the officer's file, each a list
 * of rows (a row is the JSON object the section's own list endpoint returns).
 */
public class ResponseModel {

    /**
     * Kept as a string; no check on its value is made here.
     */
    private String status;
    /**
     * Null until something fills it, so getData can return null.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Data can be built without an enclosing ResponseModel.
     */
    public static class Data {
        /**
         * Typed as a list although the reply carries one record under it, so readers take the
         * first element.
         */
        private List<OfficerData> officer_data;
        /**
         * Each section row is a map from String to Object, so its columns need no declaration
         * here, and any key the server sends passes through as it is.
         */
        private List<Map<String, Object>> medicalcategory;
        private List<Map<String, Object>> personalinfo;
        private List<Map<String, Object>> emoluments;
        private List<Map<String, Object>> services;
        private List<Map<String, Object>> achievements;
        private List<Map<String, Object>> assets;
        private List<Map<String, Object>> country;
        private List<Map<String, Object>> foreigntraining;
        private List<Map<String, Object>> officertraining;
        private List<Map<String, Object>> promotion;
        private List<Map<String, Object>> qualification;
        /**
         * Unlike the other sections, this name is camel case, and it is kept exactly as written.
         */
        private List<Map<String, Object>> spouseOfficer;

        public List<OfficerData> getOfficer_data() {
            return officer_data;
        }

        public List<Map<String, Object>> getMedicalcategory() {
            return medicalcategory;
        }

        public List<Map<String, Object>> getPersonalinfo() {
            return personalinfo;
        }

        public List<Map<String, Object>> getEmoluments() {
            return emoluments;
        }

        public List<Map<String, Object>> getServices() {
            return services;
        }

        public List<Map<String, Object>> getAchievements() {
            return achievements;
        }

        public List<Map<String, Object>> getAssets() {
            return assets;
        }

        public List<Map<String, Object>> getCountry() {
            return country;
        }

        public List<Map<String, Object>> getForeigntraining() {
            return foreigntraining;
        }

        public List<Map<String, Object>> getOfficertraining() {
            return officertraining;
        }

        public List<Map<String, Object>> getPromotion() {
            return promotion;
        }

        public List<Map<String, Object>> getQualification() {
            return qualification;
        }

        public List<Map<String, Object>> getSpouseOfficer() {
            return spouseOfficer;
        }
    }
}
