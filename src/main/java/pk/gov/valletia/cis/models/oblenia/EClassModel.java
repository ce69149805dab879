/*
 * Pairs a grade with the list of book names that Gson decodes for it, plus a visibility flag.
 */
package pk.gov.valletia.cis.models.oblenia;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EClassModel{

	@SerializedName("books")
	private List<String> books;

	@SerializedName("grade")
	private String grade;

	private boolean isSubjectVisible = false;

	public List<String> getBooks(){
		return books;
	}

	public String getGrade(){
		return grade;
	}

	public boolean isSubjectVisible() {
		return isSubjectVisible;
	}

	public void setBooks(List<String> books){
		this.books = books;
	}

	public void setGrade(String grade){
		this.grade = grade;
	}

	public void setSubjectVisible(boolean isSubjectVisible) {
		this.isSubjectVisible = isSubjectVisible;
	}

	@Override
 	public String toString(){
		return 
			"EClassModel{" + 
			"books = '" + books + '\'' + 
			",grade = '" + grade + '\'' + 
			"}";
		}
}
