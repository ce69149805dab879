/*
 * Gson type token for a list of EChapterModel elements.
 */
package pk.gov.valletia.cis.views.oblenia;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.oblenia.EChapterModel;

class EChapterListTypeToken extends TypeToken<ArrayList<EChapterModel>> {
}
