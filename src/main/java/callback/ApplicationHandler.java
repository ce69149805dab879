package callback;

import pk.gov.valletia.cis.models.principalpost.application.PrincipalPostApplication;

/**
 * The application link of a principal post row was tapped.
 */
public interface ApplicationHandler {

    void onDeleteClick(PrincipalPostApplication application);
}
