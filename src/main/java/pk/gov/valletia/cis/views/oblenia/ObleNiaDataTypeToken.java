package pk.gov.valletia.cis.views.oblenia;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pk.gov.valletia.cis.models.oblenia.ObleNiaDataModel;

/**
 * Keeps the generic List<ObleNiaDataModel> type at run time so Gson can build typed elements.
 */
class ObleNiaDataTypeToken extends TypeToken<List<ObleNiaDataModel>> {
}
