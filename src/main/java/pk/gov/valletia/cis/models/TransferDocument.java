package pk.gov.valletia.cis.models;

/**
 * A document of a transfer application: its name, type, URL or content and extension. Each is empty
 * until set, so an empty slot of the application's table reads back as no document.
 */
public class TransferDocument {

    private String documentName = "";
    private String documentType = "";
    private String documentUrl = "";
    private String documentBytes = "";
    private String documentExt = "";

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getDocumentBytes() {
        return documentBytes;
    }

    public String getDocumentExt() {
        return documentExt;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setDocumentBytes(String documentBytes) {
        this.documentBytes = documentBytes;
    }

    public void setDocumentExt(String documentExt) {
        this.documentExt = documentExt;
    }
}
