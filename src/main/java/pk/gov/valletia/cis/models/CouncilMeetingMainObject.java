package pk.gov.valletia.cis.models;

import java.util.ArrayList;

/**
 * The school council meetings list reply.
 */
public class CouncilMeetingMainObject extends MessageObject {

    private ArrayList<CouncilMeetingModel> data;

    public ArrayList<CouncilMeetingModel> getData() {
        return data;
    }
}
