/*
 * A bean for the help answer: info is a list of InfoBean entries, each either a question with its
 * answer or a video. All fields are strings. InfoBean is Serializable, so an entry can be put into
 * an Intent as an extra.
 */
package pelravex.com.yihuxi.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /v2.1/problems: the help entries of one questionType, text answers (0) or videos (1).
 */
public class Problems {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * A question with its answer text, or a video: title, description, cover image
     * (videoIcon), length (videoTime) and the video path (answer).
     */
    public static class InfoBean implements Serializable {
        private String title;
        private String answer;
        private String videoIcon;
        private String description;
        private String videoTime;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public String getDescription() {
            return description;
        }

        public String getVideoTime() {
            return videoTime;
        }

        @Override
        public String toString() {
            // Joins title and answer with a space; a missing one shows as "null".
            return title + " " + answer;
        }
    }
}
