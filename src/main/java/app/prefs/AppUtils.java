/*
 * Static helpers that screens, adapters and sync code call directly; the class keeps no state of
 * its own beyond its date patterns, and reads and writes the shared preferences and the database
 * helper instead. The text and number converters route through emptyIfNullOrNull and toInt, so
 * null, the text "null" and unreadable numbers come out as "" or 0 instead of throwing. Queued
 * offline requests are written by saveOfflineRequest as URL-encoded query strings and read back by
 * parseQueryString, so those two must stay in step. Logout pairs clearSessionPrefs with
 * resetSyncCounters, so the next login fetches every data set again.
 */
package app.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.adapters.SpinnerItemAdapter;
import app.db.CisDatabaseHelper;
import app.database.TeacherTable.TrainingColumns;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.Designation;
import pk.gov.valletia.cis.models.OfflineActivity;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.StudentEditRequest;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferDocument;
import pk.gov.valletia.cis.models.principalpost.Attachment;
import pk.gov.valletia.cis.services.RockstarSyncService;
import pk.gov.valletia.cis.views.LoginActivity;

/**
 * Shared static helpers: text and number conversion, dates, validation, dialogs, the offline
 * request queue, session handling, files and device facts.
 */
public final class AppUtils {

    /** Server and database date pattern. */
    private static final String DATE_YMD = "yyyy-MM-dd";
    /** Date pattern shown in the date fields and kept in the attendance date preferences. */
    private static final String DATE_DMY = "dd-MMM-yyyy";
    /**
     * First in parseAnyDate's list: parsing may stop before the end of the text, so a timestamp
     * tried against the date-only pattern would lose its time part.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Private and not called anywhere in the class, so AppUtils cannot be instantiated; every
     * member is static.
     */
    private AppUtils() {
    }

    // ---------------------------------------------------------------- text

    /**
     * Null, and the text "null" that JSON nulls turn into, give "".
     */
    public static String emptyIfNullOrNull(Object value) {
        // Null is caught before toString, which would otherwise throw a NullPointerException.
        if (value == null) return "";
        String text = value.toString();
        // The match ignores case, so "NULL" and "Null" also come back as "".
        return text.equalsIgnoreCase("null") ? "" : text;
    }

    /**
     * Forwards to emptyIfNullOrNull, as do the next three aliases, so a change there changes all
     * of them at once.
     */
    public static String emptyIfNull(Object value) {
        return emptyIfNullOrNull(value);
    }

    public static String nullSafe(Object value) {
        return emptyIfNullOrNull(value);
    }

    public static String safeString(Object value) {
        return emptyIfNullOrNull(value);
    }

    public static String nullToEmpty(Object value) {
        return emptyIfNullOrNull(value);
    }

