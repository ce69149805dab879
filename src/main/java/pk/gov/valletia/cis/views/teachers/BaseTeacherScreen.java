/*
 * Empty abstract base type for teacher screens; it declares no fields or methods.
 */
package pk.gov.valletia.cis.views.teachers;

public abstract class BaseTeacherScreen {


}
