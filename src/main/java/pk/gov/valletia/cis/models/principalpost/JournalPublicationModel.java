/*
 * Combines a journal publication's name, type and year, which Gson reads and writes under those
 * keys, with the document fields copied from an Attachment.
 */
package pk.gov.valletia.cis.models.principalpost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A journal publication of a principal post application, with its document.
 */
public class JournalPublicationModel extends Attachment implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("year")
    private String year;

    /**
     * The attachment must not be null, since its getters are called right away; its type, URL,
     * name, bytes, extension, uri and attachment are copied into the superclass before the
     * publication fields are set.
     */
    public JournalPublicationModel(String name, String type, String year, Attachment attachment) {
        super(
                attachment.getDocumentType(),
                attachment.getDocumentUrl(),
                attachment.getDocumentName(),
                attachment.getDocumentBytes(),
                attachment.getDocumentExt(),
                attachment.getUri(),
                attachment.getAttachment()
        );
        this.name = name;
        this.type = type;
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }
}
