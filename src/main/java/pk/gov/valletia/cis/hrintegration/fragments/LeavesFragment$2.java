package pk.gov.valletia.cis.hrintegration.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing keeps the ArrayList<Object> type argument readable by Gson at runtime, which erasure
 * would otherwise drop.
 */
class LeavesFragment$2 extends TypeToken<ArrayList<Object>> {
}
