/*
 * Holds the "data" object of a login reply. Gson fills both lists from the "employee_data" and
 * "employee_department_data" arrays, and callers read them through the getters.
 */
package pk.gov.valletia.cis.models.melnotec.login;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Stays null when the key is missing from the reply, so check it before iterating.
     */
    @Expose
    @SerializedName("employee_data")
    private List<EmployeeData> employeeData = null;
    @Expose
    @SerializedName("employee_department_data")
    private List<EmployeeDepartmentData> employeeDepartmentData = null;

    public List<EmployeeData> getEmployeeData() {
        return employeeData;
    }

    public List<EmployeeDepartmentData> getEmployeeDepartmentData() {
        return employeeDepartmentData;
    }

    public void setEmployeeData(List<EmployeeData> employeeData) {
        this.employeeData = employeeData;
    }

    public void setEmployeeDepartmentData(List<EmployeeDepartmentData> employeeDepartmentData) {
        this.employeeDepartmentData = employeeDepartmentData;
    }
}
