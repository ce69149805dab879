package callback;

/**
 * Opens the application or the order of a transfer row.
 */
public interface ApplicationPresenter {

    void openApplication(String applicationId);

    void openOrderUrl(String url);
}
