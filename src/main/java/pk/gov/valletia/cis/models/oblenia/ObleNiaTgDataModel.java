/*
 * Holds one lecture entry decoded by Gson from JSON whose keys mix cases and contain spaces, such
 * as Date, Url, Lecture Name and Topic Name.
 */
package pk.gov.valletia.cis.models.oblenia;

import com.google.gson.annotations.SerializedName;

public class ObleNiaTgDataModel{

	@SerializedName("book")
	private String book;

	@SerializedName("Date")
	private String date;

	/**
	 * The keyword class maps to the int grade; unlike ObleNiaDataModel, whose grade is a String, a
	 * missing class key leaves 0 here.
	 */
	@SerializedName("class")
	private int grade;

	@SerializedName("id")
	private int id;

	/**
	 * Gson matches these keys exactly, capitals and spaces included, so a payload using
	 * lecture_name or topic_name leaves the field null.
	 */
	@SerializedName("Lecture Name")
	private String lectureName;

	@SerializedName("Topic Name")
	private String topicName;

	@SerializedName("Url")
	private String url;

	public String getBook(){
		return book;
	}

	public String getDate(){
		return date;
	}

	public int getGrade(){
		return grade;
	}

	public int getId(){
		return id;
	}

	public String getLectureName(){
		return lectureName;
	}

	public String getTopicName(){
		return topicName;
	}

	public String getUrl(){
		return url;
	}

	public void setBook(String book){
		this.book = book;
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setGrade(int grade){
		this.grade = grade;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setLectureName(String lectureName){
		this.lectureName = lectureName;
	}

	public void setTopicName(String topicName){
		this.topicName = topicName;
	}

	public void setUrl(String url){
		this.url = url;
	}

	@Override
 	public String toString(){
		return 
			"ObleNiaTgDataModel{" + 
			"topic Name = '" + topicName + '\'' +
			",book = '" + book + '\'' +
			",id = '" + id + '\'' + 
			",lecture Name = '" + lectureName + '\'' +
			",class = '" + grade + '\'' + 
			",url = '" + url + '\'' + 
			",date = '" + date + '\'' + 
			"}";
		}
}
