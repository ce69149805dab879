package pk.gov.valletia.cis;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.orm.SugarContext;

/**
 * The manifest's application: hands out the application context to code that has none and holds
 * the row and field colours the list adapters share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Background of even list rows. */
    public static int evenRowColor = Color.WHITE;
    /** Background of odd list rows, a light grey so that neighbouring rows stand apart. */
    public static int oddRowColor = Color.rgb(0xEE, 0xEE, 0xEE);
    /** Accent background of highlighted cells. */
    public static int themeColor = Color.rgb(0xD6, 0xE9, 0xF5);
    /** Background of a field the user may edit. */
    public static int editableColor = Color.WHITE;
    /** Background of a field shown read-only. */
    public static int readOnlyColor = Color.rgb(0xE0, 0xE0, 0xE0);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The login stores the complaints module's Sugar records before any complaints screen
        // (which init Sugar again for themselves) has run.
        SugarContext.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }
}
