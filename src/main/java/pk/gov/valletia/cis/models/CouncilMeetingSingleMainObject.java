package pk.gov.valletia.cis.models;

/**
 * The reply to a saved school council meeting: the meeting as stored by the server.
 */
public class CouncilMeetingSingleMainObject extends MessageObject {

    private CouncilMeetingModel data;

    public CouncilMeetingModel getData() {
        return data;
    }
}
