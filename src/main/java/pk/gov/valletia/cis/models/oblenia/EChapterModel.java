/*
 * Holds one chapter entry decoded by Gson; each field starts as an empty string, so a key missing
 * from the JSON reads as "" rather than null, though an explicit JSON null still overwrites it.
 */
package pk.gov.valletia.cis.models.oblenia;

import com.google.gson.annotations.SerializedName;

public class EChapterModel {

    @SerializedName("chapter_no")
    private String chapterNo = "";

    @SerializedName("chapter_name")
    private String chapterName = "";

    @SerializedName("id")
    private String id = "";

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public String getId() {
        return id;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a debug string such as EChapter{chapter_no = '3',chapter_name = 'Sets',id = '12'}; a
     * null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return
                "EChapter{" +
                        "chapter_no = '" + chapterNo + '\'' +
                        ",chapter_name = '" + chapterName + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
