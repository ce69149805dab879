package pk.gov.valletia.cis.views.oblenia;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pk.gov.valletia.cis.models.oblenia.ObleNiaNewModel;

/**
 * Keeps the generic List<ObleNiaNewModel> type at run time so Gson can build typed elements.
 */
class ObleNiaNewTypeToken extends TypeToken<List<ObleNiaNewModel>> {
}
