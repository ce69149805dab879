package models;

/**
 * One qualification type of the qualification form's type spinner, shown by its name and sent by
 * its id.
 */
public class QualificationType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
