package pk.gov.valletia.cis.models;

import java.util.ArrayList;

/**
 * The data of the complaint types reply: areas (departments), categories and sub-categories.
 */
public class ComplaintSubObject {

    private ArrayList<ComplaintAreas> areas;
    private ArrayList<ComplaintCategories> categories;
    private ArrayList<ComplaintSubCategories> sub_categories;

    public ArrayList<ComplaintAreas> getAreas() {
        return areas;
    }

    public ArrayList<ComplaintCategories> getCategories() {
        return categories;
    }

    public ArrayList<ComplaintSubCategories> getSub_categories() {
        return sub_categories;
    }
}
