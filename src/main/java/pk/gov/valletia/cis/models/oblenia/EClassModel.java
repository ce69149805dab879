package pk.gov.valletia.cis.models.oblenia;

import java.util.List;

import r2.c_2;

/**
 * books and grade have no initial value, so both getters return null until set.
 */
public class EClassModel{

	@c_2("books")
	private List<String> books;

	@c_2("grade")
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
