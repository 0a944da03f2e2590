/*
 * Gson target for one student's full profile: twenty-seven string fields parsed from the reply,
 * each with a getter and none with a setter. State and city come both as display names and as ids
 * (state_id, city_id), while religion and category come only as names. Dates such as
 * registration_date and dob stay as the server's text. Every field is independent, so a missing
 * key leaves just that value null and the rest still parse.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Full profile of one student as seen by an employee.
 */
public class StudentDetailProfileByUserResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("roll_no")
    @Expose
    private String rollNo;
    @SerializedName("admission_no")
    @Expose
    private String admissionNo;
    /**
     * Kept as server text, like dob; nothing here parses it.
     */
    @SerializedName("registration_date")
    @Expose
    private String registrationDate;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("mother_name")
    @Expose
    private String motherName;
    /**
     * Read through getfOccupation(), spelled with a lower-case f.
     */
    @SerializedName("f_occupation")
    @Expose
    private String fOccupation;
    @SerializedName("fees_type")
    @Expose
    private String feesType;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("house")
    @Expose
    private String house;
    @SerializedName("religion_name")
    @Expose
    private String religionName;
    /**
     * Only the name comes back for category and religion; there is no matching id field, unlike
     * state and city.
     */
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Identity number kept as text, so leading zeros are not lost.
     */
    @SerializedName("aadhar_no")
    @Expose
    private String aadharNo;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("guardian_name")
    @Expose
    private String guardianName;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Pairs with the state and city names above; a missing key leaves the id null while the name
     * may still be set.
     */
    @SerializedName("state_id")
    @Expose
    private String stateId;
    @SerializedName("city_id")
    @Expose
    private String cityId;

    public String getName() {
        return name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getfOccupation() {
        return fOccupation;
    }

    public String getFeesType() {
        return feesType;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getHouse() {
        return house;
    }

    public String getReligionName() {
        return religionName;
    }

    public String getCatName() {
        return catName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getDob() {
        return dob;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getAddress() {
        return address;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStateId() {
        return stateId;
    }

    public String getCityId() {
        return cityId;
    }
}
