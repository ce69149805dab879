package pk.gov.valletia.cis.schooleducationresolver;

import androidx.appcompat.app.c_2;

/**
 * Abstract and empty; its view binder looks up R.id.scrollView by id.
 */
public abstract class ActivityUserProfile extends c_2 {
}
