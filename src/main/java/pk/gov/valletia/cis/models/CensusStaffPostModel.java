/*
 * Carries filled-post counts for one SancPost, male, female and total, each behind a plain getter
 * and setter.
 */
package pk.gov.valletia.cis.models;

public class CensusStaffPostModel {
    private SancPost sancPost;
    private int filledMalePosts;
    private int filledFemalePosts;
    /**
     * Stored on its own; nothing here derives it from the male and female counts, so it can differ
     * from their sum unless the caller sets it to match.
     */
    private int totalFilledPosts;

    public int getFilledFemalePosts() {
        return filledFemalePosts;
    }

    public int getFilledMalePosts() {
        return filledMalePosts;
    }

    public SancPost getSancPost() {
        return sancPost;
    }

    public int getTotalFilledPosts() {
        return totalFilledPosts;
    }

    public void setFilledFemalePosts(int filledFemalePosts) {
        this.filledFemalePosts = filledFemalePosts;
    }

    public void setFilledMalePosts(int filledMalePosts) {
        this.filledMalePosts = filledMalePosts;
    }

    public void setSancPost(SancPost sancPost) {
        this.sancPost = sancPost;
    }

    public void setTotalFilledPosts(int totalFilledPosts) {
        this.totalFilledPosts = totalFilledPosts;
    }
}
