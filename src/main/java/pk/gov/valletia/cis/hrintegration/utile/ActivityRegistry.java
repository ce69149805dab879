/*
 * Holds app-wide static state for the HR screens: a session flag, a last-activity time stored as a
 * long, and references to five activities. Utile.navigateToMain finishes the dashboardActivity
 * reference, and Utile.isAppActive reads sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.utile;

import pk.gov.valletia.cis.hrintegration.activities.DashboardActivity;
import pk.gov.valletia.cis.hrintegration.activities.EmolumentActivity;
import pk.gov.valletia.cis.hrintegration.activities.PromotionActivity;
import pk.gov.valletia.cis.hrintegration.activities.QualificationActivity;
import pk.gov.valletia.cis.hrintegration.activities.ServicesActivity;

public abstract class ActivityRegistry {

      public  static boolean sessionActive;
      public static long lastActiveTime = 0;
      public static DashboardActivity dashboardActivity = null;
      public static EmolumentActivity emolumentActivity = null;
      public static ServicesActivity servicesActivity = null;
      public static QualificationActivity qualificationActivity = null;
      public static PromotionActivity promotionActivity = null;

}