    /**
     * Upper-cases the first letter of every word: "ali raza" gives "Ali Raza".
     */
    public static String capitalizeWords(String text) {
        String value = emptyIfNullOrNull(text);
        StringBuilder builder = new StringBuilder(value.length());
        // startOfWord is true at the start and after each whitespace character, so "ali  raza"
        // keeps both spaces and gives "Ali  Raza"; letters inside a word keep their case.
        boolean startOfWord = true;
        for (char c : value.toCharArray()) {
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * "pending" and "PENDING" both give "Pending".
     */
    public static String capitalizeFirst(String text) {
        // Trimmed first, so " pending " also gives "Pending"; blank text comes back as "".
        String value = emptyIfNullOrNull(text).trim();
        if (value.isEmpty()) return value;
        // Everything after the first letter is lower-cased, so "aBC" gives "Abc".
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }

    /**
     * 13 digits are shown as 12345-1234567-1; anything else is returned as it is.
     */
    public static String formatCnic(String cnic) {
        // Dashes are removed before the length check, so "12345-1234567-1" and "1234512345671"
        // both qualify; the blocks are 5, 7 and 1 digits long.
        String digits = stripDashes(cnic);
        if (digits.matches("\\d{13}")) {
            return digits.substring(0, 5) + "-" + digits.substring(5, 12) + "-" + digits.substring(12);
        }
        // The input is returned untrimmed and with its dashes, not the stripped digits, when it is
        // not exactly 13 digits.
        return emptyIfNullOrNull(cnic);
    }

    public static String stripDashes(String text) {
        // Only hyphens are removed; inner spaces stay, so "12345 1234567 1" does not become 13
        // digits.
        return emptyIfNullOrNull(text).replace("-", "").trim();
    }

    public static String getText(TextView view) {
        // A null view gives "", so optional fields can be read without a null check.
        return view == null ? "" : view.getText().toString();
    }

    public static String getTrimmedText(TextView view) {
        return getText(view).trim();
    }

    public static String toJson(Object object) {
        // A new Gson with default settings on each call; nothing about naming or nulls is
        // configured here.
        return new Gson().toJson(object);
    }

    public static Object fromJson(String json, Type type) {
        // The caller casts the result; JSON that does not fit the type makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }

    /**
     * The encoded constants (BASE_URL, PHOTO_SERVICE_*) are not part of this source, so this
     * decodes nothing and returns its input.
     */
    public static String decodeBase64(String value) {
        return value;
    }

    // ---------------------------------------------------------------- validation

    /**
     * 13 digits, with or without the dashes of formatCnic.
     */
    public static boolean isValidCnic(String cnic) {
        // Uses the same stripping as formatCnic, so every value formatCnic formats also passes
        // here.
        return stripDashes(cnic).matches("\\d{13}");
    }

    public static boolean isValidEmail(String email) {
        String value = emptyIfNullOrNull(email).trim();
        // Trimmed before matching, so surrounding blanks do not fail the check; null and blank
        // text give false.
        return !value.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public static boolean isValidGmail(String email) {
        // Runs the general email pattern first and then checks the domain in lower case, so
        // upper-case letters in the domain also pass.
        return isValidEmail(email) && emptyIfNullOrNull(email).trim().toLowerCase().endsWith("@gmail.com");
    }

    /**
     * Letters and spaces only, the same characters that NameInputFilter lets through.
     */
    public static boolean isValidName(String name) {
        String value = emptyIfNullOrNull(name).trim();
        // Only ASCII letters and spaces: names with accents, digits, dots or hyphens fail, and so
        // does text that is blank after the trim.
        return !value.isEmpty() && value.matches("[A-Za-z ]+");
    }

    /**
     * A mobile number of 11 digits starting with 03.
     */
    public static boolean isPhoneFieldValid(TextView field) {
        // Exactly 11 characters, "03" and nine more digits, so "03001234567" passes while a number
        // with an international prefix or dashes fails.
        return getTrimmedText(field).matches("03\\d{9}");
    }

    /**
     * A year after 1900 and not after the current year.
     */
    public static boolean isValidYear(int year) {
        // The current year is read on each call, so the upper bound moves with the clock; 1900
        // itself is rejected.
        return year > 1900 && year <= Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isValidYearText(String year) {
        // Unreadable text becomes 0 through toInt and so fails the check.
        return isValidYear(toInt(year));
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Whole numbers, decimals (cut to their whole part) and surrounding blanks are read; anything
     * else, null included, gives 0.
     */
    public static int toInt(Object value) {
        String text = emptyIfNullOrNull(value).trim();
        try {
            // Tried first so that whole numbers are read exactly across the full int range.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: "12.9" gives 12, "-1.5" gives -1 and "1e3"
                // gives 1000; values beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE
                // because of how the cast works.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                // Null, blank text and text such as "abc" end here with 0.
                return 0;
            }
        }
    }

    /**
     * Forwards to toInt, like the other int aliases that follow.
     */
    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int parseIntOrZero(Object value) {
        return toInt(value);
    }

    public static int parseIntSafe(Object value) {
        return toInt(value);
    }

    public static int parseIntValue(Object value) {
        return toInt(value);
    }

    public static int toIntSafe(Object value) {
        return toInt(value);
    }

    public static int parseIntField(TextView field) {
        // Reads the field's raw text; toInt trims it, and a null field gives 0.
        return toInt(getText(field));
    }

    /**
     * The digits at the start of the text: "5th" gives 5, text without leading digits gives 0.
     */
    public static int parseLeadingInt(String text) {
        String value = emptyIfNullOrNull(text).trim();
        // end stops at the first non-digit, so "12ab3" gives 12, and "-5" gives 0 because the sign
        // is not a digit.
        int end = 0;
        while (end < value.length() && Character.isDigit(value.charAt(end))) end++;
        // A run of digits beyond int range fails Integer.parseInt inside toInt and saturates
        // through its double fallback.
        return end == 0 ? 0 : toInt(value.substring(0, end));
    }

    /**
     * Month 1-12 from a number ("3") or an English month name ("March", "Mar").
     */
    public static int parseMonth(Object month) {
        String value = emptyIfNullOrNull(month).trim();
        // Text of three or more characters that does not start with a digit is read as a name by
        // its first three letters only, so "Marchxyz" also gives 3.
        if (value.length() >= 3 && !Character.isDigit(value.charAt(0))) {
            String[] names = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
            int index = Arrays.asList(names).indexOf(value.substring(0, 3).toLowerCase());
            // indexOf gives -1 for an unknown name, so the result is then 0, the same as for an
            // unreadable number.
            return index + 1;
        }
        // Numbers are not range-checked: "13" gives 13, and a two-letter text such as "Ma" falls
        // through to toInt and gives 0.
        return toInt(value);
    }

    /**
     * Any text that is not a number gives 0.
     */
    public static double toDoubleSafe(Object value) {
        try {
            // Double.parseDouble also accepts forms such as "1e3" and "NaN", which come back as
            // their double values.
            return Double.parseDouble(emptyIfNullOrNull(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(Object value) {
        return toDoubleSafe(value);
    }

    /**
     * Two decimals: "66.6666" gives "66.67".
     */
    public static String formatDecimal(Object value) {
        // Locale.US keeps the dot as decimal separator whatever the device language; halves round
        // up, so "0.125" gives "0.13", and unreadable text gives "0.00".
        return String.format(Locale.US, "%.2f", toDoubleSafe(value));
    }

    public static String padTwoDigits(int number) {
        // 5 gives "05"; numbers of two or more digits are unchanged, and -5 stays "-5" because it
        // already fills the width.
        return String.format(Locale.US, "%02d", number);
    }

    // ---------------------------------------------------------------- flags

    /**
     * "1", "true" and "yes" give "Yes"; "0", "false" and "no" give "No"; other text stays.
     */
    public static String yesNoFromFlagString(Object flag) {
        String value = emptyIfNullOrNull(flag).trim();
        // The value is trimmed and the words are matched without regard to case, so "YES" and "
        // true " both give "Yes".
        if (value.equals("1") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) return "Yes";
        if (value.equals("0") || value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")) return "No";
        // Other text, such as "2" or "N/A", comes back trimmed.
        return value;
    }

    public static String yesNoFromFlag(Object flag) {
        return yesNoFromFlagString(flag);
    }

    /**
     * The reverse of yesNoFromFlagString: "Yes" gives "1", "No" gives "0".
     */
    public static String flagFromYesNo(String value) {
        String text = emptyIfNullOrNull(value).trim();
        // Unlike the forward mapping, "1" and "0" are not matched here; they fall through and come
        // back unchanged, which is already the flag form.
        if (text.equalsIgnoreCase("yes") || text.equalsIgnoreCase("true")) return "1";
        if (text.equalsIgnoreCase("no") || text.equalsIgnoreCase("false")) return "0";
        return text;
    }

    // ---------------------------------------------------------------- dates

    public static String getFormattedCurrentDate(String pattern) {
        // A fresh SimpleDateFormat on each call means no formatter is shared between threads;
        // Locale.US keeps month names and digits in English.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return getFormattedCurrentDate(DATE_YMD);
    }

    /** Today as dd-MMM-yyyy, the form the attendance date preferences hold. */
    public static String getCurrentDateDmy() {
        return getFormattedCurrentDate(DATE_DMY);
    }

    public static String getCurrentDateTime() {
        return getFormattedCurrentDate(DATE_TIME);
    }

    /**
     * A date picker's values (month 0-11) as dd-MMM-yyyy.
     */
    public static String formatDate(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day, leaving the current time of day, which the
        // date-only pattern ignores. Calendar is lenient by default, so day 31 with month 1
        // (February) rolls into March.
        calendar.set(year, month, dayOfMonth);
        return new SimpleDateFormat(DATE_DMY, Locale.US).format(calendar.getTime());
    }

    /**
     * Reads text in the given pattern; null when it does not match.
     */
    public static Date parseDateOrNull(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing: "31-Feb-2020" fails instead of rolling into March.
            format.setLenient(false);
            // parse reads from the start of the text and may stop before its end, so trailing text
            // after a full match is ignored.
            return format.parse(emptyIfNullOrNull(text).trim());
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * As parseDateOrNull, but text that does not match gives the current time.
     */
    public static Date parseDate(String text, String pattern) {
        Date date = parseDateOrNull(text, pattern);
        // A date that cannot be read is indistinguishable here from the current time; callers that
        // must tell them apart use parseDateOrNull.
        return date != null ? date : new Date();
    }

    /**
     * Tries the date forms the app stores and shows; null when none matches.
     */
    private static Date parseAnyDate(String text) {
        // The first pattern that reads the text wins, so the order decides between overlapping
        // forms, and the timestamp is tried before the date-only patterns that would stop early.
        String[] patterns = {DATE_TIME, DATE_YMD, DATE_DMY, "dd-MM-yyyy", "dd/MM/yyyy"};
        for (String pattern : patterns) {
            Date date = parseDateOrNull(text, pattern);
            if (date != null) return date;
        }
        return null;
    }

    /**
     * dd-MMM-yyyy (the attendance date preferences) to the yyyy-MM-dd the server and the
     * attendance tables use. An empty date means today; other text is returned as it is.
     */
    public static String convertDateDmy(String date) {
        String value = emptyIfNullOrNull(date).trim();
        // Empty input becomes today in yyyy-MM-dd rather than "", so callers always receive a
        // date.
        if (value.isEmpty()) return getCurrentDate();
        Date parsed = parseDateOrNull(value, DATE_DMY);
        // "05-Mar-2021" gives "2021-03-05"; text that does not fit dd-MMM-yyyy strictly is
        // returned trimmed but otherwise as it came.
        return parsed == null ? value : new SimpleDateFormat(DATE_YMD, Locale.US).format(parsed);
    }

    /**
     * True when the date (or timestamp) falls on today. An empty date stands for today, as the
     * screens that keep the attendance date fall back to today when none is stored.
     */
    public static boolean isDateToday(String date) {
        // This check runs before date.trim(), which would throw on a null date.
        if (emptyIfNullOrNull(date).trim().isEmpty()) return true;
        Date parsed = parseAnyDate(date.trim());
        // Compared as yyyy-MM-dd text, so only the calendar day counts and the time in a timestamp
        // is ignored; unreadable text gives false.
        return parsed != null && new SimpleDateFormat(DATE_YMD, Locale.US).format(parsed).equals(getCurrentDate());
    }

    public static boolean isToday(String date) {
        return isDateToday(date);
    }

    /**
     * A server date shown as dd-MMM-yy ("1970-01-01" gives "01-Jan-70"). Text that is no date is
     * returned as it is.
     */
    public static String formatDateShort(String date) {
        Date parsed = parseAnyDate(emptyIfNullOrNull(date).trim());
        // isMissingDate compares this output with "01-Jan-70", so changing the pattern changes
        // which dates count as missing.
        return parsed == null ? emptyIfNullOrNull(date) : new SimpleDateFormat("dd-MMM-yy", Locale.US).format(parsed);
    }

    public static String formatDateTimeShort(Date date) {
        // hh is the 12-hour clock and a adds AM or PM.
        return date == null ? "" : new SimpleDateFormat("dd-MMM-yy hh:mm a", Locale.US).format(date);
    }

    /**
     * yyyy-MM-dd to the dd-MM-yyyy of the date fields; other text is returned as it is.
     */
    public static String reformatDateYmdToDmy(String date) {
        Date parsed = parseDateOrNull(date, DATE_YMD);
        // Strict yyyy-MM-dd, so "2021-03-05" gives "05-03-2021" while "2021-02-30" comes back
        // unchanged.
        return parsed == null ? emptyIfNullOrNull(date) : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(parsed);
    }

    /**
     * True when the first date is later than the second. False when either cannot be read.
     */
    public static boolean isDateAfter(String first, String firstPattern, String second, String secondPattern) {
        Date a = parseDateOrNull(first, firstPattern);
        Date b = parseDateOrNull(second, secondPattern);
        // Equal dates give false, as after is strict.
        return a != null && b != null && a.after(b);
    }

    /**
     * True when the date lies at least 18 years back.
     */
    public static boolean isAtLeast18Years(String date) {
        // Any of parseAnyDate's forms is accepted; unreadable or blank text gives false, so an
        // empty date of birth never passes.
        Date parsed = parseAnyDate(emptyIfNullOrNull(date).trim());
        if (parsed == null) return false;
        Calendar limit = Calendar.getInstance();
        // The limit is now minus 18 years, time of day included; date-only values parse to
        // midnight, so someone whose 18th birthday is today passes.
        limit.add(Calendar.YEAR, -18);
        return !parsed.after(limit.getTime());
    }

    /**
     * Adds years, months and days to a date and returns it in the same pattern; "" when the date
     * cannot be read.
     */
    public static String addDateOffset(String pattern, String date, int years, int months, int days) {
        // Strict parsing in the given pattern; the result is written back in that same pattern.
        Date parsed = parseDateOrNull(date, pattern);
        if (parsed == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Years, then months, then days, each step on its own: 31-Jan plus one month clamps to the
        // end of February before the days are added.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * The time between two dates as "Y Years, M Months, D Days"; "" when either cannot be read.
     */
    public static String formatDateDifference(String pattern, String from, String to) {
        Date start = parseDateOrNull(from, pattern);
        Date end = parseDateOrNull(to, pattern);
        if (start == null || end == null) return "";
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        // Field-by-field difference, then borrowing: 2020-01-15 to 2020-03-10 gives 2 months and
        // -5 days, so one month is borrowed and February 2020's 29 days are added, giving "0
        // Years, 1 Months, 24 Days".
        int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        int months = b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        int days = b.get(Calendar.DAY_OF_MONTH) - a.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) b.clone();
            previous.add(Calendar.MONTH, -1);
            // The borrowed month is the one before the end date's month, so its length decides how
            // many days are added.
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Months borrow from years: 2019-11-01 to 2020-02-01 gives 1 year and -9 months, which
        // becomes "0 Years, 3 Months, 0 Days".
        if (months < 0) {
            years--;
            months += 12;
        }
        // A start after the end is not rejected; it gives negative parts.
        return years + " Years, " + months + " Months, " + days + " Days";
    }

    // ---------------------------------------------------------------- server rows to models
    // Each reads the keys named like the columns of the local table the model is stored in; the
    // server ids are s_id, st_id and PARAM_SUPPORT_STAFF_ID, as the offline drain reads them.

    public static void parseTeacher(Teacher teacher, JSONObject json) {
        // optString gives "" for a missing key, so absent fields overwrite the model with ""
        // rather than keeping old values; a JSON null arrives as the text "null", which
        // emptyIfNullOrNull turns into "" when read.
        teacher.setPerson_id(json.optString("st_id"));
        teacher.setS_status(json.optString("st_status"));
        teacher.setPerson_name(json.optString("name"));
        teacher.setFather_name(json.optString("father_name"));
        teacher.setDob(json.optString("dob"));
        teacher.setPerson_gender(json.optString("gender"));
        teacher.setCnic(json.optString("cnic"));
        teacher.setMarital_status(json.optString("marital_status"));
        teacher.setMobile_no(json.optString("teacher_contact"));
        teacher.setType(json.optString("stt_id"));
        teacher.setDesignation(json.optString("std_id"));
        teacher.setDesignation_name(json.optString("std_name"));
        teacher.setDegree_id(json.optString("degree_id"));
        teacher.setGrade(json.optString("stg_id"));
        teacher.setGrade_name(json.optString("stg_name"));
        teacher.setSubject_id(json.optString("subject_id"));
        teacher.setIs_head(json.optString("is_head"));
        teacher.setAddress(json.optString("address"));
        teacher.setJoining_date(json.optString("joining_date"));
        teacher.setPosting_date(json.optString("posting_date"));
        teacher.setS_district_idFk(json.optString("district_idFk"));
        teacher.setS_tehsil_idFk(json.optString("tehsil_idFk"));
        teacher.setS_markaz_idFk(json.optString("markaz_idFk"));
        teacher.setSchool_idFK(json.optString("school_idFk"));
        teacher.setS_created_at(json.optString("created_at"));
        teacher.setS_created_by(json.optString("created_by"));
        teacher.setS_updated_at(json.optString("updated_at"));
        teacher.setS_updated_by(json.optString("updated_by"));
        teacher.setEmail(json.optString("email"));
        teacher.setPersonal_no(json.optString("personal_no"));
        teacher.setLevel(json.optString("level"));
        teacher.setEducation_completion_year(json.optString("education_complete_year"));
        teacher.setEducation_subject(json.optString("education_subject"));
        teacher.setUrdu_name(json.optString("s_urdu_name"));
        teacher.setSt_verification_status(json.optString("st_verification_status"));
        teacher.setSt_professional_qualification(json.optString("st_professional_qualification"));
        teacher.setSt_increase_professional_qualification(json.optString("st_increase_professional_qualification"));
        teacher.setSt_head_charge(json.optString("st_head_charge"));
        teacher.setSt_certificates(json.optString("st_certificates"));
        teacher.setSt_certificate_last_year(json.optString("st_certificate_last_year"));
        teacher.setEducation_subject_id(json.optString("education_subject_id"));
        teacher.setIs_dual_national(json.optString("st_is_dual_national"));
        teacher.setDual_national_country(json.optString("st_dual_national_country"));
        teacher.setRejection_reason(json.optString("st_rejection_reason"));
        teacher.setIs_dob_same(json.optString("st_is_dob_same"));
        teacher.setSt_dob_matric(json.optString("st_dob_matric"));
        teacher.setSt_data_of_joining_at_present_post(json.optString("st_date_of_joining_at_present_post"));
        teacher.setSt_domicile(json.optString("st_domicile_idFk"));
        teacher.setLoginUserName(json.optString("st_username"));
        teacher.setLoginPassword(json.optString("st_password"));
        teacher.setPostedAgainstId(json.optString("st_post_idFk"));
        teacher.setProfileVerificationStatus(json.optString("st_mark_status"));
        teacher.setDistrictOfLastPromotion(json.optString("st_district_last_promotion"));
        teacher.setPictureUrl(json.optString("st_pic_url"));
        teacher.setDistrictOfInitialAppointment(json.optString("st_initial_appointment_district_idFk"));
        teacher.setInitialAppointmentDesignation(json.optString("st_initial_appointment_designation_idFk"));
        teacher.setInitialAppointmentGrade(json.optString("st_initial_appointment_grade_idFk"));
        teacher.setInitialAppointmentSubject(json.optString("st_initial_appointment_subject_idFk"));
        // These keys are the constants of TeacherTable.TrainingColumns rather than literals, so
        // renaming one there changes the key read here too.
        teacher.setHasTrainings(json.optString(TrainingColumns.hasTrainings));
        teacher.setHas_cpd_training(json.optString(TrainingColumns.hasCpdTraining));
        teacher.setHas_induction_training(json.optString(TrainingColumns.hasInductionTraining));
        teacher.setHas_in_service_training(json.optString(TrainingColumns.hasInServiceTraining));
        teacher.setHas_foreign_training(json.optString(TrainingColumns.hasForeignTraining));
        teacher.setHas_promoted_training(json.optString(TrainingColumns.hasPromotedTraining));
        teacher.setCadre_info(json.optString(TrainingColumns.cadreInfo));
        teacher.setSt_covid_status(json.optString(TrainingColumns.covidStatus));
        teacher.setIs_deputed(json.optString(TrainingColumns.isDeputed));
        teacher.setDeputation_department(json.optString(TrainingColumns.deputationDepartment));
        teacher.setDeputation_from_date(json.optString(TrainingColumns.deputationFromDate));
        teacher.setDeputation_till_date(json.optString(TrainingColumns.deputationTillDate));
        // st_date_as_principal is the date isTeacherProfileIncomplete requires of heads.
        teacher.setSt_date_as_principal(json.optString("st_date_as_principal"));    }

    public static void parseStudentFromJson(JSONObject json, ClassStudent student) {
        // optInt gives 0 for a missing or non-numeric value and reads numeric text such as "12",
        // so school_id, s_editable and s_deletable fall back to 0.
        student.setSchool_id(json.optInt("school_id"));
        student.setPerson_id(json.optString("s_id"));
        student.setPerson_name(json.optString("student_name"));
        student.setDob(json.optString("student_dob"));
        student.setFather_name(json.optString("father_name"));
        student.setFather_cnic(json.optString("father_cnic"));
        student.setGuardian_cnic(json.optString("guardian_cnic"));
        student.setS_fg_relation(json.optString("s_fg_relation"));
        student.setInitial_enroll_date(json.optString("initial_enrollment_date"));
        student.setInitial_enroll_class(json.optString("initial_enrollment_class"));
        student.setClass_name(json.optString("class_name"));
        student.setClass_id(json.optString("class_id"));
        student.setSection_id(json.optString("class_section_id"));
        student.setS_import_source(json.optString("s_import_source"));
        student.setClass_section(json.optString("class_section_name"));
        student.setS_urdu_name(json.optString("s_urdu_name"));
        student.setS_fg_urdu_name(json.optString("s_fg_urdu_name"));
        student.setPerson_gender(json.optString("gender"));
        student.setMobile_no(json.optString("mobile_no"));
        student.setAddress(json.optString("address"));
        student.setDistance(json.optString("distance"));
        student.setS_verification_reason(json.optString("s_verification_reason"));
        student.setS_status(json.optString("s_status"));
        student.setS_unique_id(json.optString("s_unique_id"));
        student.setS_dropped_out(json.optString("s_dropped_out"));
        student.setS_class_admission_date(json.optString("s_class_admission_date"));
        student.setS_district_idFk(json.optString("district_idFk"));
        student.setS_tehsil_idFk(json.optString("tehsil_idFk"));
        student.setS_markaz_idFk(json.optString("markaz_idFk"));
        student.setS_created_at(json.optString("created_at"));
        student.setS_created_by(json.optString("created_by"));
        student.setS_updated_at(json.optString("updated_at"));
        student.setS_updated_by(json.optString("updated_by"));
        student.setEditable(json.optInt("s_editable"));
        student.setDeletable(json.optInt("s_deletable"));
        student.setS_is_briklin(json.optString("s_is_briklin"));
        student.setS_is_special(json.optString("s_is_special"));
        student.setKpztp_no(json.optString("kpztp_no"));
        student.setBeneficiary_cnic(json.optString("beneficiary_cnic"));
        student.setBeneficiary_name(json.optString("beneficiary_name"));
        student.setSubject(json.optString("subject"));
        student.setMedium_of_education(json.optString("medium"));
        student.setS_emergency_campaign(json.optString("emergency_enroll_compaign"));
        student.setS_emergency_campaign_year(json.optString("emergency_enroll_compaign_year"));
        student.setS_is_repeating(json.optString("is_repeating"));
        student.setS_benificiary_contact(json.optString("s_benificiary_contact"));
        student.setS_benificiary_relation(json.optString("s_benificiary_relation"));
        student.setS_benificiary_urdu_name(json.optString("s_benificiary_urdu_name"));
        student.setS_promotion_date(json.optString("s_promotion_date"));
        student.setPec_registration_status(json.optString("s_pec_status"));
        student.setPec_subject(json.optString("s_pec_subject"));
        student.setPhotoUrl(json.optString("s_photo_url_string"));
        student.setIsInsafStudent(json.optInt("s_is_insaf_student"));
        student.setbFormNumber(json.optString("s_form_b_number"));
        student.setEnrollmentNumber(json.optString("s_enrollment_number"));
        student.setMotherName(json.optString("s_mother_name"));
        student.setMotherCnic(json.optString("s_mother_cnic"));
        student.setGuardianName(json.optString("s_guardian_name"));
        student.setDoesWearGlasses(json.optString("s_does_wear_glasses"));
        student.setDoesUsesHearingAid(json.optString("s_does_uses_hearing_aid"));
        student.setDoesUsesWalkingAid(json.optString("s_does_uses_walking_aid"));
        student.setSeeingDifficulty(json.optString("s_seeing_difficulty"));
        student.setHearingDifficulty(json.optString("s_hearing_difficulty"));
        student.setWalkingDifficulty(json.optString("s_walking_difficulty"));
        student.setReadWriteDifficulty(json.optString("s_readwrite_difficulty"));
        student.setRememberingDifficulty(json.optString("s_remembering_difficulty"));
        student.setConcentratingDifficulty(json.optString("s_concentrating_difficulty"));
        student.setShift(json.optString("s_shift"));
        student.setS_income_bracket(json.optString("s_income_bracket"));
        student.setS_is_nchd_feeder(json.optString("s_is_nchd_feeder"));
        student.setS_nationality(json.optString("s_nationality"));
        student.setS_form_b_foreign(json.optString("s_form_b_foreign"));
        student.setS_father_cnic_foreign(json.optString("s_father_cnic_foreign"));
        student.setS_student_guardian_cnic_foreign(json.optString("s_student_guardian_cnic_foreign"));        student.setS_is_promoted(json.optInt("s_is_promoted") > 0);
        // Each flag counts as set only for values above 0, so 1 and "2" are true while a missing
        // key gives false.
        student.setS_is_demoted(json.optInt("s_is_demoted") > 0);
        student.setS_is_retained(json.optInt("s_is_retained") > 0);
        student.set_is_promote_enabled(json.optInt("s_is_promote_enabled") > 0);
        student.set_is_demote_enabled(json.optInt("s_is_demote_enabled") > 0);
        student.set_is_retained_enabled(json.optInt("s_is_retain_enabled") > 0);
        // status is clamped into the enum's index range: -3 gives the first constant and a value
        // past the end gives the last, so an unexpected number never throws.
        Constants.RecordStatus[] statuses = Constants.RecordStatus.values();
        student.setStatusType(statuses[Math.max(0, Math.min(statuses.length - 1, json.optInt("status")))]);
    }

    public static void parseSupportStaff(SupportStaff staff, JSONObject json) {
        staff.setPerson_id(json.optString(Constants.PARAM_SUPPORT_STAFF_ID));
        staff.setS_status(json.optString("sss_status"));
        staff.setPerson_name(json.optString("name"));
        staff.setDob(json.optString("dob"));
        staff.setPerson_gender(json.optString("gender"));
        staff.setCnic(json.optString("cnic"));
        staff.setPersonal_no(json.optString("personal_no"));
        staff.setMobile_no(json.optString("contact"));
        staff.setGrade(json.optString("grade_id"));
        staff.setGrade_name(json.optString("grade_name"));
        staff.setS_district_idFk(json.optString("district_idFk"));
        staff.setS_tehsil_idFk(json.optString("tehsil_idFk"));
        staff.setS_markaz_idFk(json.optString("markaz_idFk"));
        staff.setSchool_idFK(json.optString("school_idFk"));
        staff.setS_created_at(json.optString("created_at"));
        staff.setS_created_by(json.optString("created_by"));
        staff.setS_updated_at(json.optString("updated_at"));
        staff.setS_updated_by(json.optString("updated_by"));
        staff.setUrdu_name(json.optString("snts_urdu_name"));
        staff.setSt_verification_status(json.optString("snts_verification_status"));
        staff.setDesignation(json.optString("des_id"));
        staff.setDesignation_name(json.optString("des_name"));
        staff.setRejection_reason(json.optString("snts_rejection_reason"));
        staff.setPosted_against(json.optString("posted_against"));    }

    public static void parseEditRequest(JSONObject json, StudentEditRequest request) {
        // The server's id becomes request_id; student_id is the student the request edits.
        request.setRequest_id(json.optString("id"));
        request.setStudent_id(json.optString("student_id"));
        request.setStudent_name_old(json.optString("student_name_old"));
        request.setFather_name_old(json.optString("father_name_old"));
        request.setFather_cnic_old(json.optString("father_cnic_old"));
        request.setDob_old(json.optString("dob_old"));
        request.setStudent_name_new(json.optString("student_name_new"));
        request.setFather_name_new(json.optString("father_name_new"));
        request.setFather_cnic_new(json.optString("father_cnic_new"));
        request.setDob_new(json.optString("dob_new"));
        request.setClass_id(json.optString("class_id"));
        request.setClass_name(json.optString("class_name"));
        request.setSection_id(json.optString("section_id"));
        request.setSection_name(json.optString("section_name"));
        request.setDistrict_id(json.optString("district_id"));
        request.setTehsil_id(json.optString("tehsil_id"));
        request.setMarkaz_id(json.optString("markaz_id"));
        // school_id is the only field here read as a number; the rest are read as text.
        request.setSchool_id(json.optInt("school_id"));
        request.setStatus(json.optString("status"));
        request.setReason(json.optString("reason"));
        request.setStudent_gender_old(json.optString("student_gender_old"));
        request.setStudent_gender_new(json.optString("student_gender_new"));
        request.setS_emis_name(json.optString("s_emis_name"));
        request.setS_is_zewar_e_taleem(json.optString("s_is_zewar_e_taleem"));
        request.setS_kpztp_no_old(json.optString("s_kpztp_no_old"));
        request.setS_kpztp_no_new(json.optString("s_kpztp_no_new"));
        request.setS_benficiary_name_old(json.optString("s_beneficiary_name_old"));
        request.setS_benficiary_name_new(json.optString("s_beneficiary_name_new"));
        request.setS_benficiary_cnic_old(json.optString("s_beneficiary_cnic_old"));
        request.setS_benficiary_cnic_new(json.optString("s_beneficiary_cnic_new"));
        request.setS_benficiary_relation_old(json.optString("s_beneficiary_relation_old"));
        request.setS_benficiary_relation_new(json.optString("s_beneficiary_relation_new"));
        request.setS_benficiary_contact_old(json.optString("s_beneficiary_contact_old"));
        request.setS_benficiary_contact_new(json.optString("s_beneficiary_contact_new"));    }

    public static void parseClassData(ClassData classData, JSONObject json) {
        // A missing key leaves "" in the matching field.
        classData.setClass_id(json.optString("class_id"));
        classData.setClass_name(json.optString("class_name"));
        classData.setClass_section_id(json.optString("class_section_id"));
        classData.setClass_section_name(json.optString("class_section_name"));
        classData.setEnrolled_students(json.optString("enrolled_students"));
        classData.setScs_status(json.optString("scs_status"));
    }

    // ---------------------------------------------------------------- lists and views

    /**
     * Position of an item by its id, counted from 1 so that 0 means not found (the spinners
     * put a hint item before the list).
     */
    public static int findItemIndexById(List items, String id) {
        String wanted = emptyIfNullOrNull(id).trim();
        // A null list gives 0 through the loop condition; every element must be a SpinnerItem or
        // the cast throws.
        for (int i = 0; items != null && i < items.size(); i++) {
            // Ids are compared trimmed and with case, so id " 7" finds the item with id "7"; an
            // item at list index 2 gives 3, its place after the hint.
            if (emptyIfNullOrNull(((SpinnerItem) items.get(i)).getItem_id()).trim().equals(wanted)) return i + 1;
        }
        return 0;
    }

    /**
     * As findItemIndexById, matching the item name without regard to case.
     */
    public static int findItemIndexByName(List items, String name) {
        String wanted = emptyIfNullOrNull(name).trim();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (emptyIfNullOrNull(((SpinnerItem) items.get(i)).getItem_name()).trim().equalsIgnoreCase(wanted)) return i + 1;
        }
        return 0;
    }

    /**
     * Index of a text in a String[] or a List, without regard to case; 0 (the first entry) when
     * it is not there.
     */
    public static int indexOfString(Object items, String value) {
        // A String[] is wrapped with Arrays.asList and anything else is cast to List, so other
        // types throw ClassCastException, while null leaves list null and gives 0.
        List list = items instanceof Object[] ? Arrays.asList((Object[]) items) : (List) items;
        String wanted = emptyIfNullOrNull(value).trim();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (emptyIfNullOrNull(list.get(i)).trim().equalsIgnoreCase(wanted)) return i;
        }
        // A miss gives 0 like a match on the first entry, so a caller cannot tell the two apart.
        return 0;
    }

    /**
     * Fills a spinner with a hint entry (id "0") followed by the items.
     */
    public static void setupClassSpinner(Activity activity, Spinner spinner, String hint, List items) {
        ArrayList entries = new ArrayList();
        // The hint takes index 0, which is why findItemIndexById and findItemIndexByName count
        // from 1.
        entries.add(new SpinnerItem("0", hint));
        // items must not be null, as addAll would throw.
        entries.addAll(items);
        spinner.setAdapter(new SpinnerItemAdapter(activity, R.layout.spinner_item, entries));
    }

    /**
     * Number of grades in the list that lie in the grade range of the designation.
     */
    public static int countItemsInGradeRange(String designationId, List grades) {
        // Walks every designation from the database on each call; the first with a matching std_id
        // decides the result, and no match gives 0.
        for (Object item : CisDatabaseHelper.getInstance().getDesignations()) {
            Designation designation = (Designation) item;
            if (emptyIfNullOrNull(designation.getStd_id()).equals(emptyIfNullOrNull(designationId))) {
                int min = toInt(designation.getMin_grade());
                int max = toInt(designation.getMax_grade());
                int count = 0;
                for (Object grade : grades) {
                    // Grades are matched by their display name read as a number, so a name that is
                    // not a plain number counts as 0.
                    int value = toInt(((SpinnerItem) grade).getItem_name());
                    // Both bounds are inclusive: min 14 and max 16 count grades 14, 15 and 16.
                    if (value >= min && value <= max) count++;
                }
                return count;
            }
        }
        return 0;
    }

    /**
     * Adds a last row with the counts of all rows summed; the adapters draw the last row as the
     * total.
     */
    public static void appendTotalRow(List items, Object listType) {
        int enrolled = 0, pending = 0, rejected = 0, present = 0, absent = 0, total = 0;
        for (Object item : items) {
            // Items that are not Summary objects are left out of the sums but stay in the list.
            if (!(item instanceof Summary)) continue;
            Summary summary = (Summary) item;
            enrolled += toInt(summary.getEnrolled_count());
            pending += toInt(summary.getPending_count());
            rejected += toInt(summary.getRejected_count());
            present += toInt(summary.getPresent_count());
            absent += toInt(summary.getAbsent_count());
            // total is the sum of the enrolled counts, so the totals row shows total_students
            // equal to its enrolled count.
            total += toInt(summary.getEnrolled_count());
        }
        // The totals row carries only counts, all written as strings.
        Summary totals = new Summary();
        totals.setEnrolled_count("" + enrolled);
        totals.setPending_count("" + pending);
        totals.setRejected_count("" + rejected);
        totals.setPresent_count("" + present);
        totals.setAbsent_count("" + absent);
        totals.setTotal_students("" + total);
        // Appended to the caller's list; a second call would also sum the first totals row, so it
        // is added once per list.
        items.add(totals);
    }

    /**
     * Drops the documents of the same type as the given one, which the caller adds next.
     */
    public static void removeExistingDocument(List documents, TransferDocument document) {
        Iterator iterator = documents.iterator();
        // The iterator's own remove lets the list change while it is walked; removing through the
        // list inside a for-each would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Types are compared as exact text after null becomes "", so a document with no type
            // also removes other documents with no type.
            if (item instanceof TransferDocument && emptyIfNullOrNull(((TransferDocument) item).getDocumentType())
                    .equals(emptyIfNullOrNull(document.getDocumentType()))) {
                iterator.remove();
            }
        }
    }

    public static String getStudentNameOrDefault(ClassStudent student) {
        // A null student or a blank name gives the lower-case "the student"; any other name is
        // trimmed and capitalized word by word.
        String name = capitalizeWords(emptyIfNullOrNull(student == null ? null : student.getPerson_name()).trim());
        return name.isEmpty() ? "the student" : name;
    }

    public static String getStudentDisplayName(ClassStudent student) {
        return getStudentNameOrDefault(student);
    }

    /**
     * The dates the profile screen requires: joining and posting date, the date at the present
     * post (not needed for PST, ESE and Qari) and, for heads, the date as principal.
     */
    public static boolean isTeacherProfileIncomplete(Teacher teacher) {
        // isMissingDate treats blank text and any date that shows as 01-Jan-70 as missing.
        if (isMissingDate(teacher.getJoining_date()) || isMissingDate(teacher.getPosting_date())) return true;
        String designation = emptyIfNullOrNull(teacher.getDesignation_name());
        // Designation names are compared without case; every other designation also needs the date
        // at the present post.
        if (!designation.equalsIgnoreCase("PST") && !designation.equalsIgnoreCase("ESE") && !designation.equalsIgnoreCase("Qari")
                && isMissingDate(teacher.getSt_data_of_joining_at_present_post())) return true;
        // Only an is_head of exactly "Yes" asks for the principal date; "1" or "yes" do not.
        return emptyIfNullOrNull(teacher.getIs_head()).equals("Yes") && isMissingDate(teacher.getSt_date_as_principal());
    }

    private static boolean isMissingDate(String date) {
        String value = emptyIfNullOrNull(date).trim();
        // The check goes through formatDateShort, so any readable form of 1 January 1970, a
        // timestamp on that day included, counts as missing.
        return value.isEmpty() || formatDateShort(value).contentEquals("01-Jan-70");
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token; a null view or a missing service does nothing.
        if (manager != null && view != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Marks the field with the message ("valid year" reads "Please enter valid year") and
     * moves the focus to it.
     */
    public static void showFieldError(Context context, TextView field, String message) {
        // A message that already starts with "Please" is used as given; otherwise "Please enter "
        // is put in front.
        String text = emptyIfNullOrNull(message).startsWith("Please") ? message : "Please enter " + message;
        field.setError(text);
        field.requestFocus();
    }

    public static void showSpinnerError(Spinner spinner, String message) {
        View selected = spinner.getSelectedView();
        // The error icon goes on the selected row's view only when it is a TextView; the toast
        // shows the message either way.
        if (selected instanceof TextView) {
            ((TextView) selected).setError(message);
        }
        spinner.requestFocus();
        Toast.makeText(spinner.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void setImage(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public static void loadImageResource(Context context, ImageView view, int resourceId) {
        view.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
    }

    /**
     * Shows a picked attachment: its uri, or else its Base64 image data.
     */
    public static void loadAttachmentImage(ImageView view, Attachment attachment) {
        if (attachment == null) return;
        // A uri is used before any Base64 data, and documentBytes is tried before attachment.
        if (attachment.getUri() != null) {
            view.setImageURI(attachment.getUri());
            return;
        }
        Bitmap bitmap = decodeBase64Bitmap(attachment.getDocumentBytes());
        if (bitmap == null) bitmap = decodeBase64Bitmap(attachment.getAttachment());
        // When neither text decodes to an image, the view keeps what it showed before.
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Shows a dialog of the given SweetAlertDialog type. A null confirm text hides the confirm
     * button, a null cancel text leaves out the cancel button; a null listener dismisses.
     */
    public static SweetAlertDialog showSweetDialog(Context context, String message, String title,
                                                   String confirmText, SweetAlertDialog.OnSweetClickListener confirmListener,
                                                   String cancelText, SweetAlertDialog.OnSweetClickListener cancelListener,
                                                   int type) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        if (confirmText == null) {
            // With no confirm text the dialog has no confirm button at all.
            dialog.hideConfirmButton();
        } else {
            dialog.setConfirmText(confirmText);
            if (confirmListener != null) dialog.setConfirmClickListener(confirmListener);
        }
        if (cancelText != null) {
            dialog.setCancelText(cancelText);
            dialog.showCancelButton(true);
            if (cancelListener != null) dialog.setCancelClickListener(cancelListener);
        }
        // Shown before it is returned, so callers change a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    public static SweetAlertDialog showAlert(Context context, String message, String title,
                                             String confirmText, SweetAlertDialog.OnSweetClickListener confirmListener,
                                             String cancelText, SweetAlertDialog.OnSweetClickListener cancelListener,
                                             int type) {
        return showSweetDialog(context, message, title, confirmText, confirmListener, cancelText, cancelListener, type);
    }

    public static SweetAlertDialog showAlertDialog(Context context, String message, String title,
                                                   String confirmText, SweetAlertDialog.OnSweetClickListener confirmListener,
                                                   String cancelText, SweetAlertDialog.OnSweetClickListener cancelListener,
                                                   int type) {
        return showSweetDialog(context, message, title, confirmText, confirmListener, cancelText, cancelListener, type);
    }

    /**
     * showSweetDialog with a third, neutral button.
     */
    public static SweetAlertDialog showSweetDialogWithNeutral(Context context, String message, String title,
                                                              String confirmText, SweetAlertDialog.OnSweetClickListener confirmListener,
                                                              String cancelText, SweetAlertDialog.OnSweetClickListener cancelListener,
                                                              String neutralText, SweetAlertDialog.OnSweetClickListener neutralListener,
                                                              int type) {
        // Built and shown by showSweetDialog first; the neutral button is set on it afterwards.
        SweetAlertDialog dialog = showSweetDialog(context, message, title, confirmText, confirmListener, cancelText, cancelListener, type);
        dialog.setNeutralText(neutralText);
        dialog.setNeutralClickListener(neutralListener);
        return dialog;
    }

    /**
     * Turns the given dialog (or a new one) into an error dialog that tells what the Volley error
     * means. The listener runs on OK; cancelable lets back or an outside tap close it.
     */
    public static void showErrorDialog(VolleyError error, Context context, SweetAlertDialog dialog,
                                       SweetAlertDialog.OnSweetClickListener listener, boolean cancelable) {
        String message;
        // Checked in this order; any other error type, a null error included, falls to the
        // connection message from resources.
        if (error instanceof AuthFailureError) {
            message = "You have been logged out. Login again or contact administrator.";
        } else if (error instanceof TimeoutError) {
            message = "The server did not respond in time. Please try again.";
        } else if (error instanceof ServerError) {
            message = "Server error. Please try again later.";
        } else if (error instanceof ParseError) {
            message = "Error:Invalid Response";
        } else {
            message = context.getString(R.string.msg_connection_error);
        }
        if (dialog == null) {
            dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        } else {
            // A dialog the caller already shows, such as a progress dialog, is turned into the
            // error in place instead of a second dialog opening.
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
        dialog.setTitleText("Error");
        dialog.setContentText(message);
        dialog.setConfirmText("OK");
        dialog.setConfirmClickListener(listener);
        dialog.setCancelable(cancelable);
        // Shown only when not already visible, so a reused dialog is not shown twice.
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * Asks to turn location on and opens the location settings.
     */
    public static void showLocationSettingsPrompt(final Context context) {
        if (context == null) return;
        showSweetDialog(context, "Please turn on location to continue.", "Location is off", "Settings",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        // Dismissed before the settings screen opens, so the prompt is gone when
                        // the user comes back.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }, "Cancel", null, SweetAlertDialog.WARNING_TYPE);
    }

    // ---------------------------------------------------------------- offline queue

    /**
     * Queues a request for NetworkManager's offline drain as an OfflineActivity row (params as a
     * query string, for the school in "schools") and tells the user so. A pkId above 0 replaces
     * the queued request of the same record and type. finishOnConfirm closes the screen on OK.
     */
    public static void saveOfflineRequest(final Context context, String type, Map params, String message, String title,
                                          int pkId, final boolean finishOnConfirm) {
        OfflineActivity activity = new OfflineActivity();
        activity.setType(type);
        // Params are stored URL-encoded by toQueryString; parseQueryString turns them back into a
        // map.
        activity.setParams(toQueryString(params));
        // A pkId of 0 or below is passed through with the new row, which is then inserted rather
        // than replacing a queued one.
        activity.setPk_id(pkId);
        // The school is taken from the "schools" preference at save time, not from params.
        activity.setSchool_id(SharedPrefs.getInt("schools", 0));
        if (pkId > 0) {
            CisDatabaseHelper.getInstance().updateOfflineActivity(activity, type);
        } else {
            CisDatabaseHelper.getInstance().insertOfflineActivity(activity, type);
        }
        showSweetDialog(context, message, title, "OK", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
                // finish runs only when the context is an Activity; with any other context OK just
                // closes the dialog.
                if (finishOnConfirm && context instanceof Activity) ((Activity) context).finish();
            }
        }, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    public static void submitOfflineAndShowDialog(Context context, String type, Map params, String message, String title,
                                                  int pkId, boolean finishOnConfirm) {
        saveOfflineRequest(context, type, params, message, title, pkId, finishOnConfirm);
    }

    public static void saveOfflineAndShowDialog(Context context, String type, Map params, String title, String message,
                                                boolean finishOnConfirm) {
        // Title and message come in the other order in this signature and are swapped back for
        // saveOfflineRequest; pkId 0 always queues a new row.
        saveOfflineRequest(context, type, params, message, title, 0, finishOnConfirm);
    }

    private static String toQueryString(Map params) {
        StringBuilder builder = new StringBuilder();
        try {
            // Keys follow the map's iteration order, which for a HashMap is not fixed;
            // parseQueryString does not depend on the order.
            for (Object key : params.keySet()) {
                if (builder.length() > 0) builder.append('&');
                // Key and value are both encoded as UTF-8, so "&" and "=" inside a value become
                // %26 and %3D and cannot split the pair, and a space becomes "+"; null values are
                // stored as empty.
                builder.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(emptyIfNullOrNull(params.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch does not run; it would return the
            // pairs built so far.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * The params of a queued request, back from the query string saveOfflineRequest wrote.
     */
    public static HashMap<String, String> parseQueryString(String query) {
        HashMap<String, String> params = new HashMap<>();
        // Null or empty text gives an empty map; empty pairs from "&&" or a leading "&" are
        // skipped.
        for (String pair : emptyIfNullOrNull(query).split("&")) {
            if (pair.isEmpty()) continue;
            // Only the first "=" splits the pair, so an encoded "=" in the value survives; a pair
            // without "=" keeps its key with the value "".
            int equals = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                // URLDecoder turns "+" back into a space, matching what URLEncoder wrote.
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                // A repeated key keeps its last value.
                params.put(key, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- session

    /**
     * Ends the session: stops the sync service and drops the login preferences and sync state, so
     * the next start goes to login. Device settings (unique id, device serial, consent) stay.
     */
    public static void logoutUser(Context context) {
        // With a null context the service is left running, but the session is still cleared.
        if (context != null) context.stopService(new Intent(context, RockstarSyncService.class));
        clearSessionPrefs();
        resetSyncCounters();
    }

    public static void clearSessionPrefs() {
        // Only these keys are removed and everything else in the preferences stays, so a new
        // session key has to be added here to be cleared at logout.
        String[] keys = {"u_id", "u_session_id", "r_level", "selected_level", "u_role_idFk", "u_name", "u_username",
                "u_email", "u_cnic", "u_contact_no", "district_name", "districts", "selected_districts", "tehsils",
                "markazes", "schools", "selected_schools", "st_id", "school_name", Constants.PREF_AUTH};
        android.content.SharedPreferences.Editor editor = SharedPrefs.getEditor();
        for (String key : keys) editor.remove(key);
        // commit writes synchronously, so the cleared values are stored before the caller moves
        // on, for example to the login screen.
        editor.commit();
    }

    /**
     * Marks every data set as not yet synced, so the next sync fetches all of it again.
     */
    public static void resetSyncCounters() {
        // A newly synced data set needs its flag added here to be fetched in full again after
        // logout.
        SharedPrefs.putBoolean("app_initialized", false);
        SharedPrefs.putBoolean("student_initialized", false);
        SharedPrefs.putBoolean("teacher_initialized", false);
        SharedPrefs.putBoolean("support_staff_initialized", false);
        SharedPrefs.putBoolean("school_info_initialized", false);
        SharedPrefs.putBoolean("app_sanc_post_initialized", false);
        SharedPrefs.putString(Constants.KEY_LAST_SYNC_TIME, "0");
        SharedPrefs.putString(Constants.KEY_SAVED_TIMESTAMP, "");
    }

    public static void redirectToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to a
        // screen of the old session; NEW_TASK also allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /**
     * Starts RockstarSyncService; the origin travels in the "sync_origin" extra it reads.
     */
    public static void startLocationSync(String syncOrigin) {
        // Uses the application context, so it can be called with no activity at hand.
        Context context = MyApplication.getInstance();
        context.startService(new Intent(context, RockstarSyncService.class).putExtra("sync_origin", syncOrigin));
    }

    public static HashMap buildSessionParams() {
        HashMap params = new HashMap();
        // Read from the preferences on each call, so a new login is picked up at once; unset
        // values are sent as "".
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("r_level", SharedPrefs.getString("r_level", ""));
        return params;
    }

    /**
     * buildSessionParams plus the user's district, tehsil, markaz and school ids.
     */
    public static HashMap buildDistrictCountParams() {
        HashMap params = buildSessionParams();
        // The location ids are stored as ints and sent as text; an unset location gives "0".
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        return params;
    }

    public static Map<String, String> getApiHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * The user's name and, at school level, the school name, otherwise the district name.
     */
    public static String getUserDisplayLabel() {
        String name = SharedPrefs.getString("u_name", "");
        // r_level is compared exactly with Constants.LEVEL_SCHOOL; at any other level the district
        // name is shown, and a blank place leaves just the user's name.
        String place = SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_SCHOOL)
                ? SharedPrefs.getString("school_name", "") : SharedPrefs.getString("district_name", "");
        return place.isEmpty() ? name : name + " - " + place;
    }

    public static String getSelectedCountLabel(String level) {
        // capitalizeWords followed by a plain "s": "school" gives "Schools" and "markaz" gives
        // "Markazs".
        return capitalizeWords(emptyIfNullOrNull(level)) + "s";
    }

    public static int getVersionCode() {
        Context context = MyApplication.getInstance();
        try {
            // The install's versionCode; 0 when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * " WHERE ..." that selects the rows tagged for one level and id, as the sync tasks tag them:
     * the level's own id column holds the id and the other location columns hold 0.
     */
    public static String buildWhereClause(String level, String id) {
        // An unknown or null level matches no column, so all four columns are compared with 0.
        String column = Constants.LEVEL_DISTRICT.equals(level) ? "district_idFk"
                : Constants.LEVEL_TEHSIL.equals(level) ? "tehsil_idFk"
                : Constants.LEVEL_MARKAZ.equals(level) ? "markaz_idFk"
                : Constants.LEVEL_SCHOOL.equals(level) ? "school_idFk" : "";
        StringBuilder where = new StringBuilder(" WHERE ");
        String[] columns = {"district_idFk", "tehsil_idFk", "markaz_idFk", "school_idFk"};
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) where.append(" AND ");
            where.append(columns[i]).append(" = '").append(columns[i].equals(column) ? toInt(id) : 0).append("'");
        }
        return where.toString();
    }

    // ---------------------------------------------------------------- files

    /**
     * The app's own folder for downloaded and generated files.
     */
    public static String getAppDirectory(Context context) {
        // The app-specific external folder when storage is available, otherwise the internal files
        // folder; both belong to the app.
        File directory = context.getExternalFilesDir(null);
        if (directory == null) directory = context.getFilesDir();
        // mkdirs also returns false when the folder already exists; the path is returned either
        // way.
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

    public static String getOrCreateDownloadDir(Context context) {
        return getAppDirectory(context);
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount gives false here and true in
        // isExternalStorageReadOnly.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the file in an app that shows its type, through the app's FileProvider.
     */
    public static void openFile(Context context, File file) {
        // getFileExtensionFromUrl reads the name as a URL, so a name with spaces or some special
        // characters gives no extension and falls back to the PDF type below.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            // The authority is the package name plus ".fileprovider" and has to match the
            // FileProvider declared for the app; a file outside its configured paths throws
            // IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType != null ? mimeType : "application/pdf");
            // Lets the viewer app read this one uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A non-activity context needs NEW_TASK to start an activity.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // Both a missing viewer and a file the provider cannot share end in this toast.
            Toast.makeText(context, "No app found to open this file.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPdf(Context context, File file) {
        openFile(context, file);
    }

    /**
     * A file path for a picked uri: the file itself, the media store path, or else a copy in the
     * cache folder.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // file uris already carry a usable path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The DATA column is tried for media store uris; try-with-resources closes the cursor and
        // also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The reported path is used only when the file behind it can be read.
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // A time-stamped name keeps copies from overwriting each other; an unknown mime type gives
        // the extension ".bin".
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "bin"));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // null when the uri cannot be opened or copied; a null stream from openInputStream
            // throws on read and also ends here.
            return null;
        }
    }

    public static boolean isFileSizeWithin(String path, int limitKb) {
        // limitKb * 1024L is computed as a long so large limits cannot overflow; a file that does
        // not exist has length 0 and so passes.
        return path != null && new File(path).length() <= limitKb * 1024L;
    }

    /**
     * The picked file's bytes as Base64 text; "" when it cannot be read.
     */
    public static String uriToBase64(Context context, Uri uri, String extension) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) bytes.write(buffer, 0, read);
            // The whole file is read into memory and encoded in one piece; NO_WRAP leaves out line
            // breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encodeBitmapBase64(Bitmap bitmap, String extension) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // "png" in any case gives PNG; any other extension gives JPEG at quality 90, a value PNG
        // ignores.
        bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * An image from Base64 text; null when the text holds no image.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        try {
            // DEFAULT decoding also reads the NO_WRAP text written above; text that is not Base64
            // throws IllegalArgumentException and gives null, and bytes that are no image make
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(emptyIfNullOrNull(data), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- device

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation of the display metrics.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Screen diagonal in inches, one decimal.
     */
    public static double getScreenDiagonalInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Inches per side from pixels and the physical dpi: 1080 by 1920 pixels at 400 dpi gives
        // 2.7 by 4.8 inches and a diagonal of 5.5.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
    }

    public static boolean isTabletScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size bits are masked out of screenLayout first; LARGE and XLARGE count as tablet
        // size.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static long getTotalMemoryMb(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes; integer division drops any part of a megabyte.
        return info.totalMem / (1024 * 1024);
    }

    /**
     * The SIM's phone number when the device tells it; "" otherwise.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can give null, which comes back as ""; without phone permission the
            // SecurityException also gives "".
            return emptyIfNullOrNull(manager.getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so a locked or absent SIM gives false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isDeviceIdAvailable(Context context) {
        // Any non-blank id from ImeiProvider counts as available; null or the text "null" counts
        // as missing.
        return !emptyIfNullOrNull(ImeiProvider.getImei(context)).isEmpty();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
