/*
 * Carries one document as Strings (its type, URL, name, bytes and extension) plus an Android Uri,
 * and the three principal-post models extend it to attach a document to each entry. The no-args
 * constructor blanks the document strings, and the seven-argument constructor sets every field,
 * which is what the subclasses' copying constructors call.
 */
package pk.gov.valletia.cis.models.principalpost;

import android.net.Uri;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Document record used as the base of the principal-post models. Only attachment carries the @Expose
 * and @SerializedName annotations; the document fields and uri do not.
 */
public class Attachment implements Serializable {

    @Expose
    @SerializedName("attachment")
    private String attachment;
    private String documentType;
    private String documentUrl;
    private String documentName;
    private String documentBytes;
    private String documentExt;
    /**
     * This field is package-private, so besides the getter and setter, other code in this package
     * can read or assign it directly.
     */
    Uri uri;

    public String getAttachment() {
        return attachment;
    }

    public String getDocumentBytes() {
        return documentBytes;
    }

    public String getDocumentExt() {
        return documentExt;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setDocumentBytes(String documentBytes) {
        this.documentBytes = documentBytes;
    }

    public void setDocumentExt(String documentExt) {
        this.documentExt = documentExt;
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

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Gson calls this constructor when it creates an instance, so document fields absent from the
     * JSON keep the empty string instead of null; attachment and uri are not set and stay null.
     */
    public Attachment() {
        this.documentType = "";
        this.documentUrl = "";
        this.documentName = "";
        this.documentBytes = "";
        this.documentExt = "";
    }

    /**
     * Stores every argument as given, nulls included, with no checks.
     */
    public Attachment(String documentType, String documentUrl, String documentName,
                      String documentBytes, String documentExt, Uri uri, String attachment) {
        this.documentType = documentType;
        this.documentUrl = documentUrl;
        this.documentName = documentName;
        this.documentBytes = documentBytes;
        this.documentExt = documentExt;
        this.uri = uri;
        this.attachment = attachment;
    }
}
