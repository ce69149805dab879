/*
 * Holds one result row as strings: a class, a year and a value for each of six subjects, each with
 * a getter and setter. Nothing is parsed or checked, so numeric values stay text and any
 * arithmetic on them is left to the caller.
 */
package pk.gov.valletia.cis.models;

public class TransferResultModel
{
    /**
     * All eight fields start null and change only through their setters; a subject that was never
     * set returns null rather than an empty string.
     */
    private String result_class;
    private String result_english;
    private String result_ethics;
    private String result_islamiat;
    private String result_math;
    private String result_science;
    private String result_urdu;
    /**
     * The year is text too, so sorting results by it compares strings, not numbers.
     */
    private String result_year;

    public String getResult_class()
    {
        return result_class;
    }

    public String getResult_english()
    {
        return result_english;
    }

    public String getResult_ethics()
    {
        return result_ethics;
    }

    public String getResult_islamiat()
    {
        return result_islamiat;
    }

    public String getResult_math()
    {
        return result_math;
    }

    public String getResult_science()
    {
        return result_science;
    }

    public String getResult_urdu()
    {
        return result_urdu;
    }

    public String getResult_year()
    {
        return result_year;
    }

    public void setResult_class(String result_class)
    {
        this.result_class = result_class;
    }

    public void setResult_english(String result_english)
    {
        this.result_english = result_english;
    }

    public void setResult_ethics(String result_ethics)
    {
        this.result_ethics = result_ethics;
    }

    public void setResult_islamiat(String result_islamiat)
    {
        this.result_islamiat = result_islamiat;
    }

    public void setResult_math(String result_math)
    {
        this.result_math = result_math;
    }

    public void setResult_science(String result_science)
    {
        this.result_science = result_science;
    }

    public void setResult_urdu(String result_urdu)
    {
        this.result_urdu = result_urdu;
    }

    public void setResult_year(String result_year)
    {
        this.result_year = result_year;
    }
}
