/*
 * Holds the values of one record: an id, the pavilion type, one person's name, gender, dates,
 * picture and description, the cemetery's location, position and name, map coordinates, and a
 * second set of the person fields with the "two" suffix. Every field is a String that starts as
 * null and is read and written only through its plain getter and setter. No method checks or
 * converts a value, so codes such as gender "1"/"0" or the pavilion type stay as text exactly as
 * set.
 */
package com.talrizo.kanjian.bean;

public class ParmesBena {
    String uuid=null;//uuid
    String pavilionType=null;//陵寝类型 1（碑立式），2（墓型式），3（壁位式），4.艺术釉瓷塔

    String lateName=null;//逝者姓名
    String lateGender=null;//逝者性别  1男，0女
    String lateBirthTime=null;//逝者生辰年月
    String latePassingTime=null;//逝者仙逝时间
    String latePicture=null;//逝者照片
    String latePresentation=null;//逝者生介绍

    String cemeteryLocation=null;//公墓位置
    String combstonePosition=null;//墓碑位置
    String cemeteryName=null;//公墓名称

    //地图经纬度   导航地址
    String lng=null;
    String lat=null;

    /**
     * This second group repeats the fields above one for one, so each has a separate getter and
     * setter that must be set on its own.
     */
    String lateNametwo=null;//逝者姓名
    String lateGendertwo=null;//逝者性别  1男，0女
    String lateBirthTimetwo=null;//逝者生辰年月
    String latePassingTimetwo=null;//逝者仙逝时间
    String latePicturetwo=null;//逝者照片
    String latePresentationtwo=null;//逝者生介绍

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPavilionType() {
        return pavilionType;
    }

    public void setPavilionType(String pavilionType) {
        this.pavilionType = pavilionType;
    }

    public String getLateName() {
        return lateName;
    }

    public void setLateName(String lateName) {
        this.lateName = lateName;
    }

    public String getLateGender() {
        return lateGender;
    }

    public void setLateGender(String lateGender) {
        this.lateGender = lateGender;
    }

    public String getLateBirthTime() {
        return lateBirthTime;
    }

    public void setLateBirthTime(String lateBirthTime) {
        this.lateBirthTime = lateBirthTime;
    }

    public String getLatePassingTime() {
        return latePassingTime;
    }

    public void setLatePassingTime(String latePassingTime) {
        this.latePassingTime = latePassingTime;
    }

    public String getLatePicture() {
        return latePicture;
    }

    public void setLatePicture(String latePicture) {
        this.latePicture = latePicture;
    }

    public String getLatePresentation() {
        return latePresentation;
    }

    public void setLatePresentation(String latePresentation) {
        this.latePresentation = latePresentation;
    }

    public String getCemeteryLocation() {
        return cemeteryLocation;
    }

    public void setCemeteryLocation(String cemeteryLocation) {
        this.cemeteryLocation = cemeteryLocation;
    }

    public String getCombstonePosition() {
        return combstonePosition;
    }

    public void setCombstonePosition(String combstonePosition) {
        this.combstonePosition = combstonePosition;
    }

    public String getCemeteryName() {
        return cemeteryName;
    }

    public void setCemeteryName(String cemeteryName) {
        this.cemeteryName = cemeteryName;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLateNametwo() {
        return lateNametwo;
    }

    public void setLateNametwo(String lateNametwo) {
        this.lateNametwo = lateNametwo;
    }

    public String getLateGendertwo() {
        return lateGendertwo;
    }

    public void setLateGendertwo(String lateGendertwo) {
        this.lateGendertwo = lateGendertwo;
    }

    public String getLateBirthTimetwo() {
        return lateBirthTimetwo;
    }

    public void setLateBirthTimetwo(String lateBirthTimetwo) {
        this.lateBirthTimetwo = lateBirthTimetwo;
    }

    public String getLatePassingTimetwo() {
        return latePassingTimetwo;
    }

    public void setLatePassingTimetwo(String latePassingTimetwo) {
        this.latePassingTimetwo = latePassingTimetwo;
    }

    public String getLatePicturetwo() {
        return latePicturetwo;
    }

    public void setLatePicturetwo(String latePicturetwo) {
        this.latePicturetwo = latePicturetwo;
    }

    public String getLatePresentationtwo() {
        return latePresentationtwo;
    }

    public void setLatePresentationtwo(String latePresentationtwo) {
        this.latePresentationtwo = latePresentationtwo;
    }
}
