/*
 * Captures the type ArrayList of PrincipalPostApplication so Gson can map a JSON array onto that
 * list instead of onto generic maps.
 */
package pk.gov.valletia.cis.views.teachers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.principalpost.application.PrincipalPostApplication;

class ApplicationListTypeToken extends TypeToken<ArrayList<PrincipalPostApplication>> {

    final PrincipalPostNavigationActivity activity;

    ApplicationListTypeToken(PrincipalPostNavigationActivity activity) {
        this.activity = activity;
    }
}
