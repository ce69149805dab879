/*
 * Holds one lecture entry decoded by Gson, with book, class, chapter, chapter name, topic,
 * duration, id, video and youtube values. Each field starts as an empty string, so a key absent
 * from the JSON reads as "" rather than null, while an explicit JSON null still overwrites it with
 * null. The fields carry no @Expose, so a Gson built to exclude unexposed fields would leave all
 * of them at "".
 */
package pk.gov.valletia.cis.models.oblenia;

import com.google.gson.annotations.SerializedName;

public class ObleNiaDataModel {

    @SerializedName("youtube")
    private String youtube = "";

    @SerializedName("duration")
    private String duration = "";

    @SerializedName("chapter")
    private String chapter = "";

    @SerializedName("book")
    private String book = "";

    @SerializedName("chapter_name")
    private String chapterName = "";

    @SerializedName("topic")
    private String topic = "";

    @SerializedName("id")
    private String id = "";

    @SerializedName("video")
    private String video = "";

    /**
     * The JSON key class is a Java keyword, so it is mapped onto the field grade; getGrade and
     * setGrade read and write that key.
     */
    @SerializedName("class")
    private String grade = "";

    public String getBook() {
        return book;
    }

    public String getChapter() {
        return chapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getDuration() {
        return duration;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getVideo() {
        return video;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Prints keys under their JSON names, so class appears for grade and chapter_name for
     * chapterName, each value wrapped in single quotes.
     */
    @Override
    public String toString() {
        return
                "ObleNiaDataModel{" +
                        "youtube = '" + youtube + '\'' +
                        ",duration = '" + duration + '\'' +
                        ",chapter = '" + chapter + '\'' +
                        ",book = '" + book + '\'' +
                        ",chapter_name = '" + chapterName + '\'' +
                        ",topic = '" + topic + '\'' +
                        ",id = '" + id + '\'' +
                        ",video = '" + video + '\'' +
                        ",class = '" + grade + '\'' +
                        "}";
    }
}
