package app.ui.common;

/**
 * String resource id held as a raw integer constant.
 */
public abstract class StringIds {
    public static final int stringResource = 2131821124;
}
