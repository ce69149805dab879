/*
 * Exposes a single string resource id as a constant for shared use.
 */
package app.ui.common;

import pk.gov.valletia.cis.R;

public abstract class StringIds {
    public static final int stringResource = R.string.string_holder;
}
