/*
 * Models the reply listing a course's recorded videos: a presence flag, the course's descriptive
 * info, and one entry per playable video with its link and validity text. All fields are read-only
 * and come straight from the reply.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The recorded videos of a course or meeting.
 */
public class VideoDataBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * existVideoUrls is separate from the videos list, and nothing ties the two together.
         * Check that the list is non-null and non-empty as well before building a player.
         */
        private boolean existVideoUrls;
        private CourseInfoBean courseInfo;
        private List<VideosBean> videos;

        public boolean isExistVideoUrls() {
            return existVideoUrls;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * Junior courses keep their videos 183 days, others 30.
         */
        public static class CourseInfoBean {
            private String courseEName;
            private String courseCover;
            private String classTypeName;
            private boolean junior;

            public String getCourseEName() {
                return courseEName;
            }

            public String getCourseCover() {
                return courseCover;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public boolean isJunior() {
                return junior;
            }
        }

        public static class VideosBean {
            private String viewUrl;
            /**
             * validTime is kept as the received string; nothing here parses it or compares it with
             * the current time.
             */
            private String validTime;

            public String getViewUrl() {
                return viewUrl;
            }

            public String getValidTime() {
                return validTime;
            }
        }
    }
}
