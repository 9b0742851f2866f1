/*
 * Plain data holder for a user's profile, account flags and deputy binding, with one getter and
 * setter per field and no validation or logic. Fields start at Java defaults (0, false or null)
 * until set. Setters never update related fields, so callers must keep pairs such as Id and
 * IsRegister, or DeputyId and DeputyToken, consistent themselves.
 */
package com.dorletro.common;

/**
 * 用户信息
 */

public class UserBean {
    /**
     * A new instance has Id 0, so it reads as unregistered until setId is called.
     */
    private long Id;//用户ID（Students或SysUsers的Id）如果为0 则说明未注册
    private String UserId;//用户ID（Students或SysUsers的Id）如果为0 则说明未注册
    private String lastLoginTime;//上次登录时间
    /**
     * Defaults to 0, which is neither of the two listed types, so an unset bean matches no user
     * type.
     */
    private int UserType;//用户类型(1:学生，2:系统用户）
    private int StudentStageType;//学习阶段权限
    private int LevelType;//学习课程权限
    private String UserTypeName;//用户类型名称
    private String CName;//用户姓名
    private String EName;//lks家长名称
    private String Mobile;//手机号
    private String Photo;//头像
    private String PhotoUrl;//头像Url
    private String TimeZone;//地区
    private float TimeZoneValue;//地区值
    /**
     * Both this and PlineType default to 0, outside their listed values 1 and 2.
     */
    private int LanguageType;//语言类型(1:英文，2:中文)
    private int PlineType;//线路类型(1:中国，2:国际)
    /**
     * Bound state is read as DeputyId greater than 0, so 0 or any negative value counts as
     * unbound.
     */
    private int DeputyId;//分身ID,未绑定分身时为0，否则大于0。客户端通过是否大于0判断是否绑定了分身
    /**
     * Starts as null, so an unbound deputy may show a null token as well as an empty one.
     */
    private String DeputyToken;//分身Token,未绑定分身时为空
    /**
     * Unlike the other fields, this one starts lowercase, and its accessors are isProxy and
     * setProxy.
     */
    private boolean isProxy;//是否是代理
    private boolean IsRegister;//是否已注册，如果未注册（Id为0）则由UserType判断属于哪个用户（因为Id为0可能是学生或系统用户）
    private boolean IsStudent;//是否为在职学生（会作为判断登录是否成功凭证，因为当前登录的手机号或邮箱只要没被注册账号，永远可以登录，但切记需进行登录提交字符串格式的限制）
    private boolean hasSetPassword;//是否已设置账号密码
    private boolean IsGray;//是否被标灰

    public long getId() {
        return Id;
    }

    /**
     * Only stores the value. IsRegister stays as it was, so a registered flag must be set
     * separately.
     */
    public void setId(long id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getStudentStageType() {
        return StudentStageType;
    }

    public void setStudentStageType(int studentStageType) {
        StudentStageType = studentStageType;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int levelType) {
        LevelType = levelType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public float getTimeZoneValue() {
        return TimeZoneValue;
    }

    public void setTimeZoneValue(float timeZoneValue) {
        TimeZoneValue = timeZoneValue;
    }

    public int getLanguageType() {
        return LanguageType;
    }

    public void setLanguageType(int languageType) {
        LanguageType = languageType;
    }

    public int getPlineType() {
        return PlineType;
    }

    public void setPlineType(int plineType) {
        PlineType = plineType;
    }

    public int getDeputyId() {
        return DeputyId;
    }

    /**
     * Stores the id alone. DeputyToken is not cleared or checked, so set both when binding or
     * unbinding.
     */
    public void setDeputyId(int deputyId) {
        DeputyId = deputyId;
    }

    public String getDeputyToken() {
        return DeputyToken;
    }

    public void setDeputyToken(String deputyToken) {
        DeputyToken = deputyToken;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public void setProxy(boolean proxy) {
        isProxy = proxy;
    }

    /**
     * Boolean accessors drop the Is prefix: IsRegister is read by isRegister() and written by
     * setRegister().
     */
    public boolean isRegister() {
        return IsRegister;
    }

    public void setRegister(boolean register) {
        IsRegister = register;
    }

    public boolean isStudent() {
        return IsStudent;
    }

    public void setStudent(boolean student) {
        IsStudent = student;
    }

    /**
     * The getter adds "is" to the field name, giving isHasSetPassword.
     */
    public boolean isHasSetPassword() {
        return hasSetPassword;
    }

    public void setHasSetPassword(boolean hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public boolean isGray() {
        return IsGray;
    }

    public void setGray(boolean gray) {
        IsGray = gray;
    }
}
