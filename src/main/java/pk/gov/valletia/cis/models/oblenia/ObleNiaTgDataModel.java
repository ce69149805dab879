package pk.gov.valletia.cis.models.oblenia;

import r2.c_2;

public class ObleNiaTgDataModel{

	@c_2("book")
	private String book;

	@c_2("Date")
	private String date;

	/**
	 * "class" is a Java keyword, so the field is grade. Here it is an int, while the other models
	 * hold class as a String.
	 */
	@c_2("class")
	private int grade;

	@c_2("id")
	private int id;

	@c_2("Lecture Name")
	private String lectureName;

	@c_2("Topic Name")
	private String topicName;

	@c_2("Url")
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
