/*
 * Describes one participant in the classmate list, built only through its nested builder because
 * the constructor is private. The builder holds identity, display data, the hand-raise flag and
 * the camera, mic and drawing flags, and build copies them into a new model whose fields are
 * public and can be changed afterwards. weights is never computed here: it holds whatever the
 * builder's weights call or public field supplied, otherwise null.
 */
package com.dorletro.platform.model;

/**
 * 同学model
 */
public class ClassmateModel {

    public String userId; // 用户ID
    public boolean isSelf; // true 自己 false 别人
    public IdentityEnum identity;
    public String avater; // 头像地址
    public String userName; // 用户姓名

    public boolean isHandUp; // true 举手 false 放下
    public boolean isCamera;
    public boolean isMic;
    public boolean isDraw;

    public GenderEnum gender;

    /**
     * Can be derived from this model's identity and flags with
     * ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model).
     */
    public ClassmateListSortWeightEnum weights; // 权重

    private ClassmateModel(ClassmateModelBuilder builder) {
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.isSelf = builder.isSelf;
        this.identity = builder.identity;
        this.avater = builder.avater;
        this.isHandUp = builder.isHandUp;
        this.isMic = builder.isMic;
        this.isDraw = builder.isDraw;
        this.gender = builder.gender;
        this.weights = builder.weights;
        this.isCamera = builder.isCamera;
    }

    public static  class ClassmateModelBuilder {
        private String userId; // 用户ID
        /**
         * Boolean flags default to false, so an unset isSelf makes the model describe someone
         * else.
         */
        private boolean isSelf; // true 自己 false 别人
        private IdentityEnum identity;
        private String avater; // 头像地址
        private String userName; // 用户姓名

        private boolean isHandUp; // true 举手 false 放下
        private boolean isCamera;
        private boolean isMic;
        private boolean isDraw;

        private GenderEnum gender;

        /**
         * Unlike the other builder fields this one is public, so it can be set directly as well as
         * through weights().
         */
        public ClassmateListSortWeightEnum weights = null; // 权重

        public ClassmateModelBuilder weights(ClassmateListSortWeightEnum weights) {
            this.weights = weights;
            return this;
        }

        public ClassmateModelBuilder gender(GenderEnum gender) {
            this.gender = gender;
            return this;
        }

        public ClassmateModelBuilder isDraw(boolean isDraw) {
            this.isDraw = isDraw;
            return this;
        }

        public ClassmateModelBuilder isMic(boolean isMic) {
            this.isMic = isMic;
            return this;
        }

        public ClassmateModelBuilder isCamera(boolean isCamera) {
            this.isCamera = isCamera;
            return this;
        }

        public ClassmateModelBuilder isHandUp(boolean isHandUp) {
            this.isHandUp = isHandUp;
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

        public ClassmateModelBuilder isSelf(boolean isSelf) {
            this.isSelf = isSelf;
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

        public ClassmateModel build() {
            return new ClassmateModel(this);
        }
    }


}
