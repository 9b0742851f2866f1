/*
 * Holds the resource ids and layout sizes used by the classroom and courseware views: error,
 * waiting, load-failure, avatar, audio-frame and "@" button resources. Every id starts at -1 and
 * every size array starts at null. Build collects the values with chained setters, and build()
 * hands them to the private constructor, which copies all eleven into the model. The model's
 * fields stay public and mutable after that.
 */
package com.dorletro.platform.model;

/**
 * UI数据模型</br>
 * 课室、课件相关资源
 */

public class PlatformUIModel {

    /**
     * 课室错误提示视图上布局
     */
    public int classroomErrorAboveResId = -1;
    /**
     * 课室错误提示视图上布局资源大小
     */
    public int[] classroomErrorAboveResSize = null;
    /**
     * 课室错误提示视图课室区域布局
     */
    public int classroomErrorCourseAreaResId = -1;
    /**
     * 课室错误提示视图课室区域布局资源大小
     */
    public int[] classroomErrorCourseAreaResSize = null;
    /**
     * 等待课件加载布局
     */
    public int waitCoursewareLoadResId = -1;
    /**
     * 等待课件加载布局资源大小
     */
    public int[] waitCoursewareLoadResSize = null;
    /**
     * 课件加载失败背景
     */
    public int coursewareLoadFailedResId = -1;
    /**
     * 广告播放失败背景
     */
    public int adLoadFailedResId = -1;
    /**
     * 默认头像
     */
    public int defaultAvaterResId = -1;
    /**
     * 语音播放边框
     */
    public int audioPlayingFrameResId = -1;
    /**
     * "@"按钮
     */
    public int atResId = -1;

    /**
     * Copies each builder value over the field initializers above. The model therefore gets
     * exactly what the builder held, and -1 or null wherever a setter was never called.
     */
    private PlatformUIModel(Build build) {
        this.classroomErrorAboveResId = build.classroomErrorAboveResId;
        this.classroomErrorAboveResSize = build.classroomErrorAboveResSize;
        this.classroomErrorCourseAreaResId = build.classroomErrorCourseAreaResId;
        this.classroomErrorCourseAreaResSize = build.classroomErrorCourseAreaResSize;
        this.waitCoursewareLoadResId = build.waitCoursewareLoadResId;
        this.waitCoursewareLoadResSize = build.waitCoursewareLoadResSize;
        this.defaultAvaterResId = build.defaultAvaterResId;
        this.adLoadFailedResId = build.adLoadFailedResId;
        this.coursewareLoadFailedResId = build.coursewareLoadFailedResId;
        this.audioPlayingFrameResId = build.audioPlayingFrameResId;
        this.atResId = build.atResId;
    }

    /**
     * 创建PlatformUIModel
     */
    public static class Build {
        /**
         * These defaults mirror the model's, so an id whose setter is never called reaches the
         * model as -1 and a size as null. Callers can test for those values.
         */
        private int classroomErrorAboveResId = -1;
        private int[] classroomErrorAboveResSize = null;
        private int classroomErrorCourseAreaResId = -1;
        private int[] classroomErrorCourseAreaResSize = null;
        private int waitCoursewareLoadResId = -1;
        private int[] waitCoursewareLoadResSize = null;
        private int coursewareLoadFailedResId = -1;
        private int adLoadFailedResId = -1;
        private int defaultAvaterResId = -1;
        private int audioPlayingFrameResId = -1;
        private int atResId = -1;

        public Build() {
        }

        public Build atResId(int atResId) {
            this.atResId = atResId;
            return this;
        }

        public Build classroomErrorAboveResId(int resId) {
            this.classroomErrorAboveResId = resId;
            return this;
        }

        /**
         * The array is stored by reference and not copied. Changing its elements after build()
         * changes the size the model reports.
         */
        public Build classroomErrorAboveResSize(int[] size) {
            this.classroomErrorAboveResSize = size;
            return this;
        }

        public Build classroomErrorCourseAreaResId(int resId) {
            this.classroomErrorCourseAreaResId = resId;
            return this;
        }

        public Build classroomErrorCourseAreaResSize(int[] size) {
            this.classroomErrorCourseAreaResSize = size;
            return this;
        }

        public Build waitCoursewareLoadResId(int resId) {
            this.waitCoursewareLoadResId = resId;
            return this;
        }

        public Build waitCoursewareLoadResSize(int[] size) {
            this.waitCoursewareLoadResSize = size;
            return this;
        }

        public Build coursewareLoadFailedResId(int resId) {
            this.coursewareLoadFailedResId = resId;
            return this;
        }

        public Build defaultAvaterResId(int resId) {
            this.defaultAvaterResId = resId;
            return this;
        }

        public Build adLoadFailedResId(int resId) {
            this.adLoadFailedResId = resId;
            return this;
        }

        public Build audioPlayingFrameResId(int resId) {
            this.audioPlayingFrameResId = resId;
            return this;
        }

        /**
         * Each call makes a new model from the current builder values. The builder can be adjusted
         * and reused to make variants, but any size arrays are shared between those variants.
         */
        public PlatformUIModel build() {
            return new PlatformUIModel(this);
        }


    }
}
