package adapters;

import android.app.Activity;

import java.util.ArrayList;

import app.prefs.AppUtils;
import pk.gov.valletia.cis.models.CensusStaffPostModel;
import pk.gov.valletia.cis.models.SancPost;
import teacher.CountTableAdapter;

/**
 * Census rows of sanctioned posts: designation (with subject for teaching posts), sanctioned
 * count, filled by men, filled by women, filled in all.
 */
public class PostAdapter extends CountTableAdapter<CensusStaffPostModel> {
    public PostAdapter(Activity activity, ArrayList<CensusStaffPostModel> posts) {
        super(activity, posts);
    }

    @Override
    protected String[] cells(CensusStaffPostModel p) {
        SancPost post = p.getSancPost();
        String subject = AppUtils.emptyIfNullOrNull(post.getSubject());
        String label = AppUtils.emptyIfNullOrNull(post.getDesignation()) + (subject.isEmpty() ? "" : " (" + subject + ")");
        return new String[]{label, AppUtils.emptyIfNullOrNull(post.getSsp_count()), "" + p.getFilledMalePosts(),
                "" + p.getFilledFemalePosts(), "" + (p.getFilledMalePosts() + p.getFilledFemalePosts())};
    }
}
