package pk.gov.valletia.cis.hrintegration.activities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A subclass keeps ArrayList<Object> available at runtime for Gson, which erasure would otherwise
 * drop.
 */
class PromotionActivity$1 extends TypeToken<ArrayList<Object>> {}
