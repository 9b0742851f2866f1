/*
 * Describes one room participant: their identity, display data and per-user flags such as raised
 * hand, mic, drawing, camera, online, chat and up. Instances come only from ClassmateModelBuilder.
 * Its chained setters each return the builder, and build() passes the builder to the private
 * constructor, which copies every field. clone() gives a field-by-field copy, so a caller can
 * change a snapshot without touching the original.
 */
package com.dorletro.platformsdk.model;

import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;

public class ClassmateModel implements Cloneable {

    public String userId;
    public String userName;
    /**
     * Taken as given from the builder and not computed from any IDs.
     */
    public boolean self;
    public IdentityEnum identity;
    public String avater;

    public boolean handUp;
    public boolean mic;
    public boolean draw;
    public GenderEnum gender;
    public boolean camera;
    public boolean online;
    public long joinTime;// 用户进入房间的时间
    public boolean chat;
    public boolean up;

    /**
     * Reads each value from the builder once, so later setter calls on the same builder do not
     * change an object that is already built.
     */
    private ClassmateModel(ClassmateModelBuilder builder) {
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.self = builder.self;
        this.identity = builder.identity;
        this.avater = builder.avater;

        this.handUp = builder.handUp;
        this.mic = builder.mic;
        this.draw = builder.draw;
        this.gender = builder.gender;
        this.camera = builder.camera;
        this.online = builder.online;
        this.joinTime = builder.joinTime;
        this.chat = builder.chat;
        this.up = builder.up;
    }

    /**
     * Returns the shallow copy made by Object.clone. Booleans and joinTime are duplicated, while
     * the String and enum fields point to the same instances as the original.
     */
    @Override
    public ClassmateModel clone() {
        ClassmateModel cloned = null;
        try {
            cloned = (ClassmateModel) super.clone();
        } catch (Exception e) {
            // If cloning throws, the stack trace is printed and null is returned, so callers
            // should check the result.
            e.printStackTrace();
        }
        return cloned;
    }

    /**
     * There are no required fields and build() does no checks. Any setter left uncalled leaves its
     * field null, false or 0.
     */
    public static  class ClassmateModelBuilder {

        private String userId;
        private String userName;
        private boolean self;
        private IdentityEnum identity;
        private String avater;

        private boolean handUp;
        private boolean mic;
        private boolean draw;
        private GenderEnum gender;
        private boolean camera;
        private boolean online;
        private long joinTime;// 用户进入房间的时间
        private boolean chat;
        private boolean up;

        public ClassmateModelBuilder() {

        }

        public ClassmateModelBuilder gender(GenderEnum gender) {
            this.gender = gender;
            return this;
        }

        public ClassmateModelBuilder draw(boolean draw) {
            this.draw = draw;
            return this;
        }

        public ClassmateModelBuilder mic(boolean mic) {
            this.mic = mic;
            return this;
        }

        public ClassmateModelBuilder camera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public ClassmateModelBuilder handUp(boolean handUp) {
            this.handUp = handUp;
            return this;
        }

        public ClassmateModelBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public ClassmateModelBuilder avater(String avater) {
            this.avater = avater;
            return this;
        }

        public ClassmateModelBuilder self(boolean self) {
            this.self = self;
            return this;
        }

        public ClassmateModelBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public ClassmateModelBuilder identity(IdentityEnum identity) {
            this.identity = identity;
            return this;
        }

        public ClassmateModelBuilder online(boolean online) {
            this.online = online;
            return this;
        }

        public ClassmateModelBuilder joinTime(long joinTime) {
            this.joinTime = joinTime;
            return this;
        }

        public ClassmateModelBuilder chat(boolean chat) {
            this.chat = chat;
            return this;
        }

        public ClassmateModelBuilder up(boolean up) {
            this.up = up;
            return this;
        }

        public ClassmateModel build() {
            return new ClassmateModel(this);
        }

    }


}
