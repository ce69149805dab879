package pk.gov.valletia.cis.models.melnotec.login;

import java.util.List;

import r2.a_2;
import r2.c_2;

/**
 * Holds the employee list and the department list of a login reply. Both start null and stay null
 * until set, so callers must null-check before iterating.
 */
public class Data {

    @a_2
    @c_2("employee_data")
    private List<EmployeeData> employeeData = null;
    @a_2
    @c_2("employee_department_data")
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
