/*
 * Abstract AppCompatActivity base that declares no members of its own.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityUserProfile extends AppCompatActivity {
}
