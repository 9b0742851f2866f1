/*
 * Holds the data for one scheduled course session as flat fields: timing, booking counts, status
 * codes with their display names, course and teacher details, and lists of courseware, words and
 * labels. Gson fills it by matching each JSON key to the field of the same name. The one exception
 * is the key "public", which is a Java keyword and is bound to publicX through @SerializedName.
 * Each getter and setter reads or writes only its own field, so nothing here checks a value or
 * keeps related fields consistent. Because the class is Serializable, Java object serialization of
 * an instance fails at run time if any non-null field value, including a list element, is not
 * serializable.
 */
package com.dorletro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 */

public class ArrangeCourseInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and bytes written with the old shape then
     * fail to deserialize.
     */
    private int arrangeCourseId;
    /**
     * classType is a long, while classTypeString and classTypeName are separate strings. Setting
     * one never updates the others, so whatever fills the bean has to keep them matching.
     */
    private long classType;
    private String classTypeString;
    private String classTypeName;
    /**
     * beginTime and endTime stay as the received text. Nothing here parses them, compares them
     * with beginTimestamp, or checks that endTime comes after beginTime.
     */
    private String beginTime;
    private String endTime;
    /**
     * Fields typed Object take whatever Gson's default object adapter builds from the JSON value:
     * a String, a Double for any number, a Boolean, a map for an object, a list for an array, or
     * null for JSON null or a missing key. A JSON 3 therefore arrives as Double 3.0, and casting
     * it to Integer throws ClassCastException.
     */
    private Object predictOpenTime;
    /**
     * The status code and arrangeCourseStatusTypeName are stored independently; this class never
     * derives the name from the code.
     */
    private int arrangeCourseStatusType;
    private String arrangeCourseStatusTypeName;
    /**
     * Primitive fields keep 0 or false when their key is missing or holds JSON null. A real 0
     * booking count therefore cannot be told apart from an absent one.
     */
    private int currentBookNum;
    private int maxBookNum;
    /**
     * beginTimestamp is a long, but enterTimestamp is an int. A JSON number such as 3000000000
     * fits here, but when Gson reads it into enterTimestamp it throws a syntax exception instead
     * of wrapping.
     */
    private long beginTimestamp;
    private int enterTimestamp;
    private int attendanceType;
    private String attendanceTypeName;
    private String partnerName;
    private Object cancelStatusType;
    private Object studentPartnerCount;
    private int courseId;
    private String courseEName;
    private String courseCName;
    private String courseCover;
    private int courseSubjectId;
    private String courseSubjectEName;
    private String courseSubjectCName;
    private Object courseLevelType;
    private Object courseLevelTypeName;
    private String courseIntroduction;
    private String courseTeachingGoal;
    private int teacherId;
    private String teacherEName;
    private String teacherCName;
    private String teacherPhoto;
    private Object teacherEmail;
    private int teacherSexType;
    private Object teacherType;
    private String teacherTypeName;
    private String teacherIntroduction;
    private Object teacherIntroVideo;
    private String teacherIntroVoice;
    /**
     * teacherAverageScore is a double, so a JSON 4 is stored as 4.0 and a fractional score keeps
     * its decimals. The int fields, by contrast, make Gson fail on a JSON value such as 4.5.
     */
    private double teacherAverageScore;
    /**
     * teacherLevelType and teacherLevelTypeName are set separately and are never checked against
     * each other.
     */
    private long teacherLevelType;
    private String teacherLevelTypeName;
    private String coursewareFileCode;
    private String coursewareFileExt;
    private Object previewUrl;
    private String plineTypeName;
    private Object studentENames;
    /**
     * Because the field name itself starts with "is", Gson binds the JSON key isArrangeCourseMsgs,
     * and the accessors become isIsArrangeCourseMsgs and setIsArrangeCourseMsgs. Renaming the
     * field changes the JSON key it reads and writes.
     */
    private boolean isArrangeCourseMsgs;
    private int cancelling;
    private Object canAppeal;
    private Object appealDescription;
    private Object appealCreateTime;
    private boolean enter;
    private boolean cancel;
    private boolean book;
    private Object teacherEnter;
    private Object studentEnter;
    private Object cancelAuditting;
    private Object normal;
    private Object followBy;
    private Object followByEName;
    private Object followByCName;
    private Object followInfo;
    private Object followTime;
    private boolean myself;
    private Object matchLevelType;
    private boolean overseas;
    private boolean classmate;
    private Object closed;
    private Object cancellingPercent;
    private Object appealAttachments;
    private Object lessonCancelledA;
    /**
     * The annotation binds the JSON key public to publicX both when reading and when writing.
     * Renaming the Java field therefore leaves the wire name unchanged.
     */
    @SerializedName("public")
    private boolean publicX;
    private Object processing;
    private Object processed;
    private Object rejected;
    /**
     * A list field stays null when its key is missing and becomes an empty list for []. Code that
     * iterates over it has to handle both cases.
     */
    private List<CoursewaresBean> coursewares;
    private List<WordsBean> words;
    private List<String> teacherLabels;
    private List<String> teacherScope;
    private List<String> courseLabels;
    private List<String> courseGrammar;
    private boolean tutorial;
    private boolean preview;
    private boolean attend;
    private boolean allowCancel;
    private boolean partner;
    private boolean repeat;
    private Object appeal;
    private boolean favorite;
    private boolean evaluation;
    private boolean video;
    private Object training;
    private boolean unBookLimitTimes;
    private int platformType;

    /**
     * This accessor, like every other accessor here, reads or writes one field directly, with no
     * validation, defaulting or side effect.
     */
    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public long getClassType() {
        return classType;
    }

    /**
     * Changes only the numeric class type. classTypeString and classTypeName keep their previous
     * values until they are set as well.
     */
    public void setClassType(long classType) {
        this.classType = classType;
    }

    public String getClassTypeString() {
        return classTypeString;
    }

    public void setClassTypeString(String classTypeString) {
        this.classTypeString = classTypeString;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getPredictOpenTime() {
        return predictOpenTime;
    }

    public void setPredictOpenTime(Object predictOpenTime) {
        this.predictOpenTime = predictOpenTime;
    }

    public int getArrangeCourseStatusType() {
        return arrangeCourseStatusType;
    }

    /**
     * Changes only the code. arrangeCourseStatusTypeName still holds the old status text until its
     * own setter is called.
     */
    public void setArrangeCourseStatusType(int arrangeCourseStatusType) {
        this.arrangeCourseStatusType = arrangeCourseStatusType;
    }

    public String getArrangeCourseStatusTypeName() {
        return arrangeCourseStatusTypeName;
    }

    public void setArrangeCourseStatusTypeName(String arrangeCourseStatusTypeName) {
        this.arrangeCourseStatusTypeName = arrangeCourseStatusTypeName;
    }

    /**
     * Neither booking count is clamped or compared with the other. Remaining places computed as
     * maxBookNum minus currentBookNum come out as -1 for a payload with 5 booked and 4 allowed.
     */
    public int getCurrentBookNum() {
        return currentBookNum;
    }

    public void setCurrentBookNum(int currentBookNum) {
        this.currentBookNum = currentBookNum;
    }

    public int getMaxBookNum() {
        return maxBookNum;
    }

    public void setMaxBookNum(int maxBookNum) {
        this.maxBookNum = maxBookNum;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public int getEnterTimestamp() {
        return enterTimestamp;
    }

    public void setEnterTimestamp(int enterTimestamp) {
        this.enterTimestamp = enterTimestamp;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getAttendanceTypeName() {
        return attendanceTypeName;
    }

    public void setAttendanceTypeName(String attendanceTypeName) {
        this.attendanceTypeName = attendanceTypeName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public Object getCancelStatusType() {
        return cancelStatusType;
    }

    public void setCancelStatusType(Object cancelStatusType) {
        this.cancelStatusType = cancelStatusType;
    }

    public Object getStudentPartnerCount() {
        return studentPartnerCount;
    }

    public void setStudentPartnerCount(Object studentPartnerCount) {
        this.studentPartnerCount = studentPartnerCount;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseEName() {
        return courseEName;
    }

    public void setCourseEName(String courseEName) {
        this.courseEName = courseEName;
    }

    public String getCourseCName() {
        return courseCName;
    }

    public void setCourseCName(String courseCName) {
        this.courseCName = courseCName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public int getCourseSubjectId() {
        return courseSubjectId;
    }

    public void setCourseSubjectId(int courseSubjectId) {
        this.courseSubjectId = courseSubjectId;
    }

    public String getCourseSubjectEName() {
        return courseSubjectEName;
    }

    public void setCourseSubjectEName(String courseSubjectEName) {
        this.courseSubjectEName = courseSubjectEName;
    }

    public String getCourseSubjectCName() {
        return courseSubjectCName;
    }

    public void setCourseSubjectCName(String courseSubjectCName) {
        this.courseSubjectCName = courseSubjectCName;
    }

    /**
     * Returns Object because the JSON value may be any type. A numeric level comes back as a
     * Double, for example 2 as 2.0, so read it through Number.intValue rather than a cast.
     */
    public Object getCourseLevelType() {
        return courseLevelType;
    }

    public void setCourseLevelType(Object courseLevelType) {
        this.courseLevelType = courseLevelType;
    }

    public Object getCourseLevelTypeName() {
        return courseLevelTypeName;
    }

    public void setCourseLevelTypeName(Object courseLevelTypeName) {
        this.courseLevelTypeName = courseLevelTypeName;
    }

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    public String getCourseTeachingGoal() {
        return courseTeachingGoal;
    }

    public void setCourseTeachingGoal(String courseTeachingGoal) {
        this.courseTeachingGoal = courseTeachingGoal;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public Object getTeacherEmail() {
        return teacherEmail;
    }

    public void setTeacherEmail(Object teacherEmail) {
        this.teacherEmail = teacherEmail;
    }

    public int getTeacherSexType() {
        return teacherSexType;
    }

    public void setTeacherSexType(int teacherSexType) {
        this.teacherSexType = teacherSexType;
    }

    public Object getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(Object teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public Object getTeacherIntroVideo() {
        return teacherIntroVideo;
    }

    public void setTeacherIntroVideo(Object teacherIntroVideo) {
        this.teacherIntroVideo = teacherIntroVideo;
    }

    public String getTeacherIntroVoice() {
        return teacherIntroVoice;
    }

    public void setTeacherIntroVoice(String teacherIntroVoice) {
        this.teacherIntroVoice = teacherIntroVoice;
    }

    public double getTeacherAverageScore() {
        return teacherAverageScore;
    }

    public void setTeacherAverageScore(double teacherAverageScore) {
        this.teacherAverageScore = teacherAverageScore;
    }

    /**
     * Stored as a long, so a level code beyond the int range survives. Code that narrows it to int
     * loses the upper bits without any error.
     */
    public long getTeacherLevelType() {
        return teacherLevelType;
    }

    public void setTeacherLevelType(long teacherLevelType) {
        this.teacherLevelType = teacherLevelType;
    }

    public String getTeacherLevelTypeName() {
        return teacherLevelTypeName;
    }

    public void setTeacherLevelTypeName(String teacherLevelTypeName) {
        this.teacherLevelTypeName = teacherLevelTypeName;
    }

    public String getCoursewareFileCode() {
        return coursewareFileCode;
    }

    public void setCoursewareFileCode(String coursewareFileCode) {
        this.coursewareFileCode = coursewareFileCode;
    }

    public String getCoursewareFileExt() {
        return coursewareFileExt;
    }

    public void setCoursewareFileExt(String coursewareFileExt) {
        this.coursewareFileExt = coursewareFileExt;
    }

    public Object getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(Object previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPlineTypeName() {
        return plineTypeName;
    }

    public void setPlineTypeName(String plineTypeName) {
        this.plineTypeName = plineTypeName;
    }

    public Object getStudentENames() {
        return studentENames;
    }

    public void setStudentENames(Object studentENames) {
        this.studentENames = studentENames;
    }

    /**
     * Bean-introspection tools read this method as a property named isArrangeCourseMsgs, not
     * arrangeCourseMsgs, because the getter adds a second "is" in front of the field name.
     */
    public boolean isIsArrangeCourseMsgs() {
        return isArrangeCourseMsgs;
    }

    public void setIsArrangeCourseMsgs(boolean isArrangeCourseMsgs) {
        this.isArrangeCourseMsgs = isArrangeCourseMsgs;
    }

    public int getCancelling() {
        return cancelling;
    }

    public void setCancelling(int cancelling) {
        this.cancelling = cancelling;
    }

    /**
     * Returns Object, not boolean: a JSON true arrives as Boolean.TRUE and a missing key as null.
     * Testing with Boolean.TRUE.equals avoids the NullPointerException that unboxing a null would
     * throw.
     */
    public Object getCanAppeal() {
        return canAppeal;
    }

    public void setCanAppeal(Object canAppeal) {
        this.canAppeal = canAppeal;
    }

    public Object getAppealDescription() {
        return appealDescription;
    }

    public void setAppealDescription(Object appealDescription) {
        this.appealDescription = appealDescription;
    }

    public Object getAppealCreateTime() {
        return appealCreateTime;
    }

    public void setAppealCreateTime(Object appealCreateTime) {
        this.appealCreateTime = appealCreateTime;
    }

    public Object getFollowBy() {
        return followBy;
    }

    public void setFollowBy(Object followBy) {
        this.followBy = followBy;
    }

    public Object getFollowByEName() {
        return followByEName;
    }

    public void setFollowByEName(Object followByEName) {
        this.followByEName = followByEName;
    }

    public Object getFollowByCName() {
        return followByCName;
    }

    public void setFollowByCName(Object followByCName) {
        this.followByCName = followByCName;
    }

    public Object getFollowInfo() {
        return followInfo;
    }

    public void setFollowInfo(Object followInfo) {
        this.followInfo = followInfo;
    }

    public Object getFollowTime() {
        return followTime;
    }

    public void setFollowTime(Object followTime) {
        this.followTime = followTime;
    }

    public Object getAppealAttachments() {
        return appealAttachments;
    }

    public void setAppealAttachments(Object appealAttachments) {
        this.appealAttachments = appealAttachments;
    }

    public Object getLessonCancelledA() {
        return lessonCancelledA;
    }

    public void setLessonCancelledA(Object lessonCancelledA) {
        this.lessonCancelledA = lessonCancelledA;
    }

    /**
     * Java callers see the JSON key public under the name publicX.
     */
    public boolean isPublicX() {
        return publicX;
    }

    public void setPublicX(boolean publicX) {
        this.publicX = publicX;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isOverseas() {
        return overseas;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public Object getClosed() {
        return closed;
    }

    public void setClosed(Object closed) {
        this.closed = closed;
    }

    /**
     * A JSON 50 comes back from here as Double 50.0, so convert through Number rather than casting
     * to Integer.
     */
    public Object getCancellingPercent() {
        return cancellingPercent;
    }

    public void setCancellingPercent(Object cancellingPercent) {
        this.cancellingPercent = cancellingPercent;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * cancel, allowCancel and the int field cancelling are three separate values. Nothing in this
     * class derives one from another.
     */
    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isTutorial() {
        return tutorial;
    }

    public void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public boolean isUnBookLimitTimes() {
        return unBookLimitTimes;
    }

    public void setUnBookLimitTimes(boolean unBookLimitTimes) {
        this.unBookLimitTimes = unBookLimitTimes;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public boolean isPartner() {
        return partner;
    }

    public void setPartner(boolean partner) {
        this.partner = partner;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    /**
     * Object-typed like the other enter and status flags nearby. It may be a Boolean, another
     * JSON-derived type, or null, and needs a type check before use.
     */
    public Object getTeacherEnter() {
        return teacherEnter;
    }

    public void setTeacherEnter(Object teacherEnter) {
        this.teacherEnter = teacherEnter;
    }

    public Object getStudentEnter() {
        return studentEnter;
    }

    public void setStudentEnter(Object studentEnter) {
        this.studentEnter = studentEnter;
    }

    public Object getCancelAuditting() {
        return cancelAuditting;
    }

    public void setCancelAuditting(Object cancelAuditting) {
        this.cancelAuditting = cancelAuditting;
    }

    public Object getNormal() {
        return normal;
    }

    public void setNormal(Object normal) {
        this.normal = normal;
    }

    public Object getMatchLevelType() {
        return matchLevelType;
    }

    public void setMatchLevelType(Object matchLevelType) {
        this.matchLevelType = matchLevelType;
    }

    public boolean isClassmate() {
        return classmate;
    }

    public void setClassmate(boolean classmate) {
        this.classmate = classmate;
    }

    public Object getAppeal() {
        return appeal;
    }

    public void setAppeal(Object appeal) {
        this.appeal = appeal;
    }

    public Object getProcessing() {
        return processing;
    }

    public void setProcessing(Object processing) {
        this.processing = processing;
    }

    public Object getProcessed() {
        return processed;
    }

    public void setProcessed(Object processed) {
        this.processed = processed;
    }

    public Object getRejected() {
        return rejected;
    }

    public void setRejected(Object rejected) {
        this.rejected = rejected;
    }

    public Object getTraining() {
        return training;
    }

    public void setTraining(Object training) {
        this.training = training;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no courseGrammar key.
     */
    public List<String> getCourseGrammar() {
        return courseGrammar;
    }

    public void setCourseGrammar(List<String> courseGrammar) {
        this.courseGrammar = courseGrammar;
    }

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing items through the result changes
     * this bean.
     */
    public List<CoursewaresBean> getCoursewares() {
        return coursewares;
    }

    /**
     * Keeps the caller's list reference and stores null as given. Later changes the caller makes
     * to that list show up through getCoursewares.
     */
    public void setCoursewares(List<CoursewaresBean> coursewares) {
        this.coursewares = coursewares;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    /**
     * Stores the caller's list reference directly, the same as the other list setters.
     */
    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public List<String> getTeacherLabels() {
        return teacherLabels;
    }

    public void setTeacherLabels(List<String> teacherLabels) {
        this.teacherLabels = teacherLabels;
    }

    public List<String> getTeacherScope() {
        return teacherScope;
    }

    public void setTeacherScope(List<String> teacherScope) {
        this.teacherScope = teacherScope;
    }

    /**
     * platformType is a bare int code. This class never maps it to a name, and a missing key
     * leaves it at 0.
     */
    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
