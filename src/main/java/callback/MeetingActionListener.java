package callback;

/**
 * A meeting was added or changed in the meeting dialog.
 */
public interface MeetingActionListener {

    void onMeetingAction(int reportId);
}
